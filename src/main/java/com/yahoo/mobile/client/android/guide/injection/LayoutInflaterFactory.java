/*
 * Supplies the layout inflater for the module's activity through LayoutInflater.from on each
 * get(). The inflater uses the activity as its context, so the activity's theme applies to the
 * views it inflates.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayoutInflaterFactory implements Factory<LayoutInflater> {
  private final ActivityViewModule module;
  private LayoutInflaterFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public LayoutInflater get() {  
    return Preconditions.checkNotNull(
        LayoutInflater.from(module.activity), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<LayoutInflater> create(ActivityViewModule module) {  
    return new LayoutInflaterFactory(module);
  }
}
