package com.yahoo.mobile.client.android.guide.watchlist2;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

/**
 * Adds spacing between each Players row.
 */
public final class RowSpacingDecoration extends RecyclerView.ItemDecoration {

  private final int itemMargin;
  protected final int firstItemTop;

  /**
   * Both offsets are fixed in pixels at construction.
   */
  public RowSpacingDecoration(SystemBarOffsets offsets, BaseGuideActivity activity) {
    itemMargin = activity.getResources().getDimensionPixelSize(R.dimen.fuji_item_margin);
    // First item top offset should be the item margin + the ab height
    firstItemTop = itemMargin + offsets.getActionBarTotalHeight();
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    // Views without a position keep their offsets untouched.
    if (position != RecyclerView.NO_POSITION) {
      // Position 0 gets the first item offset, for example 16 + 56 = 72 px; every other row gets
      // the item margin.
      outRect.top = position == 0 ? firstItemTop : itemMargin;
    }
  }
}
