/*
 * Returns a new ExperimentController on each get(), built from the Context and Gson its providers
 * supply at that moment. The component wraps this factory in DoubleCheck, so only one controller
 * is built there.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;

import com.google.gson.Gson;

public final class ExperimentController_Factory
    implements dagger.internal.Factory<ExperimentController> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  public ExperimentController_Factory(
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Gson> gsonProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails on the
    // first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ExperimentController get() {
    return new ExperimentController(contextProvider.get(), gsonProvider.get());
  }

  public static dagger.internal.Factory<ExperimentController> create(
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Gson> gsonProvider) {
    return new ExperimentController_Factory(contextProvider, gsonProvider);
  }
}
