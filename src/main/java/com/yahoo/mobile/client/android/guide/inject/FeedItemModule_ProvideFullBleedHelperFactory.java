/*
 * Provides the FullBleedHelper for a feed item via FeedItemModule.createFullBleedHelper, which
 * fetches it from the hosting BaseActivity's component rather than building one. The lookup runs
 * on every get, so it depends on what fragment.j() returns at that moment; a null helper becomes a
 * NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

public final class FeedItemModule_ProvideFullBleedHelperFactory implements Factory<FullBleedHelper> {
  private final FeedItemModule module;

  public FeedItemModule_ProvideFullBleedHelperFactory(FeedItemModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FullBleedHelper get() {  
    FullBleedHelper provided = module.createFullBleedHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FullBleedHelper> create(FeedItemModule module) {  
    return new FeedItemModule_ProvideFullBleedHelperFactory(module);
  }
}
