/*
 * Stand-in: the push registration server under /reg/device/. POST /reg/device/ registers a
 * device ({"token","transport","app"}); PUT /reg/device/<token>/<eventType> with
 * {"subscriptions":[{"type","topic","yid"?}]} replaces that device's subscriptions of the event
 * type (404 for a device never registered); GET on the same path gives {"topics":[...]}. It keeps
 * what it was sent and answers 200, or 400 for a body it can't read.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushRegistrationServer implements HttpHandler {

    private static final String PATH = "/reg/device/";

    /** The registered devices by token: the body each registered with. */
    public static final Map<String, JSONObject> devices = new ConcurrentHashMap<String, JSONObject>();

    /** The topics subscribed, by token and then event type. */
    private static final Map<String, Map<String, List<String>>> subscriptions =
            new ConcurrentHashMap<String, Map<String, List<String>>>();

    static void register(HttpServer server) {
        server.createContext(PATH, new PushRegistrationServer());
    }

    /** The topics the device holds for the event type; empty when none. */
    public static List<String> topics(String token, String eventType) {
        Map<String, List<String>> byType = subscriptions.get(token);
        List<String> topics = byType == null ? null : byType.get(eventType);
        return topics == null ? Collections.<String>emptyList() : topics;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().substring(PATH.length()).split("/");
        String method = exchange.getRequestMethod();
        try {
            if ("POST".equals(method) && parts.length == 1 && parts[0].isEmpty()) {
                JSONObject device = new JSONObject(body(exchange));
                devices.put(device.getString("token"), device);
                answer(exchange, 200, "{\"result\":0}");
            } else if (parts.length == 2) {
                String token = URLDecoder.decode(parts[0], "UTF-8");
                String eventType = URLDecoder.decode(parts[1], "UTF-8");
                if (!devices.containsKey(token)) {
                    answer(exchange, 404, "{\"error\":\"unknown device\"}");
                } else if ("PUT".equals(method)) {
                    JSONArray list = new JSONObject(body(exchange)).getJSONArray("subscriptions");
                    List<String> topics = new ArrayList<String>();
                    for (int i = 0; i < list.length(); i++) {
                        topics.add(list.getJSONObject(i).getString("topic"));
                    }
                    Collections.sort(topics);
                    Map<String, List<String>> byType = subscriptions.get(token);
                    if (byType == null) {
                        byType = new ConcurrentHashMap<String, List<String>>();
                        subscriptions.put(token, byType);
                    }
                    byType.put(eventType, Collections.unmodifiableList(topics));
                    answer(exchange, 200, "{\"result\":0}");
                } else if ("GET".equals(method)) {
                    answer(exchange, 200, new JSONObject().put("topics", new JSONArray(topics(token, eventType))).toString());
                } else {
                    answer(exchange, 405, "");
                }
            } else {
                answer(exchange, 404, "");
            }
        } catch (JSONException e) {
            answer(exchange, 400, "{\"error\":\"bad request\"}");
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
