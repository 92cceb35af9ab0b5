/*
 * A RecyclerView whose public scrollEnabled flag can turn scrolling off: when false it reports no
 * vertical scroll range and never intercepts touches, so touch events pass on to its children.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.android;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomRecyclerView extends RecyclerView {
    public boolean scrollEnabled = true;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int computeVerticalScrollRange() {
        if (scrollEnabled) {
            return super.computeVerticalScrollRange();
        } else {
            // A zero range leaves the vertical scrollbar nothing to show.
            return 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
