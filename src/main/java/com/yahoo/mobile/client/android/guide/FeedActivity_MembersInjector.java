/*
 * Fills the injected fields of a FeedActivity. The constructor stores an injector for the
 * BaseActivity part and one object per field. a(instance) rejects null, runs the BaseActivity
 * injector on the same instance, then assigns analytics, featureController and feedsPresenter from
 * a b() call on each stored object. create builds the same injector as the constructor.
 */
package com.yahoo.mobile.client.android.guide;

import a.a_2;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.feed.FeedsPresenter;

public final class FeedActivity_MembersInjector implements a_2<FeedActivity> {
  private final a_2<BaseActivity> superMembersInjector;
  private final b.a.a_2<Analytics> analyticsProvider;
  private final b.a.a_2<FeatureController> featureControllerProvider;
  private final b.a.a_2<FeedsPresenter> feedsPresenterProvider;

  public FeedActivity_MembersInjector(a_2<BaseActivity> superMembersInjector, b.a.a_2<Analytics> analyticsProvider, b.a.a_2<FeatureController> featureControllerProvider, b.a.a_2<FeedsPresenter> feedsPresenterProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is stored and
    // fails later, during injection.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert featureControllerProvider != null;
    this.featureControllerProvider = featureControllerProvider;
    assert feedsPresenterProvider != null;
    this.feedsPresenterProvider = feedsPresenterProvider;
  }

  @Override
  public void a(FeedActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The BaseActivity part is filled first, so these three fields are assigned after it on every
    // call.
    superMembersInjector.a(instance);
    instance.analytics = analyticsProvider.b();
    instance.featureController = featureControllerProvider.b();
    instance.feedsPresenter = feedsPresenterProvider.b();
  }

  public static a_2<FeedActivity> create(a_2<BaseActivity> superMembersInjector, b.a.a_2<Analytics> analyticsProvider, b.a.a_2<FeatureController> featureControllerProvider, b.a.a_2<FeedsPresenter> feedsPresenterProvider) {
      return new FeedActivity_MembersInjector(superMembersInjector, analyticsProvider, featureControllerProvider, feedsPresenterProvider);
  }
}
