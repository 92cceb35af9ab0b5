/*
 * Sets the top gap above each watchlist row: the first adapter position gets the full action bar
 * height from SystemBarOffsets, every other row the watchlist_spacing dimension in pixels.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int itemSpacing;
    private final int headerSpacing;

    public SpacingItemDecoration(
            BaseGuideActivity activity,
            SystemBarOffsets spacing) {
        itemSpacing = activity.getResources().getDimensionPixelSize(R.dimen.watchlist_spacing);
        headerSpacing = spacing.getActionBarTotalHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default implementation zeroes outRect, so only the top edge is set here.
        super.getItemOffsets(outRect, view, parent, state);

        final int pos = parent.getChildAdapterPosition(view);
        // Only the first row of the whole list gets headerSpacing; any later header row, and a
        // view with no adapter position (NO_POSITION), gets itemSpacing.
        if (pos == 0) {
            outRect.top = headerSpacing;
        } else {
            outRect.top = itemSpacing;
        }
    }
}
