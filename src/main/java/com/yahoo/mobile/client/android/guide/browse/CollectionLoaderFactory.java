/*
 * Dagger factory that builds a new CollectionLoader on every `get` call. It pulls the activity,
 * URI, GuideCore and CompositeSubscription from their providers. Because the loader's constructor
 * can start a network load, each call may also start a request.
 */
package com.yahoo.mobile.client.android.guide.browse;

import android.net.Uri;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

public final class CollectionLoaderFactory implements Factory<CollectionLoader> {
  private final Provider<BaseGuideActivity> adapterProvider;

  private final Provider<Uri> uriProvider;

  private final Provider<GuideCore> guideCoreProvider;

  private final Provider<CompositeSubscription> subscriptionsProvider;

  @Override
  public final CollectionLoader get() {
    // The arguments follow the order of the constructor's parameters (activity, URI, core,
    // subscriptions), and each provider is asked afresh on every call.
    return new CollectionLoader(adapterProvider.get(), uriProvider.get(), guideCoreProvider.get(), subscriptionsProvider.get());
  }

  private CollectionLoaderFactory(
      Provider<BaseGuideActivity> adapterProvider,
      Provider<Uri> uriProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<CompositeSubscription> subscriptionsProvider) {  
    // These null checks run only when JVM assertions are enabled.
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert uriProvider != null;
    this.uriProvider = uriProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static Factory<CollectionLoader> create(
      Provider<BaseGuideActivity> adapterProvider, 
      Provider<Uri> uriProvider, 
      Provider<GuideCore> guideCoreProvider, 
      Provider<CompositeSubscription> subscriptionsProvider) {  
    return new CollectionLoaderFactory(adapterProvider, uriProvider, guideCoreProvider, subscriptionsProvider);
  }
}
