/*
 * Styles feed rows while the RecyclerView lays them out. getItemOffsets reads the view holder's
 * position field as a row kind, then sets background and padding directly on the view and leaves
 * outRect untouched. The two margins come from dimension resources read once in the constructor,
 * so every layout pass reuses the same pixel values.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.R;

public final class FeedItemDecoration
  extends RecyclerView.ItemDecoration
{
  private int cardMarginPx;
  private int itemMarginPx;
  
  public FeedItemDecoration(Context context)
  {
    // getDimensionPixelSize converts each resource to whole pixels once, when the decoration is
    // created.
    this.cardMarginPx = context.getResources().getDimensionPixelSize(R.dimen.fuji_card_horizontal_margin);
    this.itemMarginPx = context.getResources().getDimensionPixelSize(R.dimen.fuji_item_margin);
  }
  
  // Styles each item's background and padding by its view type.
  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
  {
    int childPosition = parent.getChildAdapterPosition(view);
    FeedAdapter.FeedViewHolder holder = (FeedAdapter.FeedViewHolder)parent.getChildViewHolder(view);
    // The switch is on the holder's own position field, not on childPosition, which is the adapter
    // index of the view.
    switch (holder.position)
    {
    case 1: 
      // Only a kind-1 row at adapter index 1 gets the first-title drawable; any later kind-1 row
      // gets the plain feed colour.
      if (childPosition == 1) {
        view.setBackgroundResource(R.drawable.feed_section_first_title);
      } else {
        view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));
      }
      view.setPadding(cardMarginPx, cardMarginPx, cardMarginPx, 0);
      break;
    case 2: 
      // Kind-2 rows are made transparent and keep whatever padding they already have.
      view.setBackgroundColor(0);
      break;
    case 3: 
      view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));
      view.setPadding(cardMarginPx, cardMarginPx, cardMarginPx, cardMarginPx);
      break;
    case 4: 
    case 5: 
    case 6: 
    {
      view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));
      view.setPadding(cardMarginPx, 0, cardMarginPx, 0);
      // Kinds 4 to 6 are cast to VideoListItem, so the adapter must give those kinds only to video
      // list items or this throws ClassCastException.
      FeedItem.VideoListItem videoListItem = (FeedItem.VideoListItem)holder.item;
      // Example: pageIndex 6 with cursor 9 gives 6 + 3 >= 9, so the bottom margin is added; with
      // cursor 10 the test fails and the bottom padding is 0.
      View translucentArea = view.findViewById(R.id.translucent_area);
      // The last page of a video list also gets a bottom margin.
      if (videoListItem.pageIndex + 3 >= videoListItem.cursor) {
        translucentArea.setPadding(cardMarginPx, itemMarginPx, cardMarginPx, cardMarginPx);
        break;
      }
      translucentArea.setPadding(cardMarginPx, itemMarginPx, cardMarginPx, 0);
      break;
    }
    case 7: 
      view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));
      view.setPadding(cardMarginPx, cardMarginPx, cardMarginPx, 0);
      break;
    default: 
      view.setBackgroundColor(parent.getResources().getColor(R.color.feed_bg));
      break;
    }
  }
}
