package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;

import java.util.List;

/**
 * Wrapper for {@link LightboxVideoQueue.QueueListener} that listens for changes in the queue
 * and passes them on to the {@link LightboxController}
 */

final class ControllerQueueListener implements LightboxVideoQueue.QueueListener {
    final LightboxController controller;

    ControllerQueueListener(LightboxController controller) {
        this.controller = controller;
    }

    @Override
    public void onVideoSelected(String videoId) {
        // Selection is routed through the controller, which asks the view to play the video.
        controller.selectVideo(videoId);
    }

    @Override
    public void onVideosLoaded(List<YVideo> videos) {
        // The list starts with the current video, as built by LightboxVideoQueue.notifyListeners.
        controller.view.showVideos(videos);
    }

    @Override
    public void onNextVideoId(String videoId) {
        controller.view.showError(videoId);
    }
}
