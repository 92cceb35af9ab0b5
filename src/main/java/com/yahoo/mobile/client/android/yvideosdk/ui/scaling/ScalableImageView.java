/*
 * An ImageView whose drawable is stretched with FIT_XY by default, while its own measured size
 * comes from ScaleUtils.computeLayoutSize; the measure scale type decides the box and the stretch
 * fills it.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.scaling;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.yahoo.mobile.client.share.logging.Log;

public final class ScalableImageView extends ImageView {

    public ScalableImageView(Context context) {
        super(context);
        // Calls the superclass directly so that the overriding setScaleType below does not log.
        super.setScaleType(ImageView.ScaleType.FIT_XY);

    }

    @Override
    public final void setScaleType(ScaleType scaleType) {
        Log.debug("ScalableImageView", "This view handles ScaleType differently from regular ImageView! Unless you know what you are doing, use setMeasureScaleType() instead for best results.");
        super.setScaleType(scaleType);
    }

    public final void setMeasureScaleType(int scaleType) {
        if (measureScaleType != scaleType) {
            // Only a real change triggers a relayout; the default 0 is handled like the
            // fit-within-bounds types.
            measureScaleType = scaleType;
            requestLayout();
        }
    }

    public final void setMeasureScaleType(ImageView.ScaleType scaleType) {
        setMeasureScaleType(ScaleUtils.toScaleCode(scaleType));
    }

    private int measureScaleType;

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result of super.onMeasure is replaced below. With no drawable the size comes from
        // the specs alone, and a parent that is not a FrameLayout throws IllegalStateException.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w, h;
        Drawable drawable = getDrawable();
        if (drawable == null) {
            w = h = 0;
        } else {
            w = drawable.getIntrinsicWidth();
            h = drawable.getIntrinsicHeight();
        }
        int[] size = ScaleUtils.computeLayoutSize(this, widthMeasureSpec, heightMeasureSpec, w, h, measureScaleType);
        setMeasuredDimension(size[0], size[1]);
    }
}
