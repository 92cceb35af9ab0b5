/*
 * Supplies a RecycledViewPool by calling the static ListModule.provideRecycledViewPool on each
 * get(). Every call therefore creates a separate pool with its own trailer limit.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the recycled view pool of {@link ListModule}.
 */
public final class RecycledViewPoolFactory implements Factory<RecyclerView.RecycledViewPool> {

  private final ListModule module;

  @Override
  public RecyclerView.RecycledViewPool get() {
    // A null result fails here with NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        ListModule.provideRecycledViewPool(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private RecycledViewPoolFactory(ListModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<RecyclerView.RecycledViewPool> create(ListModule module) {
    return new RecycledViewPoolFactory(module);
  }
}
