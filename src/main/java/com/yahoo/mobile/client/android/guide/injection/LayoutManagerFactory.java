/*
 * Builds a new vertical linear layout manager for the provided activity on each get(), through the
 * movie module's static method.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.LinearLayoutManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final MovieModule module;
  private final Provider<BaseGuideActivity> activityProvider;
  private LayoutManagerFactory(
      MovieModule module, Provider<BaseGuideActivity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }
  
  @Override
  public LinearLayoutManager get() {  
    // The activity comes from the provider on each call, not from the movie module, which holds no
    // activity. Each result is new, so each RecyclerView can get its own manager.
    return Preconditions.checkNotNull(
        MovieModule.provideLayoutManager(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<LinearLayoutManager> create(
      MovieModule module, Provider<BaseGuideActivity> activityProvider) {  
    return new LayoutManagerFactory(module, activityProvider);
  }
}
