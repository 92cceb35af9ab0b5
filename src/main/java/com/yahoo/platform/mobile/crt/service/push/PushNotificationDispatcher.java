package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the notifications a transport delivers as intent extras: each field of the message is an
 * extra of its own, and a field that holds an object (alert, meta) comes as its JSON text.
 */
final class PushNotificationDispatcher extends NotificationDispatcher {
    /**
     * The agent whose transport delivers the notifications.
     */
    final BasePushAgent agent;

    PushNotificationDispatcher(Context context, BasePushAgent agent) {
        super(context);
        this.agent = agent;
    }

    @Override
    final String extractMessage(Bundle bundle) {
        return bundle.getString("alert");
    }

    @Override
    final JSONObject getNotificationInfo(JSONObject payload) {
        return payload;
    }

    @Override
    final JSONObject parsePayload(Bundle bundle) {
        JSONObject payload = new JSONObject();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                if (value instanceof String && ((String) value).startsWith("{")) {
                    try {
                        value = new JSONObject((String) value);
                    } catch (JSONException e) {
                        // not an object after all: kept as text
                    }
                }
                payload.put(key, value);
            } catch (JSONException e) {
                // a key JSON cannot hold is left out
            }
        }
        return payload;
    }
}
