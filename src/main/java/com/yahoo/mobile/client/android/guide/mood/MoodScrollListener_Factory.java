/*
 * Builds a MoodScrollListener from five providers, then hands the new instance to a
 * MembersInjector before returning it. Construction and member injection happen in that order on
 * every get(). Anything the injector fills is therefore set only after the constructor has run
 * with the provided model, adapter, analytics, layout manager and screen helper.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.MembersInjector;
import dagger.internal.Factory;

import android.support.v7.widget.x;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.utils.OnScreenUtil;

public final class MoodScrollListener_Factory implements Factory<MoodScrollListener> {
  /**
   * Applies member injection to each listener after it is constructed; like the providers, it must
   * be non-null.
   */
  private final MembersInjector<MoodScrollListener> membersInjector;

  private final Provider<MoodModel> modelProvider;

  private final Provider<FeatureAdapter> adapterProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<x> layoutManagerProvider;

  private final Provider<OnScreenUtil> onScreenUtilProvider;

  public MoodScrollListener_Factory(
      MembersInjector<MoodScrollListener> membersInjector,
      Provider<MoodModel> modelProvider,
      Provider<FeatureAdapter> adapterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<x> layoutManagerProvider,
      Provider<OnScreenUtil> onScreenUtilProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert onScreenUtilProvider != null;
    this.onScreenUtilProvider = onScreenUtilProvider;
  }

  @Override
  public MoodScrollListener get() {
    // This method never caches, so each call returns a newly constructed listener.
    MoodScrollListener instance =
        new MoodScrollListener(
            modelProvider.get(),
            adapterProvider.get(),
            analyticsProvider.get(),
            layoutManagerProvider.get(),
            onScreenUtilProvider.get());
    // Injection has to follow construction because the injector needs the instance, and members
    // set here cannot be seen by the constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MoodScrollListener> create(
      MembersInjector<MoodScrollListener> membersInjector,
      Provider<MoodModel> modelProvider,
      Provider<FeatureAdapter> adapterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<x> layoutManagerProvider,
      Provider<OnScreenUtil> onScreenUtilProvider) {
    return new MoodScrollListener_Factory(
        membersInjector,
        modelProvider,
        adapterProvider,
        analyticsProvider,
        layoutManagerProvider,
        onScreenUtilProvider);
  }
}
