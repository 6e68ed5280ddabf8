/*
 * Stand-in for the Pangle SDK, an ad service that can't be had here: the HTTP stack that the
 * app hands to the SDK, which performs one request.
 */
package com.bytedance.sdk.openadsdk;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface TTHttpStack {

    Response performRequest(String url, String method, Map<String, String> headers, byte[] body) throws IOException;

    class Response {

        public final int status;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        public Response(int status, Map<String, List<String>> headers, byte[] body) {
            this.status = status;
            this.headers = headers;
            this.body = body;
        }
    }
}
