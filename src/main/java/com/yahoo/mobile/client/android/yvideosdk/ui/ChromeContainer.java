/*
 * RelativeLayout that holds the player chrome and keeps an optional ChromeListener; touch dispatch
 * goes straight to the default handling.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ChromeContainer extends RelativeLayout {

    private ChromeListener chromeListener;

    public ChromeContainer(Context context) {
        super(context);
    }

    public ChromeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChromeListener(ChromeListener listener) {
        chromeListener = listener;
    }

    /**
     * Returning false tells Android the children do not overlap, so alpha changes can be drawn
     * without an offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public interface ChromeListener {
    }
}
