package com.yahoo.mobile.client.android.guide.mood;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;

public final class IngredientSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int itemMargin;
    private final int halfItemMargin;
    private final int overflow;
    public IngredientSpacingDecoration(BaseGuideActivity baseGuideActivity) {
        Resources resources = baseGuideActivity.getResources();
        this.itemMargin = resources.getDimensionPixelSize(R.dimen.fuji_item_margin);
        // This uses integer division, so an odd margin such as 15 gives 7.
        this.halfItemMargin = this.itemMargin / 2;
        this.overflow = resources.getDimensionPixelSize(R.dimen.ingredient_overflow);
    }

    // First and last items get a full margin on their outer side, the rest half a margin.
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State sVar) {
        super.getItemOffsets(rect, view, recyclerView, sVar);
        int d = recyclerView.getChildAdapterPosition(view);
        // Overflow is subtracted from each side. For example, with margin 16 and overflow 4, the
        // first item's left is 12 and an inner side is 8 - 4 = 4. An overflow larger than the
        // margin gives negative offsets.
        int left = d == 0 ? this.itemMargin - this.overflow : this.halfItemMargin - this.overflow;
        // When d is both 0 and sVar.getItemCount() - 1, both sides get the full margin.
        int right = d == sVar.getItemCount() + -1 ? this.itemMargin - this.overflow : this.halfItemMargin - this.overflow;
        rect.left = left;
        rect.right = right;
    }
}
