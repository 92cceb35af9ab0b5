/*
 * Supplies the Uri stored in an ActivityModule, read from the module on each get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the {@link Uri} of {@link ActivityModule}.
 */
public final class UriProviderFactory implements Factory<Uri> {

  private final ActivityModule module;

  @Override
  public Uri get() {
    // A null Uri throws NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.uri, "Cannot return null from a non-@Nullable @Provides method");
  }

  private UriProviderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Uri> create(ActivityModule module) {
    return new UriProviderFactory(module);
  }
}
