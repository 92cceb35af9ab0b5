/*
 * Fills four fields of a DetailActivity from providers passed to create. Each injectMembers call
 * asks every provider once, in a fixed order, and assigns the result directly. The constructor is
 * private, so create is the only way to build an instance.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.MembersInjector;
import com.yahoo.mobile.client.android.guide.detail.PagePresenter;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import javax.inject.Provider;

public final class DetailActivityMembersInjector
    implements MembersInjector<DetailActivity> {

  private final Provider<PagePresenter> presenterProvider;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<Tracker> analyticsProvider;
  private final Provider<VideoPresenterCache> presenterCacheProvider;

  private DetailActivityMembersInjector(
      Provider<PagePresenter> presenterProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<Tracker> analyticsProvider,
      Provider<VideoPresenterCache> presenterCacheProvider) {
    // Provider null checks here take effect only with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert presenterCacheProvider != null;
    this.presenterCacheProvider = presenterCacheProvider;
  }

  @Override
  public final void injectMembers(final DetailActivity instance) {
    // The null check runs first, so a null activity never triggers provider calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // detailPresenter takes the PagePresenter and guideCore3 the GuideCore.
    instance.detailPresenter = presenterProvider.get();
    instance.guideCore3 = guideCoreProvider.get();
    // analytics receives the Tracker, and castManager receives the VideoPresenterCache.
    instance.analytics = analyticsProvider.get();
    instance.castManager = presenterCacheProvider.get();
  }

  public static MembersInjector<DetailActivity> create(
      Provider<PagePresenter> presenterProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<Tracker> analyticsProvider,
      Provider<VideoPresenterCache> presenterCacheProvider) {
    return new DetailActivityMembersInjector(presenterProvider, guideCoreProvider, analyticsProvider, presenterCacheProvider);
  }
}
