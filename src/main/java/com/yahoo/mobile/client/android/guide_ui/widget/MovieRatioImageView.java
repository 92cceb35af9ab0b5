/*
 * An ImageView whose height is 1.5 times its width, cropping the image to fill that shape.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MovieRatioImageView extends ImageView {
    public MovieRatioImageView(Context context) {
        super(context);
        init();
    }

    public MovieRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovieRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // CENTER_CROP fills the 2:3 box and crops whatever overflows, instead of letterboxing.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures first so its result can seed the ratio.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean hasExactHeight = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY);

        float RatioDenominator = 1.5f;
        int measuredWidth;
        int measuredHeight;

        // An exact height wins, so 300 px gives width 200. Otherwise the measured width drives the
        // result, so 200 px gives height 300.
        if (hasExactHeight) {
            measuredHeight = getMeasuredHeight();
            measuredWidth = Math.round(measuredHeight / RatioDenominator);
        } else {
            measuredWidth = getMeasuredWidth();
            measuredHeight = Math.round(measuredWidth * RatioDenominator);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
