/*
 * Row contract: bind shows one item, and getView gives the root view that the holder wraps.
 */
package com.yahoo.video.connect.ui.dialog.items;

import android.view.View;

public abstract interface ItemBinder<Data>
{
  public abstract void bind(Data paramData);
  
  public abstract View getView();
}
