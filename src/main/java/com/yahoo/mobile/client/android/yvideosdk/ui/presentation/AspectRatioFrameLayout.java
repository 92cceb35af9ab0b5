/*
 * Keeps a FrameLayout at a set width-to-height ratio: setAspectRatio requests a layout only when
 * the value changes, and onMeasure derives one side from the other.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout that sizes itself to a fixed aspect ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {
    /**
     * Width over height; zero, the default, leaves normal FrameLayout sizing.
     */
    private float aspectRatio;

    public AspectRatioFrameLayout(Context paramContext)
    {
        super(paramContext);
    }

    public AspectRatioFrameLayout(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public void setAspectRatio(float paramFloat)
    {
        if (this.aspectRatio != paramFloat)
        {
            this.aspectRatio = paramFloat;
            requestLayout();
        }
    }

    public float getAspectRatio()
    {
        return this.aspectRatio;
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2){
        // Measures normally first, so a zero ratio or the early return below still leaves a valid
        // measured size.
        super.onMeasure(paramInt1, paramInt2);

        if (this.aspectRatio != 0.0F)
        {
            int width;
            int height;
            // A bounded or exact width drives the height: with width 300 and ratio 1.5, an inexact
            // height becomes 200, while an exact height spec is kept as given.
            if (View.MeasureSpec.getMode(paramInt1) != View.MeasureSpec.UNSPECIFIED)
            {
                width = View.MeasureSpec.getSize(paramInt1);
                if (View.MeasureSpec.getMode(paramInt2) == View.MeasureSpec.EXACTLY)
                {
                    height = View.MeasureSpec.getSize(paramInt2);
                }
                else
                {
                    height = (int) (width / this.aspectRatio);
                }
            }
            else
            {
                if (View.MeasureSpec.getMode(paramInt2) == View.MeasureSpec.UNSPECIFIED)
                {
                    // With neither side constrained there is nothing to scale from, so the plain
                    // measure stands.
                    return;
                }
                height = View.MeasureSpec.getSize(paramInt2);
                if (View.MeasureSpec.getMode(paramInt1) == View.MeasureSpec.EXACTLY)
                {
                    width = View.MeasureSpec.getSize(paramInt1);
                }
                else
                {
                    // Height drives width here: height 200 at ratio 1.5 gives width 300.
                    width = (int) (height * this.aspectRatio);
                }
            }
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
    }
}
