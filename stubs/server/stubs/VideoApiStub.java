/*
 * Stand-in: the video API: /v1/video/videos/{id} answers the video with that id and
 * /v1/video/search?query= the videos whose title or show name holds the query, from the data file
 * stubs/server/data/guide/videos.json (snake_case fields, as the app's parser expects).
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

public final class VideoApiStub implements HttpHandler {

    static void register(HttpServer server) {
        VideoApiStub stub = new VideoApiStub();
        server.createContext("/v1/video/videos/", stub);
        server.createContext("/v1/video/search", stub);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = GuideApiStub.query(exchange.getRequestURI().getRawQuery());
        GuideApiStub.requests.add(exchange.getRequestMethod() + " " + path);
        JsonArray videos = GuideApiStub.read("videos.json").getAsJsonArray("videos");
        JsonObject answer = new JsonObject();
        if (path.startsWith("/v1/video/videos/")) {
            String id = path.substring("/v1/video/videos/".length());
            JsonArray result = new JsonArray();
            for (JsonElement video : videos) {
                if (id.equals(video.getAsJsonObject().get("id").getAsString())) {
                    result.add(video);
                }
            }
            JsonObject wrapper = new JsonObject();
            wrapper.add("result", result);
            answer.add("videos", wrapper);
        } else {
            String q = query.getOrDefault("query", "").toLowerCase(Locale.US);
            JsonArray result = new JsonArray();
            for (JsonElement video : videos) {
                JsonObject v = video.getAsJsonObject();
                if ((v.get("title").getAsString() + " " + v.get("show_name").getAsString()).toLowerCase(Locale.US).contains(q)) {
                    JsonObject item = new JsonObject();
                    item.add("video", v);
                    result.add(item);
                }
            }
            JsonObject wrapper = new JsonObject();
            wrapper.add("result", result);
            answer.add("searchresults", wrapper);
        }
        GuideApiStub.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
