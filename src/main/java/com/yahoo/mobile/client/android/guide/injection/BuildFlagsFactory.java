/*
 * Supplies FeatureFlags by calling the module's createBuildFlags on each get(), so every call
 * yields a new anonymous instance. A null result would make Preconditions.checkNotNull throw a
 * NullPointerException with the given message. The private constructor leaves create as the only
 * way to obtain the factory.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.FeatureFlags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link AppModule2#createBuildFlags()}.
 */
public final class BuildFlagsFactory implements Factory<FeatureFlags> {
  private final AppModule2 module;

  @Override
  public final FeatureFlags get() {
    return Preconditions.checkNotNull(module.createBuildFlags(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private BuildFlagsFactory(AppModule2 module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<FeatureFlags> create(AppModule2 module) {
    return new BuildFlagsFactory(module);
  }
}
