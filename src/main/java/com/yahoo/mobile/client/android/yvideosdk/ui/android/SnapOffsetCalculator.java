/*
 * A LinearSnapHelper that snaps the target view's start edge, not its centre, to the start of the
 * list's padded area, on whichever axis the layout manager scrolls.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.android;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

public final class SnapOffsetCalculator extends LinearSnapHelper {

    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    @Override
    public final int[] calculateDistanceToFinalSnap(
            final RecyclerView.LayoutManager layoutManager, final View targetView) {
        final OrientationHelper helper;
        // Each axis gets its OrientationHelper built once and reused on later calls.
        if (layoutManager.canScrollVertically()) {
            if (horizontalHelper == null) {
                horizontalHelper = OrientationHelper.createVerticalHelper(layoutManager);
            }
            helper = horizontalHelper;
        } else {
            if (verticalHelper == null) {
                verticalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            helper = verticalHelper;
        }
        // With a decorated start of 120 px and a leading padding of 16, the list scrolls 104 px; a
        // view already past the start gives a negative distance.
        int distance = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();

        if (layoutManager.canScrollVertically()) {
            return new int[]{0, distance};
        } else {
            return new int[]{distance, 0};
        }
    }
}
