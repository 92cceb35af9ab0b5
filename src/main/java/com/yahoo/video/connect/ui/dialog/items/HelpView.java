/*
 * Static help row. It inflates the help layout without attaching it to the parent, and bind
 * ignores its data, so the adapter can leave this row unbound.
 */
package com.yahoo.video.connect.ui.dialog.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.video.connect.dialog.ResourceIds;

public final class HelpView
  implements ItemBinder<Object>
{
  private final View view;
  
  public HelpView(ViewGroup paramViewGroup)
  {
    this.view = LayoutInflater.from(paramViewGroup.getContext()).inflate(ResourceIds.LayoutIds.module_yvc_help, paramViewGroup, false);
  }
  
  @Override
  public void bind(Object paramObject) {}
  
  @Override
  public View getView()
  {
    return this.view;
  }
}
