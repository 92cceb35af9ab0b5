package com.yahoo.mobile.client.android.yvideosdk.playback;

/**
 * Implementations can retry loading, start playback and report a status text.
 */
public interface PlayerControls {

    void retry();

    boolean play();

    String getStatusText();
}
