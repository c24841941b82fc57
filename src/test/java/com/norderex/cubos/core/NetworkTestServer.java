/*
 * Local HTTP server for tests. Each request's method and body are queued for the test to read,
 * every request gets the same fixed status and answer, and await pumps the Robolectric main looper
 * until a condition holds, then stops the server.
 */
package com.norderex.cubos.core;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A server on 127.0.0.1 that records each request as "METHOD body" and answers status and answer. */
public class NetworkTestServer {
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    public final String url;
    private final HttpServer server;

    public NetworkTestServer(int status, String answer) throws Exception {
        // Port 0 lets the system pick a free port; url is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Recorded as "METHOD body" in UTF-8, so a GET with no body shows as "GET ".
            requests.add(ex.getRequestMethod() + " " + new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] out = answer.getBytes("UTF-8");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Runs the main looper until done holds (10 s at most), then stops the server. */
    public void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms. Each idle runs work posted to the main thread, such as
        // callbacks.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Stopped before the assertion, so the port is released even when the condition never
        // held.
        server.stop(0);
        assertTrue(done.getAsBoolean());
    }
}
