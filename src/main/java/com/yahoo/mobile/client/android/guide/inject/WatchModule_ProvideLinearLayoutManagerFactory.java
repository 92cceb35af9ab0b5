/*
 * Builds a LinearLayoutManager on each get() by passing the object returned from
 * activityProvider.b() to WatchModule.provideLinearLayoutManager.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.support.v7.widget.LinearLayoutManager;

import com.yahoo.mobile.client.android.guide.BaseActivity;

public final class WatchModule_ProvideLinearLayoutManagerFactory implements a_2 {
  private final WatchModule module;
  private final b.a.a_2<BaseActivity> activityProvider;

  /**
   * Object-typed entry point that forwards to get(), so it too creates a new manager.
   */
  @Override
  public Object b() {
    return get();
  }

  public WatchModule_ProvideLinearLayoutManagerFactory(
      WatchModule module, b.a.a_2<BaseActivity> activityProvider) {
    // Null arguments are caught here only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public LinearLayoutManager get() {
    // The provider is asked again on every call, and each call yields a new manager.
    LinearLayoutManager result = module.provideLinearLayoutManager(activityProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<LinearLayoutManager> create(
      WatchModule module, b.a.a_2<BaseActivity> activityProvider) {
    return new WatchModule_ProvideLinearLayoutManagerFactory(module, activityProvider);
  }
}
