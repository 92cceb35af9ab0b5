/*
 * Extends the shared grid spacing for the results grid by adding extra space below every item in
 * the final row, so the last row can scroll clear of the bottom edge. Its pixel sizes are read
 * once from resources when it is constructed.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.browse.GridSpacingDecoration;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

public final class IngredientGridDecoration extends GridSpacingDecoration {
    private final int ingredientSize;
    private final int totalItemMargin;
    public IngredientGridDecoration(SystemBarOffsets systemBarOffsets, BaseGuideActivity baseGuideActivity) {
        super(systemBarOffsets, baseGuideActivity);
        Resources resources = baseGuideActivity.getResources();
        this.ingredientSize = resources.getDimensionPixelSize(R.dimen.ingredient_size);
        // Doubled for a margin on each side of an item.
        this.totalItemMargin = resources.getDimensionPixelSize(R.dimen.fuji_item_margin) * 2;
    }

    // Items in the last row get extra bottom space.
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State sVar) {
        super.getItemOffsets(rect, view, recyclerView, sVar);
        int d = recyclerView.getChildAdapterPosition(view);
        int a = sVar.getItemCount();
        // itemsPerRow comes from GridSpacingDecoration and must not be zero, or this modulo throws
        // ArithmeticException.
        int i = a % this.itemsPerRow;
        int lastRowCount = i == 0 ? this.itemsPerRow : i;
        // With itemsPerRow 3 and 7 items, 7 % 3 = 1, so the bound is (7 - 1) - 1 = 5 and only
        // position 6 qualifies. With 6 items the remainder is 0, so lastRowCount is 3 and
        // positions 3 to 5 qualify.
        if ((d > (a + -1) - lastRowCount ? 1 : 0) != 0) {
            // Adds to whatever bottom offset the superclass set: one ingredient size plus a margin
            // on each side.
            rect.bottom = rect.bottom + (this.ingredientSize + this.totalItemMargin);
        }
    }
}
