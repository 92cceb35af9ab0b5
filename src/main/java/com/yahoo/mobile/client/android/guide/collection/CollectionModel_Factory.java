/*
 * Creates a CollectionModel from an activity, a URI, a GuideCore and a CompositeSubscription, each
 * held as a separate source. Unlike the adapter and decorator factories, no members injector is
 * involved. b() builds the model through its constructor alone, and create() is a static form of
 * the constructor.
 */
package com.yahoo.mobile.client.android.guide.collection;

import a.a.a_2;

import android.net.Uri;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.subscriptions.CompositeSubscription;

public final class CollectionModel_Factory implements a_2<CollectionModel> {
  private final b.a.a_2<BaseActivity> activityProvider;
  private final b.a.a_2<Uri> uriProvider;
  private final b.a.a_2<GuideCore> guideCoreProvider;
  private final b.a.a_2<CompositeSubscription> subscriptionsProvider;

  public CollectionModel_Factory(
      b.a.a_2<BaseActivity> activityProvider,
      b.a.a_2<Uri> uriProvider,
      b.a.a_2<GuideCore> guideCoreProvider,
      b.a.a_2<CompositeSubscription> subscriptionsProvider) {
    // These are Java asserts only; with assertions disabled, a null source is stored and fails
    // with NullPointerException on the first b().
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert uriProvider != null;
    this.uriProvider = uriProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
  }

  @Override
  public CollectionModel b() {
    // Each call builds a new model. The model's constructor can start a load immediately, so every
    // call may issue a request.
    return new CollectionModel(activityProvider.b(), uriProvider.b(), guideCoreProvider.b(), subscriptionsProvider.b());
  }

  public static a_2<CollectionModel> create(
      b.a.a_2<BaseActivity> activityProvider,
      b.a.a_2<Uri> uriProvider,
      b.a.a_2<GuideCore> guideCoreProvider,
      b.a.a_2<CompositeSubscription> subscriptionsProvider) {
    return new CollectionModel_Factory(activityProvider, uriProvider, guideCoreProvider, subscriptionsProvider);
  }
}
