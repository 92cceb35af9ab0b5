package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.platform.mobile.crt.service.push.PushService.ResultCallback;
import com.yahoo.platform.mobile.crt.service.push.PushService.SubscriptionKey;
import com.yahoo.platform.mobile.push.PushLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps this app's subscriptions per event type and sends them to the push registration server
 * for the device's transport token: the device is registered with POST {registerUrl} and each
 * event type's subscriptions replace the server's with PUT {registerUrl}{token}/{eventType}.
 * Until the transport has given a token, requests wait and are sent when it comes. Runs on the
 * agent's domain only.
 */
class SubscriptionManager {
    private static final String LOG_TAG = "RTSubscription";

    protected final Context context;
    private final String registerUrl;
    private final String transportName;
    private final Map<String, Set<SubscriptionKey>> subscriptions = new HashMap<String, Set<SubscriptionKey>>();
    /**
     * Event types waiting for the token, each with the callback of its last request (may be null).
     */
    private final Map<String, ResultCallback> pending = new LinkedHashMap<String, ResultCallback>();
    private String token;

    SubscriptionManager(Context context, String registerUrl, String transportName) {
        this.context = context;
        this.registerUrl = registerUrl;
        this.transportName = transportName;
    }

    final void addSubscription(SubscriptionKey key) {
        Set<SubscriptionKey> keys = subscriptions.get(key.eventType);
        if (keys == null) {
            keys = new HashSet<SubscriptionKey>();
            subscriptions.put(key.eventType, keys);
        }
        keys.add(key);
    }

    /**
     * Sends the subscriptions kept for the subscription's event type.
     */
    final void subscribe(PushService.BaseSubscription subscription, ResultCallback callback) {
        send(subscription.eventType, callback);
    }

    /**
     * Makes the given keys the whole set of the event type and sends it.
     */
    final void watchSubscriptions(Set<SubscriptionKey> keys, String eventType, ResultCallback callback) {
        subscriptions.put(eventType, new HashSet<SubscriptionKey>(keys));
        send(eventType, callback);
    }

    /**
     * An answer of the TCP agent to an app token request; only the TCP manager expects one.
     */
    void onAppTokenResponse(Bundle extras) {
    }

    /**
     * Asks the transport for its token when a request finds none; the transport answers through
     * setToken.
     */
    void requestToken() {
    }

    /**
     * Called with the transport's token (null when the transport failed): registers the device and
     * sends the waiting event types.
     */
    final void setToken(String token) {
        this.token = token;
        if (token == null) {
            return;
        }
        PushError error = request("POST", registerUrl, new JSONObject(deviceFields()));
        if (error != PushError.ERR_OK) {
            PushLogger.warn(LOG_TAG, "device registration failed: " + error.message);
        }
        Map<String, ResultCallback> waiting = new LinkedHashMap<String, ResultCallback>(pending);
        pending.clear();
        for (Map.Entry<String, ResultCallback> entry : waiting.entrySet()) {
            send(entry.getKey(), entry.getValue());
        }
    }

    private Map<String, String> deviceFields() {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("token", token);
        fields.put("transport", transportName);
        fields.put("app", context.getPackageName());
        return fields;
    }

    private void send(String eventType, ResultCallback callback) {
        if (token == null) {
            pending.put(eventType, callback);
            requestToken();
            return;
        }
        PushError error;
        try {
            JSONArray list = new JSONArray();
            Set<SubscriptionKey> keys = subscriptions.get(eventType);
            if (keys != null) {
                for (SubscriptionKey key : keys) {
                    list.put(new JSONObject().put("type", key.type.toString()).put("topic", key.getTopic())
                            .putOpt("yid", key.getYid()));
                }
            }
            error = request("PUT", registerUrl + Uri.encode(token) + "/" + Uri.encode(eventType),
                    new JSONObject().put("subscriptions", list));
        } catch (JSONException e) {
            error = PushError.ERR_SERVER_INTERNAL;
        }
        if (PushLogger.logLevel <= 4) {
            PushLogger.info(LOG_TAG, "subscriptions of " + eventType + ": " + error.message);
        }
        if (callback != null) {
            callback.onResult(error);
        }
    }

    private static PushError request(String method, String url, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                return PushError.ERR_OK;
            }
            return code >= 500 ? PushError.ERR_SERVER_INTERNAL : PushError.ERR_HTTP;
        } catch (IOException e) {
            return PushError.ERR_NETWORK;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
