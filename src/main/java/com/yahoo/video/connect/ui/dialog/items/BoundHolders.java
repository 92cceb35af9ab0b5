/*
 * Wraps an ItemBinder as a RecyclerView view holder whose item view is the binder's view; data
 * keeps the item most recently bound.
 */
package com.yahoo.video.connect.ui.dialog.items;

import android.support.v7.widget.RecyclerView;

public abstract interface BoundHolders<Data>
{
  public static final class BoundViewHolder<Data>
    extends RecyclerView.ViewHolder
  {
    Data data;
    ItemBinder<Data> extra;
    
    public BoundViewHolder(ItemBinder<Data> paramItemBinder)
    {
      super(paramItemBinder.getView());
      this.extra = paramItemBinder;
    }
  }
}
