/*
 * Stand-in for the app builder's back end, which cannot be had here: a small HTTP server on
 * 127.0.0.1 over the JSON data file it is given (data.json beside this file). It answers the
 * endpoints the app calls: the app content, the search (computed from the data by q[text],
 * grouped by widget), and the signed-in user's delivery locations (list, create, update, remove),
 * chosen by the session token header. The app reaches it through LannorenSpiceService's
 * server-URL setting.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannoren.appmakerstorenative.data.network.LannorenSpiceService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer implements AutoCloseable {
    private static final String APP = "/native/api/v17/apps/YOUR_APP_UID";
    private static final Pattern LOCATION = Pattern.compile(APP + "/end_users/locations(?:/(\\d+))?\\.json");

    private final JsonObject data;
    private final HttpServer server;
    private long nextLocationId = 1000;

    public BackendServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher location = LOCATION.matcher(path);
        JsonElement reply;
        if (path.equals(APP + ".json")) {
            reply = data.get("app");
        } else if (path.equals(APP + "/datas_search.json")) {
            reply = search(queryValue(exchange, "q[text]"));
        } else if (location.matches()) {
            reply = locations(exchange, location.group(1));
        } else {
            reply = null;
        }
        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One group per links gadget with the links whose title or description holds the text. */
    private JsonArray search(String text) {
        JsonArray groups = new JsonArray();
        if (text == null || text.isEmpty()) {
            return groups;
        }
        String wanted = text.toLowerCase(Locale.ROOT);
        for (JsonElement element : data.getAsJsonObject("app").getAsJsonArray("gadgets")) {
            JsonObject gadget = element.getAsJsonObject();
            JsonArray datas = new JsonArray();
            JsonArray items = gadget.getAsJsonArray("links_items");
            for (JsonElement itemElement : items == null ? new JsonArray() : items) {
                JsonObject item = itemElement.getAsJsonObject();
                String name = item.get("title").getAsString();
                String description = item.has("description") ? item.get("description").getAsString() : "";
                if ((name + " " + description).toLowerCase(Locale.ROOT).contains(wanted)) {
                    JsonObject found = new JsonObject();
                    found.add("id", item.get("id"));
                    found.addProperty("type", "item");
                    found.addProperty("name", name);
                    found.addProperty("text", description);
                    datas.add(found);
                }
            }
            if (datas.size() > 0) {
                JsonObject group = new JsonObject();
                group.add("add_widget_id", gadget.get("id"));
                group.add("widget_type", gadget.get("name"));
                group.add("title", gadget.get("title"));
                group.add("datas", datas);
                groups.add(group);
            }
        }
        return groups;
    }

    /** The token's locations; null (404) for an unknown token or location. */
    private JsonElement locations(HttpExchange exchange, String id) throws IOException {
        String token = exchange.getRequestHeaders().getFirst(LannorenSpiceService.SESSION_TOKEN_HEADER);
        JsonObject byToken = data.getAsJsonObject("locations");
        JsonArray locations = token == null ? null : byToken.getAsJsonArray(token);
        if (locations == null) {
            return null;
        }
        String method = exchange.getRequestMethod();
        if (id == null) {
            if (method.equals("GET")) {
                return locations;
            }
            JsonObject created = readBody(exchange);
            created.addProperty("id", nextLocationId++);
            locations.add(created);
            return created;
        }
        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                if (method.equals("DELETE")) {
                    return locations.remove(i);
                }
                JsonObject updated = readBody(exchange);
                updated.addProperty("id", Long.parseLong(id));
                locations.set(i, updated);
                return updated;
            }
        }
        return null;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static String queryValue(HttpExchange exchange, String key) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (URLDecoder.decode(parts[0], "UTF-8").equals(key)) {
                return parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
            }
        }
        return null;
    }
}
