/*
 * Returns the FeedFragment held by FeedItemModule, which is the fragment the module was
 * constructed with, so every get yields that one instance. A module built with a null fragment
 * makes get throw NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.feed.item.FeedFragment;

public final class FeedItemModule_ProvideFeedFragmentFactory implements Factory<FeedFragment> {
  private final FeedItemModule module;

  public FeedItemModule_ProvideFeedFragmentFactory(FeedItemModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FeedFragment get() {  
    FeedFragment provided = module.getFragment();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FeedFragment> create(FeedItemModule module) {  
    return new FeedItemModule_ProvideFeedFragmentFactory(module);
  }
}
