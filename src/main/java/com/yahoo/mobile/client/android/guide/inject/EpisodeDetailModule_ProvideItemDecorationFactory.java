/*
 * Supplies the RecyclerView.ItemDecoration for the episode detail list. get takes a BaseActivity
 * from activityProvider and passes it to EpisodeDetailModule.createItemDecoration, which makes a
 * new BackgroundItemDecoration. The activity is read on every get call, not when the factory is
 * made.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

import android.support.v7.widget.RecyclerView;

import com.yahoo.mobile.client.android.guide.BaseActivity;

import javax.inject.Provider;

public final class EpisodeDetailModule_ProvideItemDecorationFactory implements Factory<RecyclerView.ItemDecoration> {
  private final EpisodeDetailModule module;
  private final Provider<BaseActivity> activityProvider;

  public EpisodeDetailModule_ProvideItemDecorationFactory(
      EpisodeDetailModule module,
      Provider<BaseActivity> activityProvider) {  
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RecyclerView.ItemDecoration get() {  
    // The null check turns an absent decoration into an immediate NullPointerException at
    // injection time.
    RecyclerView.ItemDecoration provided = module.createItemDecoration(activityProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RecyclerView.ItemDecoration> create(
      EpisodeDetailModule module,
      Provider<BaseActivity> activityProvider) {  
    return new EpisodeDetailModule_ProvideItemDecorationFactory(module, activityProvider);
  }
}
