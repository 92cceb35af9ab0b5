package com.yahoo.mobile.client.android.guide_core;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InjectCoreModule_ProvideGsonFactory implements Factory<Gson> {
  private final ComponentFactory module;

  public InjectCoreModule_ProvideGsonFactory(ComponentFactory module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final Gson get() {
    // Each get() returns whatever createGson() yields, with no caching in this class. A null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        ComponentFactory.createGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(ComponentFactory module) {
    return new InjectCoreModule_ProvideGsonFactory(module);
  }
}
