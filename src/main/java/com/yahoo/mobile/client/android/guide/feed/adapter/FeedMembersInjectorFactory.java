/*
 * Fills four fields on a FeedFragment each time injectMembers runs: subscriptions, tracker,
 * guideCore and imageLoader, each from its own provider. The fields are assigned directly, so they
 * must stay visible to this package. Every call fetches values from the providers again and
 * overwrites what the fragment held.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

public final class FeedMembersInjectorFactory implements MembersInjector {
  private final Provider<CompositeSubscription> subscriptions;
  
  private final Provider<Tracker> tracker;
  
  private final Provider<GuideCore> guideCore;
  
  private final Provider<ImageLoader> imageProvider;
  
  @Override
  public final void injectMembers(Object instance)
  {
    // The cast comes before the null check. A non-FeedFragment instance throws ClassCastException,
    // while null passes the cast and reaches the explicit NullPointerException.
    FeedFragment fragment = (FeedFragment)instance;
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried on every injection; whether it hands back a shared instance is up
    // to the provider's own binding.
    fragment.subscriptions = this.subscriptions.get();
    fragment.tracker = this.tracker.get();
    fragment.guideCore = this.guideCore.get();
    fragment.imageLoader = this.imageProvider.get();
  }
  
  private FeedMembersInjectorFactory(Provider<CompositeSubscription> subscriptionsProvider, Provider<Tracker> trackerProvider, Provider<GuideCore> guideCoreProvider, Provider<ImageLoader> imageLoaderProvider)
  {
    assert (subscriptionsProvider != null);
    this.subscriptions = subscriptionsProvider;
    assert (trackerProvider != null);
    this.tracker = trackerProvider;
    assert (guideCoreProvider != null);
    this.guideCore = guideCoreProvider;
    assert (imageLoaderProvider != null);
    this.imageProvider = imageLoaderProvider;
  }
  
  /**
   * Returned typed as MembersInjector<FeedFragment> so callers can bind it to the fragment type;
   * the constructor is private.
   */
  public static MembersInjector<FeedFragment> create(Provider<CompositeSubscription> subscriptionsProvider, Provider<Tracker> trackerProvider, Provider<GuideCore> guideCoreProvider, Provider<ImageLoader> imageLoaderProvider)
  {
    return new FeedMembersInjectorFactory(subscriptionsProvider, trackerProvider, guideCoreProvider, imageLoaderProvider);
  }
}
