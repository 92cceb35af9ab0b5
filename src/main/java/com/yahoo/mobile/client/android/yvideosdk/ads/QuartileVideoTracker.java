package com.yahoo.mobile.client.android.yvideosdk.ads;

import com.yahoo.mobile.client.android.yvideosdk.listeners.ThresholdTracker;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;

/**
 * Tracks playhead position to inform when a quartile threshold is crossed.
 * {@link #QUARTILE_FRACTIONS} represents the fractions for each quartile.
 */
public abstract class QuartileVideoTracker extends ThresholdTracker {

    /**
     * This array is parallel to QUARTILE_EVENTS: index 0 is start at 0, through index 4, which is
     * complete at 1. Both arrays must keep the same length and order.
     */
    private static final float[] QUARTILE_FRACTIONS = {
            0, 0.25f, 0.5f, 0.75f, 1};
    private static final AdEnums.VastEventType.QuartileEvent[] QUARTILE_EVENTS = {
            AdEnums.VastEventType.QuartileEvent.start,
            AdEnums.VastEventType.QuartileEvent.firstQuartile,
            AdEnums.VastEventType.QuartileEvent.midpoint,
            AdEnums.VastEventType.QuartileEvent.thirdQuartile,
            AdEnums.VastEventType.QuartileEvent.complete,
    };

    protected QuartileVideoTracker() {
        super(QUARTILE_FRACTIONS);
    }

    @Override
    public final void onThresholdCrossed(int idx) {
        // idx is the position of the crossed fraction in QUARTILE_FRACTIONS. For example, 2 is 0.5
        // and maps to midpoint.
        final AdEnums.VastEventType.QuartileEvent eventType = QUARTILE_EVENTS[idx];
        trackQuartile(eventType);
    }

    /**
     * Report the given quartile: start for 0%, firstQuartile for 25%, midpoint for 50%,
     * thirdQuartile for 75% and complete for 100%.
     *
     * @param quartileEvent The quartiles
     */
    public abstract void trackQuartile(AdEnums.VastEventType.QuartileEvent quartileEvent);
}
