/*
 * Sets the spacing around items in a grid RecyclerView. It reads the column count and item margin
 * from resources once, in the constructor. Each item gets half a margin on its left and right and
 * a full margin below. Only items in the first row get a top offset, which also clears the action
 * bar height.
 */
package com.yahoo.mobile.client.android.guide.browse;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

/**
 * An item decoration that adds margins around grid items, with an extra top offset for the first row.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Column count from resources; it decides which positions count as the first row.
     */
    protected final int itemsPerRow;
    protected final int margin;
    protected final int halfMargin;
    protected final int topOffset;

    //============================================
    // Constructor
    //============================================

    public GridSpacingDecoration(final SystemBarOffsets systemBarOffsets,
                                 final BaseGuideActivity activity) {
        // Load resources
        Resources res = activity.getResources();
        itemsPerRow = res.getInteger(R.integer.items_per_row);
        margin = res.getDimensionPixelSize(R.dimen.fuji_item_margin);
        // Integer division: a margin of 9 px gives 4 px per side, so two neighbours sit 8 px
        // apart.
        halfMargin = margin/2;
        // Example: a 16 px margin with a 56 px total action bar height gives a first-row top
        // offset of 72 px.
        topOffset = margin + systemBarOffsets.getActionBarTotalHeight();

    }

    //============================================
    // Overrides
    //============================================

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Views no longer bound to an adapter position are skipped, so their outRect is left as
        // passed in.
        if (pos != RecyclerView.NO_POSITION) {
            // With 2 items per row, positions 0 and 1 get `topOffset` and position 2 gets 0; space
            // between rows comes only from the bottom margin.
            int top = (pos < itemsPerRow) ? topOffset : 0;
            int left = halfMargin;
            int right = halfMargin;
            int bottom = margin;
            outRect.set(left, top, right, bottom);
        }
    }
}
