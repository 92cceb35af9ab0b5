/*
 * Stand-in: Flurry's analytics agent (not served by any registry). Only the members the app calls;
 * it keeps no data and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

    private static String sessionId;

    private FlurryAgent() {
    }

    public static void setVersionName(String versionName) {
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
    }

    public static void endTimedEvent(String eventId, Map<String, String> parameters) {
    }

    public static final class Builder {
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withPulseEnabled(boolean enabled) {
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts a session at once and tells the listener. */
        public void build(Context context, String apiKey) {
            sessionId = String.valueOf(System.currentTimeMillis());
            if (listener != null) {
                listener.onSessionStarted();
            }
        }
    }
}
