/*
 * Callback receiving one event as a map of string keys to arbitrary values.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

import java.util.Map;

public interface EventDataListener {
    void onEvent(final Map<String, Object> data);
}
