/*
 * Supplies a RefreshTimer tied to a channel fragment's activity.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.android.guide.tracking.RefreshTimer;

public final class ChannelStoreFactory implements Factory<RefreshTimer> {
  private final ChannelModule module;

  @Override
  public RefreshTimer get() {
    // A new RefreshTimer is made on each get() call from the activity current at that moment, so
    // separate calls never share a timer.
    return Preconditions.checkNotNull(new RefreshTimer(module.channel.getActivity()),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private ChannelStoreFactory(ChannelModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<RefreshTimer> create(ChannelModule module) {
    return new ChannelStoreFactory(module);
  }
}
