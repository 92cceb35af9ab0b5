package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import android.content.res.Configuration;

import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;

import java.util.List;

/**
 * View contract of the lightbox, driven by the {@link LightboxController}.
 */

public interface LightboxView {

    /**
     * Calls arrive through LightboxController and ControllerQueueListener, which pass values on
     * without checking them.
     */
    void close();

    /**
     * Notify of configuration changes.
     *
     * @param config new configuration instance
     */
    void onConfigurationChanged(Configuration config);

    void showError(String errorMessage);

    /**
     * Passes video listing to be shown in the playlist
     * @param videos videos to be displayed by the list
     */
    void showVideos(List<YVideo> videos);

    /**
     * Trigger playback of a video
     * @param videoId id of video to be loaded
     */
    void playVideo(String videoId);

    /**
     * Gets the current video index in the displayed list
     * @return positional index of current video
     */
    int getCurrentIndex();

    void release();

    /**
     * Refreshes the displayed video listing
     */
    void refresh();
}
