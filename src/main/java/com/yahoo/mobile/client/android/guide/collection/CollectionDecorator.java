/*
 * Gives each list item its spacing: half a margin on each side, a full margin below, and for the
 * first row a top offset that also clears the status bar and action bar heights. All sizes are
 * read once, from resources and FullBleedHelper, in the constructor.
 */
package com.yahoo.mobile.client.android.guide.collection;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerCollectionActivity;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

@PerCollectionActivity
public class CollectionDecorator extends RecyclerView.g {
    protected final int headerOffset;
    protected final int itemsPerRow;
    protected final int halfItemMargin;
    protected final int itemMargin;


    public CollectionDecorator(FullBleedHelper fullBleedHelper, BaseActivity activity) {
        Resources res = activity.getResources();
        itemsPerRow = res.getInteger(R.integer.items_per_row);
        itemMargin = res.getDimensionPixelSize(R.dimen.fuji_item_margin);
        // Integer division: a 15px margin gives 7px per side, so adjacent items end up 14px apart
        // horizontally.
        halfItemMargin = itemMargin / 2;
        // Example: a 16px margin, a 24px status bar and a 56px action bar give an offset of 96px.
        headerOffset = itemMargin + fullBleedHelper.getStatusBarHeight() + fullBleedHelper.getActionBarHeight();
    }

    @Override
    public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.r state) {
        int position = parent.c(view);
        // When c() yields -1, the method returns without setting outRect.
        if (position == -1) {
            return;
        }

        // Only positions below itemsPerRow get the header offset. With 3 items per row, positions
        // 0 to 2 get it and position 3 onward get 0.
        int top = (position < itemsPerRow) ? headerOffset : 0;
        int left = halfItemMargin, right = halfItemMargin;
        int bottom = itemMargin;

        outRect.set(left, top, right, bottom);
    }
}
