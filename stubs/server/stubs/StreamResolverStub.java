/*
 * Stand-in: the video SDK's stream resolver. /v1/video/sapi/streams/{ids} answers one
 * media object per comma-separated id, from the data file stubs/server/data/guide/videos.json: its
 * metadata and one stream of the asked format (mp4 or m3u8) whose URL carries the video's length as
 * the "duration" query parameter the player stand-in reads, and its ad rules (yvap: the VMAP of
 * stubs/server/data/vsdk/vmap.xml, a preroll break); an unknown id gets status 404.
 * /v1/video/alias/channels/wf-channel=related-videos?video_uuid= answers the other videos of the file,
 * paged by start and count.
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
import java.nio.file.Files;
import java.util.Map;

public final class StreamResolverStub implements HttpHandler {

    static final String STREAMS = "/v1/video/sapi/streams/";
    static final String RELATED = "/v1/video/alias/channels/wf-channel=related-videos";

    static void register(HttpServer server) {
        StreamResolverStub stub = new StreamResolverStub();
        server.createContext(STREAMS, stub);
        server.createContext(RELATED, stub);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = GuideApiStub.query(exchange.getRequestURI().getRawQuery());
        GuideApiStub.requests.add(exchange.getRequestMethod() + " " + path);
        JsonArray videos = GuideApiStub.read("videos.json").getAsJsonArray("videos");
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject answer = new JsonObject();
        if (path.startsWith(STREAMS)) {
            String format = "mp4".equals(query.get("format")) ? "mp4" : "m3u8";
            JsonArray mediaObj = new JsonArray();
            for (String id : GuideApiStub.split(path.substring(STREAMS.length()))) {
                mediaObj.add(mediaObject(id, find(videos, id), host, format));
            }
            JsonObject results = new JsonObject();
            results.add("mediaObj", mediaObj);
            JsonObject q = new JsonObject();
            q.add("results", results);
            answer.add("query", q);
        } else {
            String uuid = query.getOrDefault("video_uuid", "");
            int start = parse(query.get("start"), 0);
            int count = parse(query.get("count"), 10);
            JsonArray related = new JsonArray();
            int index = 0;
            for (JsonElement e : videos) {
                JsonObject v = e.getAsJsonObject();
                if (uuid.equals(v.get("id").getAsString())) {
                    continue;
                }
                if (index++ >= start && related.size() < count) {
                    related.add(details(v, host));
                }
            }
            JsonObject channel = new JsonObject();
            channel.addProperty("id", "related-videos");
            channel.add("videos", related);
            JsonArray result = new JsonArray();
            result.add(channel);
            JsonObject wrapper = new JsonObject();
            wrapper.add("result", result);
            answer.add("channel", wrapper);
        }
        GuideApiStub.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject find(JsonArray videos, String id) {
        for (JsonElement e : videos) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String streamPath(JsonObject video, String format) {
        return "/v1/video/sapi/media/" + video.get("id").getAsString() + "." + format
                + "?duration=" + video.get("duration").getAsInt();
    }

    private static JsonObject mediaObject(String id, JsonObject video, String host, String format) throws IOException {
        JsonObject media = new JsonObject();
        media.addProperty("id", id);
        JsonObject status = new JsonObject();
        if (video == null) {
            status.addProperty("code", "404");
            status.addProperty("msg", "not found");
            media.add("status", status);
            return media;
        }
        status.addProperty("code", "100");
        status.addProperty("msg", "ready");
        media.add("status", status);
        JsonObject meta = new JsonObject();
        meta.addProperty("title", video.get("title").getAsString());
        meta.addProperty("description", video.get("description").getAsString());
        meta.addProperty("show_name", video.get("show_name").getAsString());
        meta.addProperty("duration", video.get("duration").getAsInt());
        meta.addProperty("thumbnail", thumbnail(video));
        JsonObject provider = new JsonObject();
        provider.addProperty("name", video.get("provider_name").getAsString());
        provider.addProperty("provider_id", video.get("provider_name").getAsString());
        meta.add("provider", provider);
        media.add("meta", meta);
        JsonObject stream = new JsonObject();
        stream.addProperty("host", host);
        stream.addProperty("path", streamPath(video, format));
        stream.addProperty("duration", video.get("duration").getAsInt());
        stream.addProperty("bitrate", 800);
        stream.addProperty("cdn", "stand-in");
        stream.addProperty("format", format);
        stream.addProperty("mime_type", "mp4".equals(format) ? "video/mp4" : "application/x-mpegURL");
        stream.addProperty("is_primary", true);
        stream.addProperty("live", false);
        JsonArray streams = new JsonArray();
        streams.add(stream);
        media.add("streams", streams);
        // the ad rules of the video: a preroll break whose VAST tag the ad stand-in answers
        String vmap = new String(Files.readAllBytes(AdServerStub.data("vmap.xml")), StandardCharsets.UTF_8)
                .trim().replace("{id}", id);
        JsonObject adRules = new JsonObject();
        adRules.addProperty("adResponse", vmap);
        JsonObject yvap = new JsonObject();
        yvap.addProperty("category", "trailer");
        yvap.addProperty("adBreaks", vmap);
        yvap.add("adRules", adRules);
        media.add("yvap", yvap);
        return media;
    }

    private static JsonObject details(JsonObject video, String host) {
        JsonObject details = new JsonObject();
        details.addProperty("id", video.get("id").getAsString());
        details.addProperty("title", video.get("title").getAsString());
        details.addProperty("description", video.get("description").getAsString());
        details.addProperty("duration", video.get("duration").getAsLong());
        details.addProperty("provider_name", video.get("provider_name").getAsString());
        details.addProperty("streaming_url", host + streamPath(video, "m3u8"));
        details.add("thumbnails", video.get("thumbnails"));
        details.add("tags", video.get("tags"));
        return details;
    }

    private static String thumbnail(JsonObject video) {
        JsonArray thumbnails = video.getAsJsonArray("thumbnails");
        return thumbnails == null || thumbnails.size() == 0 ? null
                : thumbnails.get(0).getAsJsonObject().get("url").getAsString();
    }
}
