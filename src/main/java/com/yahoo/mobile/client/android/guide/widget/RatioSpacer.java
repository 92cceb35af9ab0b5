package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.yahoo.mobile.client.android.guide.R;

/**
 * This class is a general solution to creating a ratio based spacer, such as 4:3, 2:1, etc.
 */
public class RatioSpacer extends View {

    /**
     * The factory holds the ratio in its scale field.
     */
    MeasureSpecFactory ratioMeasurer;

    public RatioSpacer(Context context) {
        this(context, null);
    }

    public RatioSpacer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioSpacer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ratioMeasurer = new MeasureSpecFactory();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioSpacer);

        try {
            // Reads index 0 of the RatioSpacer styleable, defaulting to 1 when the attribute is
            // unset.
            ratioMeasurer.scale = a.getFloat(0, 1);
        } finally {
            a.recycle();
        }
    }

    /**
     * The ratio is read in onMeasure, so a new value asks for a new measure pass.
     */
    public void setRatio(float f) {
        ratioMeasurer.scale = f;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec comes from the factory's scaling of the width spec, and the incoming
        // height spec is ignored.
        final MeasureSpecFactory.ScaledMeasureSpec scaledMeasureSpec = ratioMeasurer.createSpec(widthMeasureSpec);
        super.onMeasure(scaledMeasureSpec.originalSpec, scaledMeasureSpec.scaledSpec);
    }
}
