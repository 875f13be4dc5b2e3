// Stands in for the ad server: answers on loopback with the JSON files under stubs/server/.
package com.jalnoren.stub;

import com.jalnoren.app.App;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Serves GET &lt;path&gt; from stubs/server/&lt;path&gt;.json, on the port of the AD_SERVER_URL setting.
 * With a "type" query parameter, &lt;path&gt;/&lt;type&gt;.json is tried first (ad data per type).
 * A test's own answers, set with put, come before the files; hold keeps a path's answer back.
 */
public final class StubAdServer {

    private static final File ROOT = new File("stubs/server");
    private static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Set<String> HELD = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    private StubAdServer() {
    }

    public static void start() {
        start(URI.create(App.getMetaData().getString("AD_SERVER_URL")).getPort());
    }

    /** Listens on port; the start example calls it before the app boots, with the manifest's port. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub ad server cannot listen on " + port, e);
        }
        server.createContext("/", StubAdServer::answer);
        // One thread per exchange, so a held answer does not hold back the others.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-ad-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static synchronized void stop() {
        HELD.clear();
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Answers path (e.g. "sdk/config" or "ad/data/17") with json instead of its file. */
    public static void put(String path, String json) {
        OVERRIDES.put(path, json);
    }

    /** While held, the answer for path waits, so a test can order two answers. */
    public static void hold(String path, boolean held) {
        if (held) {
            HELD.add(path);
        } else {
            HELD.remove(path);
        }
    }

    /** Drops the overrides, the holds and the request log. */
    public static void reset() {
        OVERRIDES.clear();
        HELD.clear();
        REQUESTS.clear();
    }

    /** The paths asked so far, each with its query after "?". */
    public static List<String> requests() {
        return new ArrayList<>(REQUESTS);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String query = exchange.getRequestURI().getQuery();
        REQUESTS.add(query == null ? path : path + "?" + query);
        while (HELD.contains(path)) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        String type = null;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("type=")) {
                    type = pair.substring("type=".length());
                }
            }
        }
        String json = type == null ? null : find(path + "/" + type);
        if (json == null) {
            json = find(path);
        }
        byte[] bytes = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String find(String path) throws IOException {
        String json = OVERRIDES.get(path);
        if (json != null) {
            return json;
        }
        File file = new File(ROOT, path + ".json");
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }
}
