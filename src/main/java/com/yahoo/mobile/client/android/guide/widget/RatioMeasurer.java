/*
 * Turns a measure spec into a pair of specs: the original unchanged, and an EXACTLY spec whose
 * size is the original size times a mutable ratio. The ratio is read when measure is called, so
 * setRatio affects only later measurements.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.view.View;

public class RatioMeasurer {

    private float ratio;

    public RatioMeasurer(float ratio) {
        this.ratio = ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public Measurer measure(int measureSpec) {
        return new Measurer(measureSpec, ratio);
    }

    public static class Measurer {

        public final int originalSpec;
        public final int adjustedSpec;

        public Measurer(int measureSpec, float ratio) {
            int originalSize = View.MeasureSpec.getSize(measureSpec);
            // The cast truncates, so size 333 with ratio 0.5 gives 166. The original spec's mode
            // is ignored, so an UNSPECIFIED spec of size 0 yields an exact 0.
            int adjustedSize = (int) (originalSize * ratio);

            this.originalSpec = measureSpec;
            this.adjustedSpec = View.MeasureSpec.makeMeasureSpec(adjustedSize, View.MeasureSpec.EXACTLY);
        }
    }
}
