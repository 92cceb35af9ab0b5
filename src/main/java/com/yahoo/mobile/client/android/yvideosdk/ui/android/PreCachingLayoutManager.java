/*
 * A LinearLayoutManager that lays out extra space beyond the visible area, so nearby items are
 * prepared before they scroll in, and whose smooth scroll runs at a fixed speed tied to screen
 * density.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.android;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public class PreCachingLayoutManager extends LinearLayoutManager {
    private int extraLayoutSpace = -1;
    /**
     * Kept for the LinearSmoothScroller built on each smoothScrollToPosition call.
     */
    private Context context;

    public PreCachingLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public PreCachingLayoutManager(Context context, int extraLayoutSpace) {
        super(context);
        this.context = context;
        // Only this constructor sets a value; the others leave -1, so getExtraLayoutSpace() returns 600.
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    protected final int getExtraLayoutSpace(RecyclerView.State state) {
        // Any value of 0 or below falls back to 600 px, so passing 0 to the two-argument
        // constructor also gives 600.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return 600;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context){
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction comes from LinearLayoutManager's own computation for the target
                // position.
                return PreCachingLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 480 dpi this is about 0.021 ms, so a 1000 px scroll
                // takes about 21 ms.
                return 10f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
