/*
 * An ImageView that scales its drawable to the view's width and pins it to the top-left, so any
 * extra height is cut off at the bottom. The matrix is recomputed in setFrame each time the view
 * is laid out, before the new frame is applied.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {
    public TopCropImageView(Context context) {
        super(context);
        setupScaleType();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScaleType();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupScaleType();
    }

    void setupScaleType() {
        // The MATRIX scale type makes ImageView use the matrix set in setFrame instead of its own
        // fitting.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed;
        if (getDrawable() == null) {
            changed = super.setFrame(l, t, r, b);
        } else {
            // scale to the view's width, anchored at the top-left corner
            Matrix matrix = getImageMatrix();
            // The scale is view width over the drawable's intrinsic width. A 1080 px view and a
            // 540 px drawable give 2.0 on both axes.
            float scaleFactor = ((float)(r - l))/((float)getDrawable().getIntrinsicWidth());
            matrix.setScale(scaleFactor, scaleFactor, 0f, 0f);
            setImageMatrix(matrix);

            changed = super.setFrame(l, t, r, b);
        }
        return changed;
    }
}
