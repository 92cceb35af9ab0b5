/*
 * A FrameLayout that sizes itself to a content aspect ratio, 16:9 until a video size arrives
 * through SizeChangeListener.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.scaling;

import android.content.Context;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout2 extends FrameLayout implements SizeChangeListener {

    private int ratioWidth = 16;
    private int ratioHeight = 9;

    public AspectRatioFrameLayout2(Context context) {
        super(context, null, 0);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureAspect fills in only the dimension the parent leaves open: an exact width of 1080
        // with a roomy AT_MOST height gives 1080 by 608, both then passed on as EXACTLY.
        int[] measured = ScaleUtils.measureAspect(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight);
        super.onMeasure(MeasureSpec.makeMeasureSpec(measured[0], MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measured[1], MeasureSpec.EXACTLY));
    }

    protected final int getContentWidth() {
        return ratioWidth;
    }

    protected final int getContentHeight() {
        return ratioHeight;
    }

    private int sizeState;

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        // Zero sizes are ignored, and the ratio is replaced only when it differs by more than
        // 0.01: 1280x720 keeps 16:9, while 640x480 switches to 640:480 and relayouts.
        if (sizeState <= 1 && width != 0 && height != 0) {
            sizeState = 1;
            if (Math.abs((float) ratioWidth/ratioHeight - (float)width/height) > 0.01f) {
                ratioHeight = height;
                ratioWidth = width;
                requestLayout();
            }
        }
    }
}
