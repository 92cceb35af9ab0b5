package com.yahoo.mobile.client.android.yvideosdk.ui;

/**
 * Receives player events coming from the chrome player controls or the player, such as
 * playback errors, play state changes and chrome visibility.
 */
public interface PlayerEventListener {
    /**
     * Presenters call these only when a listener is set. A null listener means events are dropped.
     */
    void onPlaybackError(int errorCode, String errorText);

    void onPlayStateChanged(boolean isPlaying);

    void onAdTitleChanged(String title);

    void onSeekingChanged(boolean isSeeking);

    void onChromeToggled(boolean showing);

    /**
     * Called on a more-info tap, after the click beacon and before the URL is opened.
     */
    void onAdClickThrough();
}
