package com.yahoo.android.yconfig.internal.tracking;

import java.util.Map;

/**
 * Named values recorded by the SDK and sent with each fetch.
 */
public interface EventTracker {

    void track(String name, String value);

    Map<String, String> getTrackedData();
}
