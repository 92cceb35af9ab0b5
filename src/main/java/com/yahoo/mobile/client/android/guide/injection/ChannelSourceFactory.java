/*
 * Supplies the FeedFragment that a ChannelModule was built with, so channel bindings can reach the
 * fragment itself.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.android.guide.feed.adapter.FeedFragment;

public final class ChannelSourceFactory implements Factory<FeedFragment> {
  private final ChannelModule module;

  @Override
  public FeedFragment get() {
    // Every call returns the same fragment instance, and a module built with a null fragment
    // throws here instead.
    return Preconditions.checkNotNull(module.channel, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ChannelSourceFactory(ChannelModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<FeedFragment> create(ChannelModule module) {
    return new ChannelSourceFactory(module);
  }
}
