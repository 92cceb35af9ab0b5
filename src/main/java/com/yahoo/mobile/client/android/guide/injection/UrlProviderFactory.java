/*
 * Supplies ActivityModule's url field as it is. Unlike the title and Uri factories, it performs no
 * null check, so a null url reaches callers.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;

/**
 * Provides the url of {@link ActivityModule}, which may be null.
 */
public final class UrlProviderFactory implements Factory<String> {

  private final ActivityModule module;

  @Override
  public String get() {
    return module.url;
  }

  private UrlProviderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<String> create(ActivityModule module) {
    return new UrlProviderFactory(module);
  }
}
