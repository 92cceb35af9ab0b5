/*
 * Wraps an Android measure spec with a resized copy. Each new ScaledMeasureSpec takes the
 * factory's scale at creation time, so changing scale affects only specs created afterwards.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.view.View;

/**
 * Creates {@link ScaledMeasureSpec ScaledMeasureSpecs} whose exact size is the given spec's
 * size multiplied by {@link #scale}.
 */
public final class MeasureSpecFactory {

    /**
     * Package-visible so callers can change it. At 1.0 the scaled size equals the original size,
     * but the mode is still forced to EXACTLY.
     */
    float scale = 1.0f;

    public final ScaledMeasureSpec createSpec(int measureSpec) {
        return new ScaledMeasureSpec(measureSpec, scale);
    }
    
    public static final class ScaledMeasureSpec {
        public final int originalSpec;
        public final int scaledSpec;

        public ScaledMeasureSpec(int measureSpec, float scale) {
            final int measuredSize = View.MeasureSpec.getSize(measureSpec);
            // The cast truncates toward zero, so a size of 101 at scale 0.5 gives 50. The original
            // mode is dropped.
            final int scaledSize = (int) (measuredSize * scale);

            originalSpec = measureSpec;
            scaledSpec = View.MeasureSpec.makeMeasureSpec(scaledSize, View.MeasureSpec.EXACTLY);
        }
    }
}
