/*
 * Dagger factory for EpisodePresenter. It keeps one provider for each of the seven constructor
 * arguments and, on every get(), asks each provider in turn and passes the results straight to the
 * constructor, with no member injection afterward. Because the presenter constructor binds the
 * adapter, loads the background and sets services, calling get() performs that view setup at once.
 * create() only wraps the seven providers in a new factory.
 */
package com.yahoo.mobile.client.android.guide.episode;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Map;

public final class EpisodePresenter_Factory implements Factory<EpisodePresenter> {
  private final Provider<EpisodeView> viewProvider;
  private final Provider<EpisodeModel> modelProvider;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<EpisodeAdapter> adapterProvider;
  private final Provider<ImageAdapter> imageAdapterProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<Map<String, Object>> paramsProvider;

  public EpisodePresenter_Factory(
      Provider<EpisodeView> viewProvider,
      Provider<EpisodeModel> modelProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<EpisodeAdapter> adapterProvider,
      Provider<ImageAdapter> imageAdapterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Map<String, Object>> paramsProvider) {
    // Each check is an assert, so it guards against null providers only when assertions are
    // enabled; otherwise the failure appears at get().
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert imageAdapterProvider != null;
    this.imageAdapterProvider = imageAdapterProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert paramsProvider != null;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public EpisodePresenter get() {      
    // Argument order matches the constructor: view, model, core, adapter, image adapter,
    // analytics, params. All seven types differ, so swapping two providers would not compile.
    return new EpisodePresenter(
        viewProvider.get(), 
        modelProvider.get(), 
        guideCoreProvider.get(), 
        adapterProvider.get(), 
        imageAdapterProvider.get(), 
        analyticsProvider.get(), 
        paramsProvider.get());
  }

  public static Factory<EpisodePresenter> create(
      Provider<EpisodeView> viewProvider,
      Provider<EpisodeModel> modelProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<EpisodeAdapter> adapterProvider,
      Provider<ImageAdapter> imageAdapterProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Map<String, Object>> paramsProvider) {    
    return new EpisodePresenter_Factory(
        viewProvider, 
        modelProvider, 
        guideCoreProvider, 
        adapterProvider, 
        imageAdapterProvider, 
        analyticsProvider, 
        paramsProvider);
  }
}
