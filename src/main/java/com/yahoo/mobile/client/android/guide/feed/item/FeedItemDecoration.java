/*
 * Styles each feed row by its holder's viewType whenever RecyclerView asks for item offsets. It
 * sets the background and padding on the view itself and never writes to outRect. The two pixel
 * sizes are read once, from dimension resources, in the constructor. Program-row types also pad
 * the row's translucent area, adding bottom padding only when the row reaches the end of its
 * card's items.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerFeedItem;

@PerFeedItem
class FeedItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Used for both the side padding and the top and bottom padding of the rows.
     */
    private int horizontalMargin;
    /**
     * Used only as the top padding of the translucent area.
     */
    private int itemMargin;

    public FeedItemDecoration(Context context) {
        horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.fuji_card_horizontal_margin);
        itemMargin = context.getResources().getDimensionPixelSize(R.dimen.fuji_item_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only type 1 uses this value, comparing it with 1.
        int position = parent.c(view);
        // The cast assumes every holder here is a FeedViewHolder, as FeedAdapter creates them.
        FeedAdapter.FeedViewHolder holder = (FeedAdapter.FeedViewHolder) parent.a(view);
        switch (holder.viewType) {
            case 2:
                // Fully transparent, so whatever lies behind the row shows through.
                view.setBackgroundColor(0x00000000);
                break;
            case 1:
                // The title at position 1 gets its own background resource; every other type-1
                // title gets the plain feed background.
                if (position == 1) {
                    view.setBackgroundResource(R.drawable.feed_section_first_title);
                } else {
                    view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));
                }
                // With no bottom padding, the title sits directly on the row that follows.
                view.setPadding(horizontalMargin, horizontalMargin, horizontalMargin, 0);
                break;
            case 3:
                view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));
                // Unlike type 1, this type is padded on all four sides.
                view.setPadding(horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin);
                break;
            case 4:
            case 5:
            case 6:
                view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));

                view.setPadding(horizontalMargin, 0, horizontalMargin, 0);
                // Types 4 to 6 must be bound with ProgramRowData. Other data would throw
                // ClassCastException here.
                FlattenedData.ProgramRowData data = (FlattenedData.ProgramRowData) holder.getData();
                View translucentArea = view.findViewById(R.id.translucent_area);
                // Example with ROW_LENGTH 3: startIndex 3 and totalCount 5 give 6 >= 5, so the row
                // is last and gets bottom padding. startIndex 0 with the same count gives 3 < 5,
                // so it gets none.
                if (data.getStartIndex() + FeedItemUtil.ROW_LENGTH >= data.getTotalCount()) {
                    translucentArea.setPadding(horizontalMargin, itemMargin, horizontalMargin, horizontalMargin);
                } else {
                    translucentArea.setPadding(horizontalMargin, itemMargin, horizontalMargin, 0);
                }
                break;
            default:
                // Any other type only gets the feed background, and its padding is left as it was.
                view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));

        }
    }
}
