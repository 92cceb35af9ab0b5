package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Every get() wraps the module's activity in a new com.d.b.b.a_2; the activity is first passed to
 * a_2.a with the message "activity == null".
 */
public final class NavigatorFactory implements Factory<com.d.b.b_2> {
  private final ActivityViewModule module;
  private NavigatorFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public com.d.b.b_2 get() {  
    BaseGuideActivity activity = module.activity;
    com.d.b.a.a_2.a(activity, "activity == null");
    return Preconditions.checkNotNull(
        new com.d.b.b.a_2(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<com.d.b.b_2> create(ActivityViewModule module) {  
    return new NavigatorFactory(module);
  }
}
