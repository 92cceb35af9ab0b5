/*
 * Serves WatchModule's license string, the same reference each time, through get() and b().
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

public final class WatchModule_ProvideLicenseFactory implements a_2 {
  private final WatchModule module;

  @Override
  public Object b() {
    return get();
  }

  public WatchModule_ProvideLicenseFactory(WatchModule module) {
    // Runs only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  public String get() {
    String result = module.getLicense();
    // A module given a null license makes get() throw instead of returning null.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<String> create(WatchModule module) {
    return new WatchModule_ProvideLicenseFactory(module);
  }
}
