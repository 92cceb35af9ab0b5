/*
 * Supplies an RxLifecycle provider of activity events for the activity held by the activity view
 * module.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.navi.NaviLifecycle;

/**
 * Every get() wraps the module's activity in a new activity lifecycle provider; the activity is first
 * checked with the message "activity == null".
 */
public final class NavigatorFactory implements Factory<LifecycleProvider<ActivityEvent>> {
  private final ActivityViewModule module;
  private NavigatorFactory(ActivityViewModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public LifecycleProvider<ActivityEvent> get() {  
    BaseGuideActivity activity = module.activity;
    // This check names the activity in its failure message before the lifecycle call runs. Its
    // return value is ignored because the same reference is passed on below.
    Preconditions.checkNotNull(activity, "activity == null");
    return Preconditions.checkNotNull(
        NaviLifecycle.createActivityLifecycleProvider(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<LifecycleProvider<ActivityEvent>> create(ActivityViewModule module) {  
    return new NavigatorFactory(module);
  }
}
