/*
 * An ImageView whose measured size keeps the height at 1.5 times the width. When the parent fixes
 * the height exactly, the width is derived from it; in every other case the width measured by
 * ImageView decides and the height follows.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MovieRatioImageView extends ImageView {

    public MovieRatioImageView(Context context) {
        super(context);
    }

    public MovieRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width;
        int height;
        boolean heightDefined = heightMode == MeasureSpec.EXACTLY;
        if (heightDefined) {
            height = getMeasuredHeight();
            // An exact height of 300 gives a width of 200. In the other branch, a width of 200
            // gives a height of 300.
            width = Math.round(height / 1.5f);
        } else {
            width = getMeasuredWidth();
            height = Math.round(width * 1.5f);
        }

        setMeasuredDimension(width, height);
    }
}
