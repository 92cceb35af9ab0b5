package com.yahoo.mobile.client.android.yvideosdk.ui.android;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.as;
import android.support.v7.widget.at;
import android.view.View;

public final class SnapOffsetCalculator extends at {

    /**
     * Each helper is built on the first call that takes its branch and then reused for later
     * calls.
     */
    private as horizontalHelper;
    private as verticalHelper;

    @Override
    public final int[] a(
            final RecyclerView.h layoutManager, final View targetView) {
        final as helper;
        if (layoutManager.f()) {
            if (horizontalHelper == null) {
                horizontalHelper = as.b(layoutManager);
            }
            helper = horizontalHelper;
        } else {
            if (verticalHelper == null) {
                verticalHelper = as.a(layoutManager);
            }
            helper = verticalHelper;
        }
        // One distance is computed and placed in one slot of the two-element result; the other
        // slot is 0.
        int distance = helper.a(targetView) - helper.b();

        if (layoutManager.f()) {
            return new int[]{0, distance};
        } else {
            return new int[]{distance, 0};
        }
    }
}
