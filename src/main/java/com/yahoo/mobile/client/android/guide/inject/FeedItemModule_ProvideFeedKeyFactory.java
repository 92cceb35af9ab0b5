/*
 * Supplies the feed key String stored in FeedItemModule. get only reads the module's field, so the
 * value stays the same for a given module, and a null key raises NullPointerException here.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

public final class FeedItemModule_ProvideFeedKeyFactory implements Factory<String> {
  private final FeedItemModule module;

  public FeedItemModule_ProvideFeedKeyFactory(FeedItemModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {  
    String provided = module.getFeedKey();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(FeedItemModule module) {  
    return new FeedItemModule_ProvideFeedKeyFactory(module);
  }
}
