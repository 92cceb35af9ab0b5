/*
 * Dagger factory that builds a MoodViewBinder from one presenter and one view, taken from its two
 * providers on each get() call; building the binder also registers its callbacks on that
 * presenter, so every get() points the presenter at the newest binder.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoodViewBinderFactory implements Factory<MoodViewBinder> {
  private final Provider<MoodPresenter> presenterProvider;
  private final Provider<MoodView> viewProvider;

  @Override public final MoodViewBinder get() {
    return new MoodViewBinder(
    		presenterProvider.get(), 
    		viewProvider.get());
  }

  private MoodViewBinderFactory(
      Provider<MoodPresenter> presenterProvider, 
      Provider<MoodView> viewProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public static Factory<MoodViewBinder> createMoodViewBinder(
      Provider<MoodPresenter> presenterProvider, 
      Provider<MoodView> viewProvider) {  
    return new MoodViewBinderFactory(presenterProvider, viewProvider);
  }
}
