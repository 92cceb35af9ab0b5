package com.yahoo.android.yconfig.internal.fetch;

import com.yahoo.android.yconfig.ConfigError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request to the config server: POSTs the params as JSON; afterwards either error is set or
 * response holds the server's JSON.
 */
public final class FetchTask implements Runnable {

    private static final int TIMEOUT_MS = 15000;

    private final String endpoint;
    private final FetchParams params;
    public ConfigError error;
    public String response;
    private JSONObject json;

    FetchTask(final String endpoint, final FetchParams params) {
        this.endpoint = endpoint;
        this.params = params;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            final OutputStream out = connection.getOutputStream();
            out.write(params.toJson().toString().getBytes("UTF-8"));
            out.close();
            final int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                error = new ConfigError(ConfigError.Code.SERVER, "HTTP " + status);
                return;
            }
            final String body = read(connection.getInputStream());
            json = new JSONObject(body);
            response = body;
        } catch (IOException e) {
            error = new ConfigError(ConfigError.Code.NETWORK, e.toString());
        } catch (JSONException e) {
            error = new ConfigError(ConfigError.Code.PARSE, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public JSONObject getJson() {
        return json;
    }

    private static String read(final InputStream in) throws IOException {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
