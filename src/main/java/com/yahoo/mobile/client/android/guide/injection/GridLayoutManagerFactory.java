/*
 * Builds a new grid layout manager for the module's activity on each get(), with the column count
 * read from an integer resource.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.GridLayoutManager;

import com.yahoo.mobile.client.android.guide.R;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GridLayoutManagerFactory implements Factory<GridLayoutManager> {
  private final ActivityViewModule module;
  private GridLayoutManagerFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public GridLayoutManager get() {  
    // The span comes from R.integer.items_per_row, so it can differ by resource configuration.
    // Each call makes a new manager, which matters because one layout manager can be attached to
    // only one RecyclerView.
    return Preconditions.checkNotNull(
          new GridLayoutManager(module.activity,
              module.activity.getResources().getInteger(R.integer.items_per_row)), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<GridLayoutManager> create(ActivityViewModule module) {  
    return new GridLayoutManagerFactory(module);
  }
}
