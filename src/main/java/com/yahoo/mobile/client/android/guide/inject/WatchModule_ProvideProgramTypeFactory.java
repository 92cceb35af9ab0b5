/*
 * Serves WatchModule's program type string through get() and the forwarding b().
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

public final class WatchModule_ProvideProgramTypeFactory implements a_2 {
  private final WatchModule module;

  @Override
  public Object b() {
    return get();
  }

  public WatchModule_ProvideProgramTypeFactory(WatchModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  public String get() {
    String result = module.getProgramType();
    // A module built with a null program type makes every get() throw here.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<String> create(WatchModule module) {
    return new WatchModule_ProvideProgramTypeFactory(module);
  }
}
