/*
 * Sends one POST through HttpStack.performRequest to a local JDK HttpServer on a port picked by
 * the system. It checks that the method, a request header and the body reach the server, and that
 * status, headers and body come back in a TTHttpStack.Response.
 */
package com.brineria.gameworks_adsdk.gwadsdk_toutiao.downloader;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTHttpStack;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public class HttpStackTest {

    @Test
    public void performsRequestAndReturnsStatusHeadersBody() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes the method and body as the reply and copies X-Slot into X-Echo, so
        // one exchange covers the method, the headers and the body in both directions.
        server.createContext("/ad", exchange -> {
            byte[] request = exchange.getRequestBody().readAllBytes();
            byte[] reply = (exchange.getRequestMethod() + " " + new String(request, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Echo", exchange.getRequestHeaders().getFirst("X-Slot"));
            exchange.sendResponseHeaders(201, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
            TTHttpStack.Response response = new HttpStack().performRequest(url, "POST",
                    Collections.singletonMap("X-Slot", "banner"), "hello".getBytes(StandardCharsets.UTF_8));
            assertEquals(201, response.status);
            // The server adds the header as X-Echo, but the test requires a lookup by the
            // lower-case name x-echo to find it.
            assertEquals(List.of("banner"), response.headers.get("x-echo"));
            assertEquals("POST hello", new String(response.body, StandardCharsets.UTF_8));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
