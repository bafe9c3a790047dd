/* Stand-in for the app's backend (http://backend.example/watch_buddy_api/), not app code: a small HTTP server serving a JSON catalogue file. */
package com.elterio.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves what ApisManager asks for from a catalogue file holding "posters", "serials", "seasons",
 * "episodes" (items with the SerialModel field names) and "version". Seasons are filtered by
 * serial_id, episodes by serial_id and season_id. Posted reports are kept and printed. The app
 * reaches it through the JVM's HTTP proxy setting (useAsProxy), its URLs unchanged.
 */
public class BackendStub {
    private static final String BASE = "/watch_buddy_api/";

    private final JSONObject catalogue;
    private final HttpServer server;
    /** The bodies of the reports posted, each behind the name of the endpoint that took it. */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    /** Each request as "METHOD uri", with "Bearer token" behind it when it carried one. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public BackendStub(String catalogueFile) throws IOException, JSONException {
        catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(catalogueFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Sends the JVM's plain HTTP through this server, so http://backend.example/... lands here. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        requests.add(method + " " + exchange.getRequestURI() + (auth == null ? "" : " " + auth));

        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            String endpoint = path.startsWith(BASE) ? path.substring(BASE.length()) : path;
            switch (method + " " + endpoint) {
                case "GET save_poster_modal.php":
                    answer.put("data", catalogue.getJSONArray("posters"));
                    break;
                case "GET save_serial_modal.php":
                    answer.put("data", catalogue.getJSONArray("serials"));
                    break;
                case "GET save_season_modal.php":
                    answer.put("data", filter(catalogue.getJSONArray("seasons"), query, "serial_id"));
                    break;
                case "GET save_episode_modal.php":
                    answer.put("data", filter(catalogue.getJSONArray("episodes"), query, "serial_id", "season_id"));
                    break;
                case "GET save_version_control_modal.php":
                    answer.put("data", catalogue.getJSONObject("version"));
                    break;
                case "POST save_video_error_reporting_modal.php":
                case "POST save_quality_reporting_modal.php":
                    new JSONObject(body);
                    reports.add(endpoint + " " + body);
                    System.out.println("backend: report to " + endpoint + ": " + body);
                    answer.put("status", true).put("message", "report saved");
                    break;
                default:
                    status = 404;
                    answer.put("status", false).put("message", "no endpoint " + method + " " + path);
            }
        } catch (JSONException e) {
            status = 400;
            answer = new JSONObject(Map.of("status", false, "message", "bad JSON: " + e.getMessage()));
        }

        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The items whose given fields all equal the query's values; a missing value matches none. */
    private static JSONArray filter(JSONArray items, Map<String, String> query, String... keys) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            boolean match = true;
            for (String key : keys) {
                match &= item.optString(key).equals(query.get(key));
            }
            if (match) result.put(item);
        }
        return result;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
