/*
 * A TextureView whose measured size comes from the video size and a scale type code through
 * ScaleUtils.computeLayoutSize. When attached, it finds the nearest ancestor that implements
 * SizeChangeListener, such as AspectRatioFrameLayout2, and reports the current video size to it;
 * detaching drops that listener.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.scaling;

import android.content.Context;
import android.view.TextureView;
import android.view.ViewParent;
import android.widget.ImageView;

public class ScalableTextureView extends TextureView {
    /**
     * Read by onMeasure; while zero, the size comes from the specs alone.
     */
    public int videoWidth;
    public int videoHeight;
    public SizeChangeListener sizeListener;

    public ScalableTextureView(Context context) {
        super(context);
    }

    public void setScaleType(int type) {
        if (scaleType != type) {
            scaleType = type;
            requestLayout();
        }
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        setScaleType(ScaleUtils.toScaleCode(scaleType));
    }

    // FIT_CENTER
    private int scaleType = 4;

    public void setSizeListener(SizeChangeListener listener) {
        sizeListener = listener;
        // A listener set after the size is known gets it replayed at once; a null listener or an
        // unset size sends nothing.
        if (sizeListener != null && videoWidth > 0 && videoHeight > 0) {
            sizeListener.onVideoSizeChanged(videoWidth, videoHeight);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent p = getParent();
        // Walks up the parents and stops at the first listener found.
        while (p != null) {
            if (p instanceof SizeChangeListener) {
                setSizeListener((SizeChangeListener) p);
                break;
            } else {
                p = p.getParent();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setSizeListener(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = ScaleUtils.computeLayoutSize(this, widthMeasureSpec, heightMeasureSpec, videoWidth, videoHeight, scaleType);
        setMeasuredDimension(size[0], size[1]);
    }
}
