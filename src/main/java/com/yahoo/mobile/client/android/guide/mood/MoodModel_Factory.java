/*
 * Builds a MoodModel on each request by taking one instance from each of five stored providers and
 * passing them to its constructor in a fixed order: activity, subscription group, core, analytics
 * and ingredients adapter. Whether those instances are shared or fresh on each call depends on the
 * providers passed in, not on this factory.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.subscriptions.CompositeSubscription;

/**
 * Each provider field holds one constructor dependency, and the factory keeps no other state, so
 * one factory can serve any number of get() calls.
 */
public final class MoodModel_Factory implements Factory<MoodModel> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<GuideCore> guideCoreProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<IngredientsAdapter> ingredientsAdapterProvider;

  public MoodModel_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<Analytics> analyticsProvider,
      Provider<IngredientsAdapter> ingredientsAdapterProvider) {
    // The assertions are checked only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and throws at the first get().
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert compositeSubscriptionProvider != null;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert ingredientsAdapterProvider != null;
    this.ingredientsAdapterProvider = ingredientsAdapterProvider;
  }

  @Override
  public MoodModel get() {
    // Every provider is called exactly once per get(), in argument order, so a provider that
    // creates new objects gives each MoodModel its own set of dependencies.
    return new MoodModel(
        activityProvider.get(),
        compositeSubscriptionProvider.get(),
        guideCoreProvider.get(),
        analyticsProvider.get(),
        ingredientsAdapterProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the factory typed as
   * Factory<MoodModel>.
   */
  public static Factory<MoodModel> create(
      Provider<BaseActivity> activityProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<Analytics> analyticsProvider,
      Provider<IngredientsAdapter> ingredientsAdapterProvider) {
    return new MoodModel_Factory(
        activityProvider,
        compositeSubscriptionProvider,
        guideCoreProvider,
        analyticsProvider,
        ingredientsAdapterProvider);
  }
}
