/*
 * Serves the Uri fixed in SeasonsActivityModule, returning the same instance on each get() call.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.net.Uri;

public final class SeasonsActivityModule_ProvideUriFactory implements a_2 {
  private final SeasonsActivityModule module;

  @Override
  public Object b() {
    return get();
  }

  public SeasonsActivityModule_ProvideUriFactory(SeasonsActivityModule module) {
    // Asserted only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  public Uri get() {
    Uri result = module.getUri();
    // A module constructed with a null Uri causes every get() to throw here.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<Uri> create(SeasonsActivityModule module) {
    return new SeasonsActivityModule_ProvideUriFactory(module);
  }
}
