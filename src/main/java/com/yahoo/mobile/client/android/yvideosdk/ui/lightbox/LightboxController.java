package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

/**
 * Controller responsible for responding to changes, or user interaction, in the {@link
 * LightboxVideoQueue}.
 */

public final class LightboxController {

    final LightboxVideoQueue queue;
    final LightboxView view;

    public LightboxController(LightboxVideoQueue queue, LightboxView view) {
        this.queue = queue;
        this.view = view;
    }

    /**
     * Cancels any ongoing requests
     */
    public void cancelRequests() {
        // Either request may be null. loadRequest is set only when the queue started without a
        // video or player, and relatedRequest only after a related fetch.
        if (queue.relatedRequest != null) {
            queue.relatedRequest.cancel();
        }
        if (queue.loadRequest != null) {
            queue.loadRequest.cancel();
        }
    }

    /**
     * Selects a video to be used as the active video in the player
     * @param videoId SiteId of the video to select
     */
    public void selectVideo(String videoId) {
        // Passed straight to the view; the queue is not consulted.
        view.playVideo(videoId);
    }

    /**
     * Asks the view to refresh its video listing
     */
    public void refreshView() {
        view.refresh();
    }

}
