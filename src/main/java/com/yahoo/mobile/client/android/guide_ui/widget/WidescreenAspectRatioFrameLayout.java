/*
 * A FrameLayout held to a 16:9 shape: after the normal measure pass it recomputes one dimension
 * from the other.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WidescreenAspectRatioFrameLayout extends FrameLayout {
    private float aspectRatio = 16f/9f;

    public WidescreenAspectRatioFrameLayout(Context context) {
        super(context);
    }

    public WidescreenAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidescreenAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean hasExactHeight = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY);
        int measuredWidth;
        int measuredHeight;

        // An exact height drives the width, so 180 px gives 320. Otherwise the measured width
        // drives the height, so 320 px gives 180.
        if (hasExactHeight) {
            measuredHeight = getMeasuredHeight();
            measuredWidth = Math.round(measuredHeight * aspectRatio);
        } else {
            measuredWidth = getMeasuredWidth();
            measuredHeight = Math.round(measuredWidth / aspectRatio);
        }

        // Children were measured by super against the original specs; only this layout's own size
        // is changed here.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
