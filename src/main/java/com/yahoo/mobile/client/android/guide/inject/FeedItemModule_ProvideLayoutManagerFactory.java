/*
 * Supplies a LinearLayoutManager for the feed list by calling FeedItemModule.createLayoutManager,
 * which constructs a new one from fragment.j() on each get. Nothing is cached here, so two get
 * calls yield two separate managers, and a null result is turned into NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import android.support.v7.widget.LinearLayoutManager;

public final class FeedItemModule_ProvideLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final FeedItemModule module;

  public FeedItemModule_ProvideLayoutManagerFactory(FeedItemModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public LinearLayoutManager get() {  
    LinearLayoutManager provided = module.createLayoutManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LinearLayoutManager> create(FeedItemModule module) {  
    return new FeedItemModule_ProvideLayoutManagerFactory(module);
  }
}
