/*
 * Stand-in: the guide API under /v1/, serving from the data files in
 * stubs/server/data/guide/ (catalog.json, feeds.json, services.json, users.json). Search matches titles
 * and people by the query; search/features filters by type, services, licenses and moods and sorts
 * by sortby (q rating, r recency, p popularity); a feed holds its cards for the services asked for;
 * users, users/services and users/watchlist keep what is PUT or POSTed per B cookie and serve it
 * back. Entity URIs in the answers keep the public base https://guide.example/v1/, which the app
 * points here through guide.server. Images and icons are answered with a small one-colour PNG.
 * Each request is kept (method, path, decoded query) for tests.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class GuideApiStub implements HttpHandler {

    /** The base the data's URIs use: the code's default endpoint. */
    public static final String PUBLIC_BASE = "https://guide.example/v1/";

    public static volatile Path dataDir = Paths.get("stubs/server/data/guide");

    /** Each request received: method, path and query, for tests. */
    public static final List<String> requests = new CopyOnWriteArrayList<String>();

    private static JsonObject servicesMetadata;
    private static final Map<String, JsonObject> profiles = new HashMap<String, JsonObject>();

    static void register(HttpServer server) {
        GuideApiStub stub = new GuideApiStub();
        for (String path : new String[]{"/v1/search", "/v1/feeds/", "/v1/metadata/services", "/v1/users",
                "/v1/movies/", "/v1/shows/", "/v1/cards/", "/v1/images/", "/v1/icons/"}) {
            server.createContext(path, stub);
        }
    }

    /** The services metadata the server answers with (read from services.json once); tests may change it. */
    public static synchronized JsonObject servicesMetadata() throws IOException {
        if (servicesMetadata == null) {
            servicesMetadata = read("services.json");
        }
        return servicesMetadata;
    }

    /** Forgets what was kept (profiles, services metadata): the data files apply again. */
    public static synchronized void reset() {
        servicesMetadata = null;
        profiles.clear();
        requests.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        requests.add(method + " " + path + (query.isEmpty() ? "" : "?" + exchange.getRequestURI().getQuery()));
        try {
            if (path.startsWith("/v1/images/") || path.startsWith("/v1/icons/")) {
                send(exchange, 200, "image/png", png(path));
                return;
            }
            Object answer;
            synchronized (GuideApiStub.class) {
                answer = answer(exchange, method, path, query);
            }
            if (answer instanceof Integer) {
                send(exchange, (Integer) answer, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A JsonElement to send, or an Integer status with no body. */
    private static Object answer(HttpExchange exchange, String method, String path, Map<String, String> query)
            throws IOException {
        String[] parts = path.substring("/v1/".length()).split("/");
        switch (parts[0]) {
            case "search":
                return collection(parts.length > 1 && "features".equals(parts[1])
                        ? features(query) : search(query.get("query")));
            case "metadata":
                return servicesMetadata();
            case "feeds":
                return feed(parts[1], split(query.get("services")));
            case "cards":
                JsonObject card = card(parts[1], query);
                return card == null ? (Object) 404 : card;
            case "movies":
            case "shows":
                JsonObject title = findTitle("id", parts[1]);
                if (title == null || !title.get("type").getAsString().equals(parts[0].equals("movies") ? "movie" : "show")) {
                    return 404;
                }
                return parts.length > 2 && "seasons".equals(parts[2])
                        ? seasons(title, query) : extended(title);
            case "users":
                return users(exchange, method, parts.length > 1 ? parts[1] : "");
            default:
                return 404;
        }
    }

    // Search and features

    private static List<JsonObject> search(String q) throws IOException {
        String needle = q == null ? "" : q.toLowerCase(Locale.US);
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject title : titles()) {
            if (title.get("title").getAsString().toLowerCase(Locale.US).contains(needle) || hasPerson(title, needle)) {
                found.add(title);
            }
        }
        return found;
    }

    private static boolean hasPerson(JsonObject title, String needle) {
        for (String key : new String[]{"cast", "crew"}) {
            for (JsonElement person : array(title, key)) {
                JsonObject p = person.getAsJsonObject();
                String name = (p.get("first").getAsString() + " " + p.get("last").getAsString()).toLowerCase(Locale.US);
                if (!needle.isEmpty() && name.contains(needle)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JsonObject> features(Map<String, String> q) throws IOException {
        List<String> moods = split(q.get("ingredients"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject title : available(q.get("type"), split(q.get("services")), split(q.get("licenses")))) {
            if (moods.isEmpty() || !disjoint(moods, strings(array(title, "moods")))) {
                found.add(title);
            }
        }
        sort(found, q.get("sortby"));
        return found;
    }

    /** Titles of the type (any when null) with a viewing option of one of the licenses on one of the services (any when empty). */
    private static List<JsonObject> available(String type, List<String> services, List<String> licenses) throws IOException {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject title : titles()) {
            if (type != null && !type.isEmpty() && !type.equals(title.get("type").getAsString())) {
                continue;
            }
            JsonObject android = title.getAsJsonObject("viewingOptions").getAsJsonObject("android");
            boolean match = false;
            for (String license : licenses.isEmpty() ? Arrays.asList("subscription", "rental", "purchase") : licenses) {
                for (JsonElement player : android.has(license) ? android.getAsJsonArray(license) : new JsonArray()) {
                    match |= services.isEmpty() || services.contains(player.getAsJsonObject().get("service").getAsString());
                }
            }
            if (match) {
                found.add(title);
            }
        }
        return found;
    }

    private static void sort(List<JsonObject> titles, String sortBy) {
        if ("q".equals(sortBy)) {
            titles.sort(Comparator.comparingDouble((JsonObject t) -> -score(t, "rating")));
        } else if ("p".equals(sortBy)) {
            titles.sort(Comparator.comparingDouble((JsonObject t) -> -score(t, "ratingCount")));
        } else if ("r".equals(sortBy)) {
            titles.sort(Comparator.comparingInt((JsonObject t) -> -t.getAsJsonObject("release").get("year").getAsInt()));
        }
    }

    private static double score(JsonObject title, String key) {
        double score = 0;
        for (JsonElement service : array(title, "popularity")) {
            for (JsonElement rating : array(service.getAsJsonObject(), "ratings")) {
                score = Math.max(score, rating.getAsJsonObject().get(key).getAsDouble());
            }
        }
        return score;
    }

    // Feeds and cards

    private static JsonObject feed(String id, List<String> services) throws IOException {
        JsonObject def = null;
        for (JsonElement feed : read("feeds.json").getAsJsonArray("feeds")) {
            if (feed.getAsJsonObject().get("id").getAsString().equals(id)) {
                def = feed.getAsJsonObject();
            }
        }
        if (def == null) {
            throw new IllegalArgumentException("no feed " + id);
        }
        String csv = String.join(",", services);
        JsonObject feed = new JsonObject();
        feed.addProperty("id", id);
        feed.add("name", def.get("name"));
        feed.addProperty("uri", PUBLIC_BASE + "feeds/" + id + "?services=" + csv);
        JsonObject headerDef = def.getAsJsonObject("header");
        JsonObject video = findTitle("id", headerDef.get("video").getAsString());
        JsonObject data = new JsonObject();
        data.add(video.get("type").getAsString(), basic(video));
        data.add("title", headerDef.get("title"));
        data.add("message", headerDef.get("message"));
        data.add("trailer", array(video, "trailerIds").get(0));
        JsonObject header = new JsonObject();
        header.add("type", headerDef.get("type"));
        header.add("data", data);
        feed.add("header", header);
        JsonArray cards = new JsonArray();
        for (JsonElement cardDef : def.getAsJsonArray("cards")) {
            JsonObject c = cardDef.getAsJsonObject();
            if (c.has("service") && !services.contains(c.get("service").getAsString())) {
                continue;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("services", csv);
            JsonObject card = card(c, params);
            if ("moodpicker".equals(c.get("type").getAsString()) || card.getAsJsonObject("data").getAsJsonArray("elements").size() > 0) {
                cards.add(card);
            }
        }
        feed.add("cards", cards);
        return feed;
    }

    private static JsonObject card(String uuid, Map<String, String> params) throws IOException {
        for (JsonElement feed : read("feeds.json").getAsJsonArray("feeds")) {
            for (JsonElement c : feed.getAsJsonObject().getAsJsonArray("cards")) {
                if (c.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                    return card(c.getAsJsonObject(), params);
                }
            }
        }
        return null;
    }

    /** A card as served: its elements are the titles the params (services, licenses, type, sortby, limit) allow. */
    private static JsonObject card(JsonObject def, Map<String, String> params) throws IOException {
        String uuid = def.get("uuid").getAsString();
        String type = params.containsKey("type") ? params.get("type") : str(def, "mediaType");
        List<String> services = def.has("service") ? Arrays.asList(def.get("service").getAsString()) : split(params.get("services"));
        List<String> licenses = split(params.containsKey("licenses") ? params.get("licenses") : str(def, "license"));
        JsonObject data = new JsonObject();
        data.addProperty("uuid", uuid);
        data.add("title", def.get("title"));
        data.add("subtitle", def.get("subtitle"));
        data.add("license", def.get("license"));
        data.addProperty("type", type);
        if ("list".equals(def.get("type").getAsString())) {
            data.addProperty("uri", PUBLIC_BASE + "cards/" + uuid + "?services=" + String.join(",", services));
            List<JsonObject> titles = available(type, services, licenses);
            sort(titles, params.get("sortby"));
            int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : 10;
            data.add("elements", basics(titles.subList(0, Math.min(limit, titles.size()))));
            if (def.has("search")) {
                data.add("search", def.get("search"));
            }
        }
        JsonObject card = new JsonObject();
        card.add("type", def.get("type"));
        card.add("data", data);
        return card;
    }

    // Titles

    private static JsonObject extended(JsonObject title) throws IOException {
        JsonObject movie = title.deepCopy();
        movie.remove("moods");
        movie.remove("seasons");
        List<JsonObject> related = new ArrayList<JsonObject>();
        for (String id : strings(array(title, "related"))) {
            related.add(findTitle("id", id));
        }
        movie.add("related", basics(related));
        if ("show".equals(title.get("type").getAsString())) {
            movie.addProperty("seasonCount", array(title, "seasons").size());
        }
        return movie;
    }

    private static JsonObject seasons(JsonObject show, Map<String, String> query) {
        JsonArray all = array(show, "seasons");
        int start = query.containsKey("start") ? Integer.parseInt(query.get("start")) : 0;
        int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : all.size();
        JsonArray seasons = new JsonArray();
        for (int i = Math.max(start, 0); i < Math.min(start + count, all.size()); i++) {
            seasons.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("seasons", seasons);
        return answer;
    }

    static JsonObject basic(JsonObject title) {
        JsonObject basic = new JsonObject();
        for (String key : new String[]{"id", "tmsId", "rootId", "title", "description", "images", "type", "release", "uri"}) {
            basic.add(key, title.get(key));
        }
        return basic;
    }

    private static JsonArray basics(List<JsonObject> titles) {
        JsonArray array = new JsonArray();
        for (JsonObject title : titles) {
            array.add(basic(title));
        }
        return array;
    }

    private static JsonObject collection(List<JsonObject> titles) {
        JsonObject answer = new JsonObject();
        answer.add("elements", basics(titles));
        return answer;
    }

    // Users, per B cookie

    private static Object users(HttpExchange exchange, String method, String part) throws IOException {
        String bcookie = bcookie(exchange.getRequestHeaders().getFirst("Cookie"));
        if (bcookie == null) {
            return 401;
        }
        JsonObject profile = profile(bcookie);
        if ("GET".equals(method)) {
            return profile == null ? (Object) 404 : profile;
        }
        JsonObject body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (profile == null) {
            profile = new JsonObject();
            profile.add("watchlist", new JsonArray());
            profile.add("services", new JsonArray());
        }
        if (part.isEmpty()) {
            if (body.has("oldBCookie")) {
                profiles.remove(body.remove("oldBCookie").getAsString());
            }
            profile = body;
        } else if ("services".equals(part)) {
            profile.add("services", body.get("services"));
        } else if ("watchlist".equals(part)) {
            JsonArray watchlist = new JsonArray();
            for (JsonElement item : body.getAsJsonArray("watchlist")) {
                JsonObject found = item.isJsonObject() ? item.getAsJsonObject() : watchlistItem(profile, item.getAsString());
                if (found != null) {
                    watchlist.add(found);
                }
            }
            profile.add("watchlist", watchlist);
        } else {
            return 404;
        }
        profiles.put(bcookie, profile);
        return profile;
    }

    private static JsonObject profile(String bcookie) throws IOException {
        if (!profiles.containsKey(bcookie)) {
            JsonObject seeded = read("users.json").getAsJsonObject("profiles").getAsJsonObject(bcookie);
            if (seeded == null) {
                return null;
            }
            JsonArray watchlist = new JsonArray();
            for (String tmsId : strings(seeded.getAsJsonArray("watchlist"))) {
                watchlist.add(basic(findTitle("tmsId", tmsId)));
            }
            seeded.add("watchlist", watchlist);
            profiles.put(bcookie, seeded);
        }
        return profiles.get(bcookie);
    }

    /** A watchlist entry sent as its tmsId: the item the profile already holds, else the catalog's. */
    private static JsonObject watchlistItem(JsonObject profile, String tmsId) throws IOException {
        for (JsonElement item : profile.getAsJsonArray("watchlist")) {
            if (tmsId.equals(str(item.getAsJsonObject(), "tmsId"))) {
                return item.getAsJsonObject();
            }
        }
        JsonObject title = findTitle("tmsId", tmsId);
        return title == null ? null : basic(title);
    }

    private static String bcookie(String cookie) {
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String p = part.trim();
                if (p.startsWith("B=")) {
                    return p.substring(2);
                }
            }
        }
        return null;
    }

    // Helpers

    private static List<JsonObject> titles() throws IOException {
        List<JsonObject> titles = new ArrayList<JsonObject>();
        for (JsonElement title : read("catalog.json").getAsJsonArray("titles")) {
            titles.add(title.getAsJsonObject());
        }
        return titles;
    }

    private static JsonObject findTitle(String key, String value) throws IOException {
        for (JsonObject title : titles()) {
            if (value.equals(str(title, key))) {
                return title;
            }
        }
        return null;
    }

    static JsonObject read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<String>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    private static boolean disjoint(List<String> a, List<String> b) {
        Set<String> set = new LinkedHashSet<String>(a);
        set.retainAll(b);
        return set.isEmpty();
    }

    static List<String> split(String csv) {
        List<String> list = new ArrayList<String>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** A small PNG of one colour, the colour taken from the path so different images differ. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0x7f7f7f);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
