/*
 * Injects five dependencies into a FeedActivity. The five providers given to create are stored and
 * each is queried once per injectMembers call, with the result written directly to a field. Object
 * sharing across calls depends only on the providers supplied.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.MembersInjector;
import com.yahoo.mobile.client.android.guide.feeds.FeedTabController;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import javax.inject.Provider;

public final class FeedActivityMembersInjector
    implements MembersInjector<FeedActivity> {

  private final Provider<Tracker> trackerProvider;
  private final Provider<FeatureFlags> featureFlagsProvider;
  private final Provider<FeedTabController> feedPresenterProvider;
  private final Provider<AppSettings> settingsProvider;
  private final Provider<VideoPresenterCache> presenterCacheProvider;

  private FeedActivityMembersInjector(
      Provider<Tracker> trackerProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<FeedTabController> feedPresenterProvider,
      Provider<AppSettings> settingsProvider,
      Provider<VideoPresenterCache> presenterCacheProvider) {
    // Null providers are rejected here only when assertions are enabled. Otherwise the failure
    // comes later, inside injectMembers.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert featureFlagsProvider != null;
    this.featureFlagsProvider = featureFlagsProvider;
    assert feedPresenterProvider != null;
    this.feedPresenterProvider = feedPresenterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert presenterCacheProvider != null;
    this.presenterCacheProvider = presenterCacheProvider;
  }

  @Override
  public final void injectMembers(final FeedActivity instance) {
    // A null activity is rejected before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // tracker2 receives the Tracker, featureFlags the FeatureFlags and feedPresenter the
    // FeedTabController.
    instance.tracker2 = trackerProvider.get();
    instance.featureFlags = featureFlagsProvider.get();
    instance.feedPresenter = feedPresenterProvider.get();
    // navigator3 receives the AppSettings, and sdkManager receives the VideoPresenterCache.
    instance.navigator3 = settingsProvider.get();
    instance.sdkManager = presenterCacheProvider.get();
  }

  public static MembersInjector<FeedActivity> create(
      Provider<Tracker> trackerProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<FeedTabController> feedPresenterProvider,
      Provider<AppSettings> settingsProvider,
      Provider<VideoPresenterCache> presenterCacheProvider) {
    // Arguments are passed on positionally, so their order here must match the constructor's
    // parameter order.
    return new FeedActivityMembersInjector(trackerProvider, featureFlagsProvider, feedPresenterProvider, settingsProvider, presenterCacheProvider);
  }
}
