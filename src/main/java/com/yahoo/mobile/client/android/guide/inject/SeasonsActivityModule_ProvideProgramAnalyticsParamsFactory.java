/*
 * Serves the analytics map held by SeasonsActivityModule through getAnalyticsParams, returning the
 * same map instance on every get().
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import java.util.Map;

public final class SeasonsActivityModule_ProvideProgramAnalyticsParamsFactory implements a_2 {
  private final SeasonsActivityModule module;

  @Override
  public Object b() {
    return get();
  }

  public SeasonsActivityModule_ProvideProgramAnalyticsParamsFactory(SeasonsActivityModule module) {
    // Enforced only with assertions on.
    assert module != null;
    this.module = module;
  }

  public Map<String, Object> get() {
    Map<String, Object> result = module.getAnalyticsParams();
    // A module built with a null map makes every get() throw a NullPointerException with this
    // message.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<Map<String, Object>> create(SeasonsActivityModule module) {
    return new SeasonsActivityModule_ProvideProgramAnalyticsParamsFactory(module);
  }
}
