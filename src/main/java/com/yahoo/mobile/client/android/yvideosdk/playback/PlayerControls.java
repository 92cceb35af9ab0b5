package com.yahoo.mobile.client.android.yvideosdk.playback;

/**
 * Implementations can be released and report readiness and a status text.
 */
public interface PlayerControls {

    void release();

    boolean play();

    String getStatusText();
}
