/*
 * Builds a FeedsPresenter from nine stored providers, calling b on each and passing the results
 * straight to the FeedsPresenter constructor. The providers are fixed at construction, so each b
 * or createInstance call builds a new presenter from what the providers return at that moment;
 * create is a static shorthand for the constructor.
 */
package com.yahoo.mobile.client.android.guide.feed;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.analytics.ColdStartReporter;

import rx.subscriptions.CompositeSubscription;

/**
 * Creates {@link FeedsPresenter} instances from the given providers.
 */
public final class FeedsPresenter_Factory implements a_2<FeedsPresenter> {

  @Override
  public FeedsPresenter b() {
    return createInstance();
  }

  /**
   * One provider per presenter dependency, in the order the constructor takes them.
   */
  private final b.a.a_2<FeedsModel> modelProvider;
  private final b.a.a_2<FeedsView> viewProvider;
  private final b.a.a_2<FeedPagerAdapter> adapterProvider;
  private final b.a.a_2<CompositeSubscription> subscriptionsProvider;
  private final b.a.a_2<BaseActivity> activityProvider;
  private final b.a.a_2<ColdStartReporter> coldStartReporterProvider;
  private final b.a.a_2<NavigationFacade> navigationProvider;
  private final b.a.a_2<Analytics> analyticsProvider;
  private final b.a.a_2<FeedUtil> feedUtilProvider;

  public FeedsPresenter_Factory(b.a.a_2<FeedsModel> modelProvider, b.a.a_2<FeedsView> viewProvider, b.a.a_2<FeedPagerAdapter> adapterProvider, b.a.a_2<CompositeSubscription> subscriptionsProvider, b.a.a_2<BaseActivity> activityProvider, b.a.a_2<ColdStartReporter> coldStartReporterProvider, b.a.a_2<NavigationFacade> navigationProvider, b.a.a_2<Analytics> analyticsProvider, b.a.a_2<FeedUtil> feedUtilProvider) {
    // Each null check runs only with Java assertions enabled; without them a null provider is
    // accepted here and throws a NullPointerException only when createInstance calls b on it.
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert coldStartReporterProvider != null;
    this.coldStartReporterProvider = coldStartReporterProvider;
    assert navigationProvider != null;
    this.navigationProvider = navigationProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert feedUtilProvider != null;
    this.feedUtilProvider = feedUtilProvider;
  }

  public FeedsPresenter createInstance() {
    // The argument order must match the FeedsPresenter constructor exactly, since the view and
    // adapter passed here are the pair the presenter links together when it is constructed.
    return new FeedsPresenter(modelProvider.b(), viewProvider.b(), adapterProvider.b(), subscriptionsProvider.b(), activityProvider.b(), coldStartReporterProvider.b(), navigationProvider.b(), analyticsProvider.b(), feedUtilProvider.b());
  }

  /**
   * Returns the factory typed as a_2 of FeedsPresenter, so callers depend only on that type and
   * its b method.
   */
  public static a_2<FeedsPresenter> create(b.a.a_2<FeedsModel> modelProvider, b.a.a_2<FeedsView> viewProvider, b.a.a_2<FeedPagerAdapter> adapterProvider, b.a.a_2<CompositeSubscription> subscriptionsProvider, b.a.a_2<BaseActivity> activityProvider, b.a.a_2<ColdStartReporter> coldStartReporterProvider, b.a.a_2<NavigationFacade> navigationProvider, b.a.a_2<Analytics> analyticsProvider, b.a.a_2<FeedUtil> feedUtilProvider) {
    return new FeedsPresenter_Factory(modelProvider, viewProvider, adapterProvider, subscriptionsProvider, activityProvider, coldStartReporterProvider, navigationProvider, analyticsProvider, feedUtilProvider);
  }
}
