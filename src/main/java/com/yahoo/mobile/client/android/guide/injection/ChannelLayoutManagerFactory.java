/*
 * Supplies a fresh LinearLayoutManager for a channel's list on every get() call.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final ChannelModule module;

  @Override
  public LinearLayoutManager get() {
    // It is built on the fragment's activity as read when get() runs, so the fragment should be
    // attached by then, and two calls never share a layout manager.
    return Preconditions.checkNotNull(new LinearLayoutManager(module.channel.getActivity()),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private ChannelLayoutManagerFactory(ChannelModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<LinearLayoutManager> create(ChannelModule module) {
    return new ChannelLayoutManagerFactory(module);
  }
}
