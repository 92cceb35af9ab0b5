package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;

/**
 * Holds configuration properties for the lightbox UI
 */
public final class LightboxHelper {
    private final String experienceName;

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    /**
     * Constructor
     *
     * @param experienceName experience name set on the built input options
     */
    public LightboxHelper(String experienceName) {
        this.experienceName = experienceName;
    }

    /**
     * Builds {@link InputOptions} with video SDK parameters
     *
     * @param yVideo video to be loaded
     * @return Input options to be used to load the appropriate video in the player
     */
    public InputOptions buildInputOptions(YVideo yVideo) {
        // yVideo must be non-null.
        String siteId = yVideo.getSiteId();
        String publisher = yVideo.getPublisher();
        // A non-empty site id loads by UUID; otherwise the publisher value is used as the video
        // URL. Both branches set the same poster, scale types and experience name, so a change to
        // one must be mirrored in the other.
        InputOptions options = siteId != null && !siteId.isEmpty() ?
                InputOptions.builder()
                        .videoUUid(siteId)
                        .posterUrl(yVideo.getCopyright())
                        .rawImageScaleType(6)
                        .rawVideoScaleType(4)
                        .experienceName(experienceName)
                        .build()
                :
                InputOptions.builder()
                        .videoUrl(publisher)
                        .posterUrl(yVideo.getCopyright())
                        .rawImageScaleType(6)
                        .rawVideoScaleType(4)
                        .experienceName(experienceName)
                        .build();

        return options;
    }

    /**
     * Builds a new listener on each call. It must get both scroll and touch callbacks, because its
     * scroll flag is set only from touch events.
     */
    public static ScrollAwarePlayerListener createScrollListener(AutoPlayManager presenter,
                                                                 ScrollAwarePlayerListener.PlayerProvider playerProvider) {
        return new ScrollAwarePlayerListener(presenter, playerProvider);
    }
}
