/*
 * Supplies a CompositeSubscription for a channel through ChannelModule's static builder, so the
 * result cannot depend on which module instance was passed in.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.subscriptions.CompositeSubscription;

public final class ChannelSubscriptionsFactory implements Factory<CompositeSubscription> {
  private final ChannelModule module;

  @Override
  public CompositeSubscription get() {
    // provideSubscriptions creates a new empty set each time, so two get() calls return two
    // separate subscriptions.
    return Preconditions.checkNotNull(ChannelModule.provideSubscriptions(),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private ChannelSubscriptionsFactory(ChannelModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<CompositeSubscription> create(ChannelModule module) {
    return new ChannelSubscriptionsFactory(module);
  }
}
