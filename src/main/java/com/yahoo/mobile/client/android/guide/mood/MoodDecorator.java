/*
 * Extends the collection grid spacing so the bottom row of cards leaves room for the ingredient
 * strip. The superclass offsets are kept, and the strip height plus twice the item margin is added
 * below each item of the last row.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.collection.CollectionDecorator;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

@PerActivity
public class MoodDecorator extends CollectionDecorator {
    private final int spacing;
    private final int ingredientSize;

    public MoodDecorator(
            FullBleedHelper helper,
            BaseActivity activity
    ) {
        super(helper, activity);

        Resources res = activity.getResources();
        ingredientSize = res.getDimensionPixelSize(R.dimen.ingredient_size);
        spacing = res.getDimensionPixelSize(R.dimen.fuji_item_margin) * 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.c(view);
        int count = state.d();
        // itemsPerRow comes from the superclass. With count 7 and 3 per row, 7 % 3 is 1, so only
        // position 6 passes position > 5. With count 6 the remainder 0 becomes a full row of 3,
        // and positions 3 to 5 qualify.
        int lastRow = count % itemsPerRow;
        lastRow = (lastRow == 0) ? itemsPerRow : lastRow;

        // Leave room below the last row for the ingredient strip
        boolean isLastRow = position > (count - 1 - lastRow);
        if (isLastRow) {
            outRect.bottom += ingredientSize + spacing;
        }
    }
}
