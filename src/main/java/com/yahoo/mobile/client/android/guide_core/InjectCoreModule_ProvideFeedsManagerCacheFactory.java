/*
 * Builds a FeedCache from a FeedCache.CacheKey. The key comes from an injected provider, and the
 * cache comes from the static createCache in ComponentFactory.
 */
package com.yahoo.mobile.client.android.guide_core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InjectCoreModule_ProvideFeedsManagerCacheFactory implements Factory<FeedCache> {
  private final ComponentFactory module;

  /**
   * Supplies the single argument passed to createCache. Its value is taken lazily, once per get().
   */
  private final Provider<FeedCache.CacheKey> systemClockWrapperProvider;

  public InjectCoreModule_ProvideFeedsManagerCacheFactory(ComponentFactory module,
      Provider<FeedCache.CacheKey> systemClockWrapperProvider) {
    // These checks apply only when assertions are enabled, so otherwise a null provider surfaces
    // as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert systemClockWrapperProvider != null;
    this.systemClockWrapperProvider = systemClockWrapperProvider;
  }

  @Override
  public final FeedCache get() {
    // Nothing is cached here: each get() asks the provider again and calls
    // createCache anew. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        ComponentFactory.createCache(systemClockWrapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call builds a new factory instance that wraps the same two references.
   */
  public static Factory<FeedCache> create(ComponentFactory module, Provider<FeedCache.CacheKey> systemClockWrapperProvider) {
    return new InjectCoreModule_ProvideFeedsManagerCacheFactory(module, systemClockWrapperProvider);
  }
}
