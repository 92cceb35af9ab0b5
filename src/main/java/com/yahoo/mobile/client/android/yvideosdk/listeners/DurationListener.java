/*
 * Callback reporting the current playback position together with the total duration.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

public interface DurationListener {
    void onPositionChanged(long position, long duration);
}
