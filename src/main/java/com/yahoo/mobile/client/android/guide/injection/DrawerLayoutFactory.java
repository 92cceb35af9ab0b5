/*
 * Looks up the drawer layout in the module's activity by its resource id on each get(), and fails
 * if the view is absent.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v4.widget.DrawerLayout;

import com.yahoo.mobile.client.android.guide.R;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrawerLayoutFactory implements Factory<DrawerLayout> {
  private final ActivityViewModule module;
  private DrawerLayoutFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public DrawerLayout get() {  
    DrawerLayout layout = (DrawerLayout) module.activity.findViewById(R.id.drawerLayout);
    // A missing view fails here with IllegalStateException, so the null check below never sees
    // null. findViewById finds nothing before the content view is set, so call get() only after
    // that.
    if (layout == null) {
      throw new IllegalStateException("DrawerLayout must be in layout with id R.id.drawerLayout");
    }
    return Preconditions.checkNotNull(
        layout, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<DrawerLayout> create(ActivityViewModule module) {  
    return new DrawerLayoutFactory(module);
  }
}
