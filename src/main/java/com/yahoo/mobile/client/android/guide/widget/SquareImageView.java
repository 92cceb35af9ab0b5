/*
 * Measures by passing only the width spec to a MeasureSpecFactory whose scale is never set here,
 * and uses the two values it returns as the measured width and height.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that measures into a square
 */
public class SquareImageView extends ImageView {
    MeasureSpecFactory squareMeasurer;

    public SquareImageView(Context context) {
        super(context);
        init();
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        squareMeasurer = new MeasureSpecFactory();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpecFactory.ScaledMeasureSpec scaledMeasureSpec = squareMeasurer.createSpec(widthMeasureSpec);
        // The parent's heightMeasureSpec is not consulted; the height comes only from the width
        // spec through the factory.
        setMeasuredDimension(scaledMeasureSpec.originalSpec, scaledMeasureSpec.scaledSpec);
    }
}
