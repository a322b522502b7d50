package com.ixlerel.dev18147.app821162;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the sample feeds of stubs/feeds on localhost:8321, where the feed addresses point, and
 * plays the system's part for RssService. Used by the tests and by StartApp.
 */
final class TestFeeds {

    /** A body set here is served at its path instead of the sample file. */
    static final Map<String, String> bodies = new ConcurrentHashMap<>();

    private static HttpServer server;

    private TestFeeds() {
    }

    /** Starts the server once; each path is served from the sample file of its last segment. */
    static synchronized void serve() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 8321), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = bodies.get(path);
            Path file = Paths.get("stubs/feeds", path.substring(path.lastIndexOf('/') + 1));
            byte[] bytes = body != null ? body.getBytes(StandardCharsets.UTF_8)
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/xml");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Runs every RssService start that the app has asked for, in order; returns how many ran. */
    static int runStartedServices() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (RssService.class.getName().equals(intent.getComponent().getClassName())) {
                runService(intent);
                count++;
            }
        }
        return count;
    }

    /** Starts RssService with the intent as the system would, waits for it, then idles the main looper. */
    static void runService(Intent intent) {
        ServiceController<RssService> controller =
                Robolectric.buildService(RssService.class, intent).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 20000;
        while (!shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
