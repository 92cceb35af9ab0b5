package com.yahoo.mobile.client.android.guide_core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InjectCoreModule_ProvideGuideConfigFactory implements Factory<Config> {
  private final ComponentFactory module;

  public InjectCoreModule_ProvideGuideConfigFactory(ComponentFactory module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final Config get() {
    // A new DefaultConfig wrapping this module is built on every call. A constructor never yields
    // null, so this check cannot throw.
    return Preconditions.checkNotNull(
        new DefaultConfig(module),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Config> create(ComponentFactory module) {
    return new InjectCoreModule_ProvideGuideConfigFactory(module);
  }
}
