/*
 * Supplies the root view group of the activity that the activity provider returns, by passing that
 * activity to the module's static root-view method on each get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContentViewFactory implements Factory<ViewGroup> {
  private final ActivityViewModule module;
  private final Provider<BaseGuideActivity> activityProvider;
  private ContentViewFactory(
      ActivityViewModule module, Provider<BaseGuideActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }
  
  @Override
  public ViewGroup get() {  
    // The activity provider is asked on every call, and the module field is not read here; a null
    // root view throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
          ActivityViewModule.provideRootView(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ViewGroup> create(
      ActivityViewModule module, Provider<BaseGuideActivity> activityProvider) {  
    return new ContentViewFactory(module, activityProvider);
  }
}
