/*
 * Supplies the title stored in an ActivityModule, read on each get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the title of {@link ActivityModule}.
 */
public final class TitleProviderFactory implements Factory<String> {

  private final ActivityModule module;

  @Override
  public String get() {
    // A null title throws NullPointerException here instead of being returned.
    return Preconditions.checkNotNull(
        module.title, "Cannot return null from a non-@Nullable @Provides method");
  }

  private TitleProviderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<String> create(ActivityModule module) {
    return new TitleProviderFactory(module);
  }
}
