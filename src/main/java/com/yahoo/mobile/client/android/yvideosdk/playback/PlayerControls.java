package com.yahoo.mobile.client.android.yvideosdk.playback;

/**
 * Implementations can retry loading, start playback and report an error code.
 */
public interface PlayerControls {

    void retry();

    boolean play();

    String getErrorCode();
}
