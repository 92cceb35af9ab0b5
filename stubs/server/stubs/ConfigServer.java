/*
 * Stand-in: the remote config / experiments server. Answers the config SDK's POST with the
 * config of the app and SDKs it names, and the experiments, from the data file
 * stubs/server/data/config/config.json. An install is put in an experiment's variant by its
 * deviceId: a position 0..99 from the id and the experiment's name, walked through the variants'
 * percents. Scope ACTIVE gives the experiments the install is in (assigned and default variants);
 * scope ALL gives every experiment with all its variants. Keeps each request it receives.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigServer implements HttpHandler {

    public static final String PATH = "/php/v2/getConfig.php";

    /** The data file served; a test may point it elsewhere. */
    public static volatile Path dataFile = Paths.get("stubs/server/data/config/config.json");

    /** The request bodies received, in order. */
    public static final List<JSONObject> requests = new CopyOnWriteArrayList<JSONObject>();

    static void register(HttpServer server) {
        server.createContext(PATH, new ConfigServer());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            requests.add(request);
            body = answer(request, new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)))
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            status = 400;
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject answer(JSONObject request, JSONObject data) throws JSONException {
        JSONObject allConfig = data.getJSONObject("config");
        JSONObject config = new JSONObject();
        copyConfig(allConfig, config, request.getString("appId"));
        JSONArray sdks = request.optJSONArray("sdks");
        for (int i = 0; sdks != null && i < sdks.length(); i++) {
            copyConfig(allConfig, config, sdks.getJSONObject(i).getString("name"));
        }
        boolean all = "ALL".equals(request.optString("scope"));
        String deviceId = request.getString("deviceId");
        JSONArray experiments = new JSONArray();
        JSONArray known = data.getJSONArray("experiments");
        for (int i = 0; i < known.length(); i++) {
            JSONObject experiment = known.getJSONObject(i);
            String name = experiment.getString("name");
            String defaultVariant = experiment.getString("default");
            String assigned = assign(deviceId, name, experiment.getJSONArray("variants"));
            if (assigned == null && !all) {
                continue;
            }
            JSONObject variants = new JSONObject();
            JSONArray allVariants = experiment.getJSONArray("variants");
            for (int j = 0; j < allVariants.length(); j++) {
                JSONObject variant = allVariants.getJSONObject(j);
                String variantName = variant.getString("name");
                if (all || variantName.equals(assigned) || variantName.equals(defaultVariant)) {
                    variants.put(variantName, variant.getJSONObject("values"));
                }
            }
            JSONObject answer = new JSONObject()
                    .put("name", name)
                    .put("state", assigned != null ? "ACTIVE" : "INACTIVE")
                    .put("default", defaultVariant)
                    .put("variants", variants);
            if (assigned != null) {
                answer.put("variant", assigned);
            }
            experiments.put(answer);
        }
        return new JSONObject()
                .put("version", data.getString("version"))
                .put("config", config)
                .put("experiments", experiments);
    }

    private static void copyConfig(JSONObject from, JSONObject to, String name) throws JSONException {
        if (from.has(name)) {
            to.put(name, from.get(name));
        }
    }

    private static String assign(String deviceId, String experiment, JSONArray variants) throws JSONException {
        int position = Math.floorMod((deviceId + ":" + experiment).hashCode(), 100);
        int upTo = 0;
        for (int i = 0; i < variants.length(); i++) {
            upTo += variants.getJSONObject(i).getInt("percent");
            if (position < upTo) {
                return variants.getJSONObject(i).getString("name");
            }
        }
        return null;
    }
}
