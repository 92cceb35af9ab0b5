/*
 * Tracks a progress value against a list of thresholds and calls the subclass hook when the
 * highest threshold reached changes to a new one. update scans from the last threshold down and
 * takes the first one progress has reached, so it finds the largest crossed threshold only when
 * the array is in ascending order.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

public abstract class ThresholdTracker {
    final private float[] thresholds;

    /**
     * Index of the threshold crossed on the last update; it is -1 before any update and after
     * progress drops below every threshold.
     */
    public int currentIndex;

    public ThresholdTracker(final float[] thresholds) {
        this.thresholds = thresholds;
        currentIndex = -1;
    }

    /**
     * Example with thresholds {0.25, 0.5, 0.75}: progress 0.6 sets index 1 and fires; a later 0.7
     * fires nothing; 0.2 resets the index to -1 without firing; NaN leaves the index unchanged.
     */
    public final void update(final float progress) {

        float crossedThreshold = -1.0f;

        if (!Float.isNaN(progress)) {
            // Use the largest threshold crossed
            int crossedIndex = -1;
            for (int i = thresholds.length - 1; i >= 0; i--) {
                if (progress >= thresholds[i]) {
                    crossedIndex = i;
                    break;
                }
            }

            // Detect whether the most recent threshold changed
            if (crossedIndex >= 0 && currentIndex != crossedIndex) {
                crossedThreshold = thresholds[crossedIndex];
            }
            currentIndex = crossedIndex;
        }

        // A crossed threshold that is negative never triggers the hook, because of this
        // non-negative check.
        if (crossedThreshold >= 0.0f) {
            onThresholdCrossed(currentIndex);
        }
    }

    public abstract void onThresholdCrossed(final int thresholdIndex);
}
