/*
 * Supplies a new CompositeSubscription on each get() by calling the static
 * ActivityModule.provideSubscriptions. Instances are created only through create().
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.subscriptions.CompositeSubscription;

/**
 * Provides the {@link CompositeSubscription} of {@link ActivityModule}.
 */
public final class CompositeSubscriptionFactory implements Factory<CompositeSubscription> {

  private final ActivityModule module;

  @Override
  public CompositeSubscription get() {
    // A null result throws NullPointerException with this message rather than reaching the caller.
    return Preconditions.checkNotNull(
        ActivityModule.provideSubscriptions(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CompositeSubscriptionFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<CompositeSubscription> create(ActivityModule module) {
    return new CompositeSubscriptionFactory(module);
  }
}
