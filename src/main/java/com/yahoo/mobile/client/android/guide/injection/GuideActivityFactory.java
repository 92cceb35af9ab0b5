/*
 * Supplies the activity held by the activity view module as a BaseGuideActivity, the type that the
 * content-view, drawable and layout-manager factories request from their providers.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuideActivityFactory implements Factory<BaseGuideActivity> {
  private final ActivityViewModule module;
  private GuideActivityFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public BaseGuideActivity get() {  
    return Preconditions.checkNotNull(
        module.activity, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<BaseGuideActivity> create(ActivityViewModule module) {  
    return new GuideActivityFactory(module);
  }
}
