package com.yahoo.platform.mobile.messaging.core;

import android.content.Context;

import com.yahoo.platform.mobile.analytics.events.EventLogger;
import com.yahoo.platform.mobile.crt.ContextHolder;
import com.yahoo.platform.mobile.push.PushLogger;

import org.json.JSONObject;

/**
 * Handles the messages the push server sends to the SDK itself rather than to the app: those with
 * a "ctrl" object. The one control it knows is "bucket", the analytics sampling bucket (0..100).
 */
public final class ControlMessageHandler extends ContextHolder {
    private static ControlMessageHandler instance;

    private ControlMessageHandler() {
    }

    public static synchronized ControlMessageHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ControlMessageHandler();
        }
        return instance;
    }

    public static boolean isControlMessage(JSONObject payload) {
        return payload != null && payload.optJSONObject("ctrl") != null;
    }

    public void handle(JSONObject payload) {
        JSONObject control = payload.optJSONObject("ctrl");
        if (control != null && control.has("bucket")) {
            int bucket = control.optInt("bucket", -1);
            if (bucket < 0 || bucket > 100) {
                PushLogger.warn("MessagingYWA", "invalid sampling percentage " + bucket);
            } else {
                EventLogger.setBucketParameter(bucket);
            }
        }
    }
}
