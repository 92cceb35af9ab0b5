package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns module.activity.b_() on each call; a null result throws NullPointerException instead of
 * being injected.
 */
public final class FragmentManagerFactory implements Factory<android.support.v4.app.l> {
  private final ActivityViewModule module;
  private FragmentManagerFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public android.support.v4.app.l get() {  
    return Preconditions.checkNotNull(
        module.activity.b_(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<android.support.v4.app.l> create(ActivityViewModule module) {  
    return new FragmentManagerFactory(module);
  }
}
