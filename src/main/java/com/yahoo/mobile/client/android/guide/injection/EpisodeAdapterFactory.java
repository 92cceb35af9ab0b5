/*
 * Supplies the RecyclerView item decoration for an episode screen. get() takes the current
 * BaseGuideActivity from its provider and passes it to EpisodeModule.provideAdapter, which wraps
 * it in a new EpisodeSpacingDecoration.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

public final class EpisodeAdapterFactory implements Factory<RecyclerView.ItemDecoration> {
  private final EpisodeModule module;
  private final Provider<BaseGuideActivity> baseGuideActivityProvider;

  @Override
  public RecyclerView.ItemDecoration get() {
    // The activity is fetched on every call, so each call yields a separate decoration bound to
    // whichever activity the provider returns at that moment.
    return Preconditions.checkNotNull(EpisodeModule.provideAdapter(baseGuideActivityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private EpisodeAdapterFactory(EpisodeModule module, Provider<BaseGuideActivity> baseGuideActivityProvider) {
    assert (module != null);
    this.module = module;
    // The module is only asserted and stored, because the decoration comes from a static method.
    assert (baseGuideActivityProvider != null);
    this.baseGuideActivityProvider = baseGuideActivityProvider;
  }

  public static Factory<RecyclerView.ItemDecoration> create(EpisodeModule module, Provider<BaseGuideActivity> baseGuideActivityProvider) {
    return new EpisodeAdapterFactory(module, baseGuideActivityProvider);
  }
}
