/*
 * Serves part searches on loopback, reading the JSON data file once when built; port 0 picks a
 * free port. A request path must split after the prefix into five segments, each URL-decoded with
 * plus kept literal; a malformed path or unknown search type gets a 404 error body. Serial
 * searches return the parts listed by the last compressor whose serial matches, and part and
 * description searches match a kit number or a description substring; matching ignores case, and
 * results keep only parts of the requested section.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

/**
 * Replacement for the spare parts REST server, which can't be had here. It answers
 * GET /api/v2/search/type/{type}/section/{section}/query/{query} from a JSON data file
 * (spare_parts.json beside this file) on 127.0.0.1.
 * Start: mvn -q compile exec:java -Dexec.mainClass=apiserver.SparePartsApiServer -Dexec.args=8080
 */
public class SparePartsApiServer {
    public static final String DATA_FILE = "stubs/apiserver/spare_parts.json";
    private static final String PREFIX = "/api/v2/search/type/";

    private final HttpServer server;
    private final JsonObject data;

    public SparePartsApiServer(int port, Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // type/{type}/section/{section}/query/{query}, each segment decoded on its own
        String[] segments = exchange.getRequestURI().getRawPath().substring(PREFIX.length()).split("/");
        JsonObject response = null;
        if (segments.length == 5 && segments[1].equals("section") && segments[3].equals("query")) {
            response = search(decode(segments[0]), decode(segments[2]), decode(segments[4]));
        }
        byte[] body = (response == null ? "{\"error\":\"not found\"}" : response.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String decode(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /**
     * The parts of the section that match the query, or null for an unknown search type.
     */
    JsonObject search(String type, String section, String query) {
        JsonObject response = new JsonObject();
        JsonArray parts = new JsonArray();
        JsonObject compressor = null;
        if (type.equals("serial")) {
            for (JsonElement element : data.getAsJsonArray("compressors")) {
                if (element.getAsJsonObject().get("serial").getAsString().equalsIgnoreCase(query)) {
                    compressor = element.getAsJsonObject().deepCopy();
                }
            }
            if (compressor != null) {
                JsonArray kits = compressor.remove("parts").getAsJsonArray();
                response.add("compressor", compressor);
                for (JsonElement part : data.getAsJsonArray("parts")) {
                    if (kits.contains(part.getAsJsonObject().get("kit_pn"))) {
                        addIfInSection(parts, part, section);
                    }
                }
            }
        } else if (type.equals("part") || type.equals("description")) {
            String lowerQuery = query.toLowerCase(Locale.ROOT);
            for (JsonElement part : data.getAsJsonArray("parts")) {
                String partNumber = part.getAsJsonObject().get("kit_pn").getAsString();
                String description = part.getAsJsonObject().get("description").getAsString();
                if (type.equals("part") ? partNumber.equalsIgnoreCase(query)
                        : description.toLowerCase(Locale.ROOT).contains(lowerQuery)) {
                    addIfInSection(parts, part, section);
                }
            }
        } else {
            return null;
        }
        response.add("parts", parts);
        return response;
    }

    private static void addIfInSection(JsonArray parts, JsonElement part, String section) {
        if (part.getAsJsonObject().get("section").getAsString().equals(section)) {
            parts.add(part);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SparePartsApiServer server = new SparePartsApiServer(port, Paths.get(DATA_FILE));
        System.out.println("Spare parts API on http://127.0.0.1:" + server.getPort());
    }
}
