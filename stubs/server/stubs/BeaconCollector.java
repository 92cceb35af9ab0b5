/*
 * Stand-in: the analytics beacon collector. Takes the batches the tracking client POSTs to
 * /v1/public/yql (form field q = "INSERT INTO data.track2 (trackdata) VALUES ('<payload>')", the
 * payload gzipped and Base64-encoded when the URL says yhlCompressed=true), keeps each batch's JSON
 * ({"r": [beacons], "bp": {batch params}}) and answers 200 with a YQL-shaped result. Direct events
 * (GET /p?...) and comScore stream events (GET /p2?...) are kept as their query strings.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class BeaconCollector implements HttpHandler {

    /** The batches received, in order. */
    public static final List<JSONObject> batches = new CopyOnWriteArrayList<JSONObject>();

    /** The query strings of the direct events and comScore events received, in order. */
    public static final List<String> directEvents = new CopyOnWriteArrayList<String>();

    static void register(HttpServer server) {
        server.createContext("/v1/public/yql", new BeaconCollector());
        server.createContext("/p", new BeaconCollector());
        server.createContext("/p2", new BeaconCollector());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        if (path.equals("/p") || path.equals("/p2")) {
            directEvents.add(query);
        } else if (!path.equals("/v1/public/yql")) {
            status = 404;
        } else {
            try {
                batches.add(new JSONObject(payload(read(exchange.getRequestBody()),
                        query != null && query.contains("yhlCompressed=true"))));
            } catch (IOException | JSONException | IllegalArgumentException e) {
                status = 400;
            }
        }
        byte[] body = "{\"query\":{\"results\":{}}}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String payload(String form, boolean compressed) throws IOException {
        String q = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("q=")) {
                q = URLDecoder.decode(pair.substring(2), "UTF-8");
            }
        }
        if (q == null || !q.contains("VALUES ('") || !q.endsWith("')")) {
            throw new IOException("no trackdata");
        }
        String data = q.substring(q.indexOf("VALUES ('") + 9, q.length() - 2);
        if (!compressed) {
            return data;
        }
        byte[] zipped = Base64.getMimeDecoder().decode(data);
        return read(new GZIPInputStream(new ByteArrayInputStream(zipped)));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
