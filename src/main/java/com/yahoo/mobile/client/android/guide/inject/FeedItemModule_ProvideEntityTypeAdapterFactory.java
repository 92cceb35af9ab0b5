/*
 * Gives Dagger the EntityTypeAdapter from FeedItemModule.createEntityTypeAdapter, which is a new
 * GsonBasicVideoTypeAdapter on each get. A null adapter is refused with NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.utils.EntityTypeAdapter;

public final class FeedItemModule_ProvideEntityTypeAdapterFactory implements Factory<EntityTypeAdapter> {
  private final FeedItemModule module;

  public FeedItemModule_ProvideEntityTypeAdapterFactory(FeedItemModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public EntityTypeAdapter get() {  
    EntityTypeAdapter provided = module.createEntityTypeAdapter();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
