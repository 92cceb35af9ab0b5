/*
 * Builds FeedScrollListener instances for Dagger. get() takes one value from each of five
 * providers and passes them to the constructor. It then hands the new object to a MembersInjector,
 * so any field or method injection runs after construction. create() only wraps the constructor,
 * and the factory keeps no state beyond its providers.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import dagger.MembersInjector;
import dagger.internal.Factory;

import android.support.v7.widget.LinearLayoutManager;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.utils.OnScreenUtil;

public final class FeedScrollListener_Factory implements Factory<FeedScrollListener> {
  /**
   * Despite its name this is a MembersInjector, not a Provider; it performs post-construction
   * injection on every instance returned by get().
   */
  private final MembersInjector<FeedScrollListener> feedScrollListenerProvider;

  private final Provider<LinearLayoutManager> layoutManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<FeedModel> feedModelProvider;

  private final Provider<FlattenedAdapter> flattenedAdapterProvider;

  private final Provider<OnScreenUtil> onScreenUtilProvider;

  public FeedScrollListener_Factory(
      MembersInjector<FeedScrollListener> feedScrollListenerProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<FeedModel> feedModelProvider,
      Provider<FlattenedAdapter> flattenedAdapterProvider,
      Provider<OnScreenUtil> onScreenUtilProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException inside get().
    assert feedScrollListenerProvider != null;
    this.feedScrollListenerProvider = feedScrollListenerProvider;
    assert layoutManagerProvider != null;
    this.layoutManagerProvider = layoutManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert feedModelProvider != null;
    this.feedModelProvider = feedModelProvider;
    assert flattenedAdapterProvider != null;
    this.flattenedAdapterProvider = flattenedAdapterProvider;
    assert onScreenUtilProvider != null;
    this.onScreenUtilProvider = onScreenUtilProvider;
  }

  @Override
  public FeedScrollListener get() {
    // Every provider is queried on each call, so whether the collaborators are shared or fresh
    // depends on how they are scoped, not on this factory.
    FeedScrollListener instance =
        new FeedScrollListener(
            layoutManagerProvider.get(),
            analyticsProvider.get(),
            feedModelProvider.get(),
            flattenedAdapterProvider.get(),
            onScreenUtilProvider.get());
    // Member injection happens after the constructor returns, so injected members are not yet set
    // while FeedScrollListener's constructor runs.
    feedScrollListenerProvider.injectMembers(instance);
    return instance;
  }

  public static Factory<FeedScrollListener> create(
      MembersInjector<FeedScrollListener> feedScrollListenerProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<FeedModel> feedModelProvider,
      Provider<FlattenedAdapter> flattenedAdapterProvider,
      Provider<OnScreenUtil> onScreenUtilProvider) {
    return new FeedScrollListener_Factory(
        feedScrollListenerProvider,
        layoutManagerProvider,
        analyticsProvider,
        feedModelProvider,
        flattenedAdapterProvider,
        onScreenUtilProvider);
  }
}
