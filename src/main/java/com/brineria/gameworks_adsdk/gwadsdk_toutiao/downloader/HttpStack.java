/*
 * Adapts the SDK's TTHttpStack callback onto one OkHttpClient. Each call builds an OkHttp request
 * from the URL, method, headers and body, and runs it synchronously on the calling thread. The
 * reply comes back as the SDK's Response: status code, header multimap and body bytes.
 */
package com.brineria.gameworks_adsdk.gwadsdk_toutiao.downloader;

import com.bytedance.sdk.openadsdk.TTHttpStack;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The HTTP stack handed to the Pangle SDK, so that its requests go through the app's OkHttp.
 */
public class HttpStack implements TTHttpStack {

    private final OkHttpClient client = new OkHttpClient();

    @Override
    public TTHttpStack.Response performRequest(String url, String method, Map<String, String> headers, byte[] body) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // A null body sends no request body. OkHttp's method() throws if a method such as POST
        // needs a body and gets none, or if GET gets one.
        builder.method(method, body == null ? null : RequestBody.create(body));
        // try-with-resources closes the response after the body has been read in full.
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            // A missing body becomes an empty array, never null.
            return new TTHttpStack.Response(response.code(), response.headers().toMultimap(),
                    responseBody == null ? new byte[0] : responseBody.bytes());
        }
    }
}
