/*
 * Sets horizontal spacing between ingredient tiles. The first item gets a full margin before it
 * and the last a full margin after it; every other side gets half a margin.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;

@PerActivity
public class IngredientsItemDecoration extends RecyclerView.ItemDecoration {
    private final int edgeMargin;
    private final int innerMargin;

    public IngredientsItemDecoration(BaseActivity activity) {
        edgeMargin = activity.getResources().getDimensionPixelSize(R.dimen.fuji_item_margin);
        // Halving gives two neighbouring tiles one full margin between them. With edgeMargin 16,
        // innerMargin is 8. For position values 0, 1 and 2 with state.d() returning 3, the
        // left/right offsets are 16/8, 8/8 and 8/16.
        innerMargin = edgeMargin / 2;
    }

    @Override
    public void getItemOffsets(
         Rect outRect,
         View view,
         RecyclerView parent,
         RecyclerView.State state
    ) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.c(view);
        int left = innerMargin;
        int right = innerMargin;

        if (position == 0) {
            left = edgeMargin;
        }

        if (position == state.d() - 1) {
            right = edgeMargin;
        }

        outRect.left = left;
        outRect.right = right;
    }
}
