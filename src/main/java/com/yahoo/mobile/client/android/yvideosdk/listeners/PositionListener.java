/*
 * Callback reporting elapsed playback time together with the total duration.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

public interface PositionListener {

    void onProgress(long elapsed, long duration);
}
