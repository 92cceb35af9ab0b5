/*
 * Serves SeasonsActivityModule's season count as a boxed Integer on each get().
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

public final class SeasonsActivityModule_ProvideSeasonCountFactory implements a_2 {
  private final SeasonsActivityModule module;

  /**
   * Returns get() as an Object.
   */
  @Override
  public Object b() {
    return get();
  }

  public SeasonsActivityModule_ProvideSeasonCountFactory(SeasonsActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public Integer get() {
    // The int from getSeasonCount is autoboxed here; a count of 3 becomes Integer.valueOf(3),
    // which is a cached instance.
    Integer result = module.getSeasonCount();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<Integer> create(SeasonsActivityModule module) {
    return new SeasonsActivityModule_ProvideSeasonCountFactory(module);
  }
}
