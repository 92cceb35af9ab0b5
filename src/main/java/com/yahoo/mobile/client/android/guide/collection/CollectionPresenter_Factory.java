/*
 * Creates CollectionPresenter instances from five held sources: the model, the view, Analytics,
 * the URI and the analytics key string. b() passes their results to the constructor in that order,
 * and create() is a static wrapper around the constructor. No members injector is used.
 */
package com.yahoo.mobile.client.android.guide.collection;

import a.a.a_2;

import android.net.Uri;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;

public final class CollectionPresenter_Factory implements a_2<CollectionPresenter> {
  private final b.a.a_2<CollectionModel> modelProvider;
  private final b.a.a_2<CollectionView> viewProvider;
  private final b.a.a_2<Analytics> analyticsProvider;
  private final b.a.a_2<Uri> uriProvider;
  private final b.a.a_2<String> analyticsKeyProvider;

  public CollectionPresenter_Factory(
      b.a.a_2<CollectionModel> modelProvider,
      b.a.a_2<CollectionView> viewProvider,
      b.a.a_2<Analytics> analyticsProvider,
      b.a.a_2<Uri> uriProvider,
      b.a.a_2<String> analyticsKeyProvider) {
    // These null checks are asserts and are skipped when assertions are disabled, which leaves a
    // null source to fail in b().
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert uriProvider != null;
    this.uriProvider = uriProvider;
    assert analyticsKeyProvider != null;
    this.analyticsKeyProvider = analyticsKeyProvider;
  }

  @Override
  public CollectionPresenter b() {
    // A new presenter is made on each call. Its constructor sets the model's single listener, so
    // if two presenters share one model, only the later one stays registered.
    return new CollectionPresenter(modelProvider.b(), viewProvider.b(), analyticsProvider.b(), uriProvider.b(), analyticsKeyProvider.b());
  }

  public static a_2<CollectionPresenter> create(
      b.a.a_2<CollectionModel> modelProvider,
      b.a.a_2<CollectionView> viewProvider,
      b.a.a_2<Analytics> analyticsProvider,
      b.a.a_2<Uri> uriProvider,
      b.a.a_2<String> analyticsKeyProvider) {
    return new CollectionPresenter_Factory(modelProvider, viewProvider, analyticsProvider, uriProvider, analyticsKeyProvider);
  }
}
