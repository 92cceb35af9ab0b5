/*
 * Wraps DetailModule.getUri in a Dagger Factory of android.net.Uri; every get asks the module
 * again, and a null Uri becomes a NullPointerException here rather than reaching the code that
 * asked for it.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import android.net.Uri;

public final class DetailModule_ProvideUriFactory implements Factory<Uri> {
  private final DetailModule module;

  public DetailModule_ProvideUriFactory(DetailModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Uri get() {  
    Uri provided = module.getUri();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Uri> create(DetailModule module) {  
    return new DetailModule_ProvideUriFactory(module);
  }
}
