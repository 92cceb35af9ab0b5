/*
 * Finds the Toolbar in the module's activity by R.id.toolbar each time get() is called.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.Toolbar;

import com.yahoo.mobile.client.android.guide.R;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the {@link Toolbar} of the module's activity.
 */
public final class ToolbarFactory implements Factory<Toolbar> {
  private final ActivityViewModule module;

  @Override
  public final Toolbar get() {
    // The cast assumes the view under R.id.toolbar is a support Toolbar; any other view type there
    // causes a ClassCastException.
    Toolbar toolbar = (Toolbar) module.activity.findViewById(R.id.toolbar);
    // A null lookup, as happens before the layout is set, throws an IllegalStateException naming
    // the required id.
    if (toolbar == null) {
      throw new IllegalStateException("Toolbar must be in layout with id R.id.toolbar");
    }
    return Preconditions.checkNotNull(
        toolbar,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ToolbarFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Toolbar> create(ActivityViewModule module) {
    return new ToolbarFactory(module);
  }
}
