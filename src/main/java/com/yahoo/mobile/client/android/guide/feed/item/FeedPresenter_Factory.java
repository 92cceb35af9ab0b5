/*
 * Builds a FeedPresenter from eight providers. newInstance asks each provider once, in constructor
 * order, and passes the values straight to the FeedPresenter constructor. b() only calls
 * newInstance, so every call creates a new presenter. Because FeedPresenter subscribes in its
 * constructor, every call also starts a feed fetch and adds a subscription to the
 * CompositeSubscription that was supplied. create is a static shorthand for the constructor, with
 * the same eight providers in the same order.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.analytics.RefreshReporter;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.subscriptions.CompositeSubscription;

public final class FeedPresenter_Factory implements a_2 {
  private final b.a.a_2<FeedModel> modelProvider;

  private final b.a.a_2<FeedView> viewProvider;

  private final b.a.a_2<CompositeSubscription> subscriptionsProvider;

  private final b.a.a_2<FeedFragment> fragmentProvider;

  private final b.a.a_2<RefreshReporter> refreshReporterProvider;

  private final b.a.a_2<GuideCore> guideCoreProvider;

  private final b.a.a_2<Analytics> analyticsProvider;

  private final b.a.a_2<String> feedIdProvider;

  @Override
  public Object b() {
    return newInstance();
  }

  public FeedPresenter_Factory(
      b.a.a_2<FeedModel> modelProvider,
      b.a.a_2<FeedView> viewProvider,
      b.a.a_2<CompositeSubscription> subscriptionsProvider,
      b.a.a_2<FeedFragment> fragmentProvider,
      b.a.a_2<RefreshReporter> refreshReporterProvider,
      b.a.a_2<GuideCore> guideCoreProvider,
      b.a.a_2<Analytics> analyticsProvider,
      b.a.a_2<String> feedIdProvider) {
    // These asserts are checked only when the JVM has assertions enabled. Without them, a null
    // provider is stored and fails only when newInstance first asks it for a value.
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
    assert refreshReporterProvider != null;
    this.refreshReporterProvider = refreshReporterProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert feedIdProvider != null;
    this.feedIdProvider = feedIdProvider;
  }

  public FeedPresenter newInstance() {
    // The argument order must match FeedPresenter's constructor: model, view, subscriptions,
    // fragment, refreshReporter, guideCore, analytics, feedId. Types alone would not catch
    // swapping two providers of the same type.
    return new FeedPresenter(
        modelProvider.b(),
        viewProvider.b(),
        subscriptionsProvider.b(),
        fragmentProvider.b(),
        refreshReporterProvider.b(),
        guideCoreProvider.b(),
        analyticsProvider.b(),
        feedIdProvider.b());
  }

  /**
   * Returns the factory under the a_2 type it implements.
   */
  public static a_2<FeedPresenter> create(
      b.a.a_2<FeedModel> modelProvider,
      b.a.a_2<FeedView> viewProvider,
      b.a.a_2<CompositeSubscription> subscriptionsProvider,
      b.a.a_2<FeedFragment> fragmentProvider,
      b.a.a_2<RefreshReporter> refreshReporterProvider,
      b.a.a_2<GuideCore> guideCoreProvider,
      b.a.a_2<Analytics> analyticsProvider,
      b.a.a_2<String> feedIdProvider) {
    return new FeedPresenter_Factory(
        modelProvider,
        viewProvider,
        subscriptionsProvider,
        fragmentProvider,
        refreshReporterProvider,
        guideCoreProvider,
        analyticsProvider,
        feedIdProvider);
  }
}
