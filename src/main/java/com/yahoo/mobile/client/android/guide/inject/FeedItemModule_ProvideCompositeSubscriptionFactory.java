/*
 * Provides a CompositeSubscription for a feed item through
 * FeedItemModule.createCompositeSubscription, which allocates a new one per call. Because this
 * factory stores nothing, each get returns a separate container, so subscriptions added to one are
 * not held by another.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import rx.subscriptions.CompositeSubscription;

public final class FeedItemModule_ProvideCompositeSubscriptionFactory implements Factory<CompositeSubscription> {
  private final FeedItemModule module;

  public FeedItemModule_ProvideCompositeSubscriptionFactory(FeedItemModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CompositeSubscription get() {  
    CompositeSubscription provided = module.createCompositeSubscription();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CompositeSubscription> create(FeedItemModule module) {  
    return new FeedItemModule_ProvideCompositeSubscriptionFactory(module);
  }
}
