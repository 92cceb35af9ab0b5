/*
 * Stand-in: the crash and handled-exception upload server. Takes the crash manager's
 * multipart POSTs to /api/v1/crash/<appId> and /api/v1/hx/<appId>, keeps each report it receives
 * (its "meta" JSON and its gunzipped "raw" and "log" parts) and answers 200, or 400 for a form it
 * can't read. While {@link #reachable} is false it drops each connection unanswered, as a lost
 * network would.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashServer implements HttpHandler {

    /** One report as received. */
    public static final class Report {
        /** "crash" or "hx" (a handled exception), from the path. */
        public final String kind;
        public final String appId;
        public final JSONObject meta;
        public final String raw;
        /** Null when the report had no breadcrumbs. */
        public final String log;

        Report(String kind, String appId, JSONObject meta, String raw, String log) {
            this.kind = kind;
            this.appId = appId;
            this.meta = meta;
            this.raw = raw;
            this.log = log;
        }
    }

    /** The reports received, in order. */
    public static final List<Report> reports = new CopyOnWriteArrayList<Report>();

    public static volatile boolean reachable = true;

    static void register(HttpServer server) {
        server.createContext("/api/v1/crash/", new CrashServer());
        server.createContext("/api/v1/hx/", new CrashServer());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!reachable) {
            exchange.close();
            return;
        }
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String answer = "{\"status\":\"ok\"}";
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-type");
            Map<String, byte[]> parts = parts(body, type.substring(type.indexOf("boundary=") + 9));
            String log = parts.containsKey("log") ? gunzip(parts.get("log")) : null;
            reports.add(new Report(path[3], path[4], new JSONObject(new String(parts.get("meta"), StandardCharsets.UTF_8)),
                    gunzip(parts.get("raw")), log));
        } catch (RuntimeException | JSONException | IOException e) {
            status = 400;
            answer = "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        int start = text.indexOf(delimiter);
        while (start >= 0 && !text.startsWith(delimiter + "--", start)) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf("\r\n" + delimiter, headersEnd);
            String headers = text.substring(start, headersEnd);
            int name = headers.indexOf("name=\"") + 6;
            parts.put(headers.substring(name, headers.indexOf('"', name)),
                    text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
            start = end + 2;
        }
        return parts;
    }

    private static String gunzip(byte[] bytes) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
