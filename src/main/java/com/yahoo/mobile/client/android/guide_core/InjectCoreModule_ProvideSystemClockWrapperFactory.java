/*
 * Yields a FeedCache.CacheKey from the static createCacheBuilder. This is the type that
 * ProvideFeedsManagerCacheFactory's provider supplies to createCache.
 */
package com.yahoo.mobile.client.android.guide_core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InjectCoreModule_ProvideSystemClockWrapperFactory implements Factory<FeedCache.CacheKey> {
  private final ComponentFactory module;

  public InjectCoreModule_ProvideSystemClockWrapperFactory(ComponentFactory module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final FeedCache.CacheKey get() {
    // Nothing is cached, so every get() calls createCacheBuilder again, and a null from it throws.
    return Preconditions.checkNotNull(
        ComponentFactory.createCacheBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedCache.CacheKey> create(ComponentFactory module) {
    return new InjectCoreModule_ProvideSystemClockWrapperFactory(module);
  }
}
