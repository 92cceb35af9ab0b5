package com.yahoo.android.yconfig.internal.tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the latest value of each tracked name in memory.
 */
public final class DefaultEventTracker implements EventTracker {

    private final Map<String, String> data = new HashMap<String, String>();

    @Override
    public synchronized void track(final String name, final String value) {
        data.put(name, value);
    }

    @Override
    public synchronized Map<String, String> getTrackedData() {
        return new HashMap<String, String>(data);
    }
}
