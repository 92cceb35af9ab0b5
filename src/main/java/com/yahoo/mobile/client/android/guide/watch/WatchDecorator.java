/*
 * Adds vertical spacing above list rows. The first row is pushed down by the item margin plus the
 * status bar and action bar heights, so it starts below those bars; every other row gets just the
 * margin. All heights are computed once in the constructor.
 */
package com.yahoo.mobile.client.android.guide.watch;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerWatch;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

@PerWatch
public class WatchDecorator extends RecyclerView.ItemDecoration {
    private final int itemMargin;
    protected final int topOffset;

    public WatchDecorator(FullBleedHelper fullBleedHelper, BaseActivity activity) {
        itemMargin = activity.getResources().getDimensionPixelSize(R.dimen.fuji_item_margin);
        // Example: a 16 px margin, a 24 px status bar and a 56 px action bar give a 96 px top
        // offset.
        topOffset = itemMargin + fullBleedHelper.getStatusBarHeight() + fullBleedHelper.getActionBarHeight();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.c(view);

        // Rows without a position keep their outRect unchanged; every row except the first gets the
        // item margin.
        if (position != RecyclerView.NO_POSITION) {
            outRect.top = (position == 0 ? topOffset : itemMargin);
        }
    }
}
