/*
 * Stand-in: starts and stops the TCP push agent (a push-transport service, not part of this
 * app). It only remembers the settings it was started with.
 */
package com.yahoo.platform.mobile.push;

import android.content.Context;

public final class PushAgentLauncher {
    private static AgentSettings running;

    private PushAgentLauncher() {
    }

    public static synchronized void start(Context context, AgentSettings settings) {
        running = settings;
    }

    public static synchronized void stop(Context context) {
        running = null;
    }
}
