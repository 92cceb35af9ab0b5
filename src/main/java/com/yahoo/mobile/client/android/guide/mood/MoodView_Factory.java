/*
 * Supplies MoodView instances by gathering seven dependencies from providers: the parent view
 * group, an item decoration, a decorator, two adapters, a layout manager and a scroll listener. It
 * passes them to the MoodView constructor. It holds no state beyond the providers and caches
 * nothing, so every get() constructs a new view wired to whatever instances the providers return.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.internal.Factory;

import android.support.v7.widget.x;
import android.view.ViewGroup;

import javax.inject.Provider;

public final class MoodView_Factory implements Factory<MoodView> {
  private final Provider<ViewGroup> viewGroupProvider;

  private final Provider<IngredientsItemDecoration> itemDecorationProvider;

  private final Provider<MoodDecorator> decoratorProvider;

  private final Provider<IngredientsAdapter> ingredientsAdapterProvider;

  private final Provider<FeatureAdapter> featureAdapterProvider;

  private final Provider<x> layoutManagerProvider;

  /**
   * The scroll listener provider also draws on a feature adapter and a layout manager. For the
   * listener to observe the same list as the view, those providers must return the same instances
   * to both.
   */
  private final Provider<MoodScrollListener> scrollListenerProvider;

  public MoodView_Factory(
      Provider<ViewGroup> viewGroupProvider,
      Provider<IngredientsItemDecoration> itemDecorationProvider,
      Provider<MoodDecorator> decoratorProvider,
      Provider<IngredientsAdapter> ingredientsAdapterProvider,
      Provider<FeatureAdapter> featureAdapterProvider,
      Provider<x> layoutManagerProvider,
      Provider<MoodScrollListener> scrollListenerProvider) {
    // The assertions are checked only with assertions enabled; otherwise a null provider shows up
    // as an exception at get().
    assert viewGroupProvider != null;
    this.viewGroupProvider = viewGroupProvider;
    assert itemDecorationProvider != null;
    this.itemDecorationProvider = itemDecorationProvider;
    assert decoratorProvider != null;
    this.decoratorProvider = decoratorProvider;
    assert ingredientsAdapterProvider != null;
    this.ingredientsAdapterProvider = ingredientsAdapterProvider;
    assert featureAdapterProvider != null;
    this.featureAdapterProvider = featureAdapterProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert scrollListenerProvider != null;
    this.scrollListenerProvider = scrollListenerProvider;
  }

  @Override
  public MoodView get() {
    // Providers are called in constructor-parameter order, once each per view.
    return new MoodView(
        viewGroupProvider.get(),
        itemDecorationProvider.get(),
        decoratorProvider.get(),
        ingredientsAdapterProvider.get(),
        featureAdapterProvider.get(),
        layoutManagerProvider.get(),
        scrollListenerProvider.get());
  }

  public static Factory<MoodView> create(
      Provider<ViewGroup> viewGroupProvider,
      Provider<IngredientsItemDecoration> itemDecorationProvider,
      Provider<MoodDecorator> decoratorProvider,
      Provider<IngredientsAdapter> ingredientsAdapterProvider,
      Provider<FeatureAdapter> featureAdapterProvider,
      Provider<x> layoutManagerProvider,
      Provider<MoodScrollListener> scrollListenerProvider) {
    return new MoodView_Factory(
        viewGroupProvider,
        itemDecorationProvider,
        decoratorProvider,
        ingredientsAdapterProvider,
        featureAdapterProvider,
        layoutManagerProvider,
        scrollListenerProvider);
  }
}
