/*
 * Supplies the support fragment manager of the activity held by the activity view module, reading
 * it again on every call.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns module.activity.getSupportFragmentManager() on each call; a null result throws NullPointerException instead of
 * being injected.
 */
public final class FragmentManagerFactory implements Factory<android.support.v4.app.FragmentManager> {
  private final ActivityViewModule module;
  /**
   * Private, so instances come only from create(); the assert checks the module only when
   * assertions are enabled.
   */
  private FragmentManagerFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public android.support.v4.app.FragmentManager get() {  
    return Preconditions.checkNotNull(
        module.activity.getSupportFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<android.support.v4.app.FragmentManager> create(ActivityViewModule module) {  
    return new FragmentManagerFactory(module);
  }
}
