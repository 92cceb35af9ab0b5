/*
 * Fills the three package-visible fields of a FeedFragment. a() first passes the instance to
 * fragmentMembersInjector.a, then sets subscriptions, analytics and guideCore from their
 * providers, in that order. A null instance throws NullPointerException before any provider is
 * touched. create is a static shorthand for the constructor, which takes one injector and three
 * providers.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import a.a_2;

import android.support.v4.app.Fragment;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.subscriptions.CompositeSubscription;

public final class FeedFragment_MembersInjector implements a_2<FeedFragment> {
  private final a_2<Fragment> fragmentMembersInjector;
  private final b.a.a_2<CompositeSubscription> subscriptionsProvider;
  private final b.a.a_2<Analytics> analyticsProvider;
  private final b.a.a_2<GuideCore> guideCoreProvider;

  public FeedFragment_MembersInjector(
      a_2<Fragment> fragmentMembersInjector,
      b.a.a_2<CompositeSubscription> subscriptionsProvider,
      b.a.a_2<Analytics> analyticsProvider,
      b.a.a_2<GuideCore> guideCoreProvider) {
    // Checked only when the JVM has assertions enabled. A null argument would otherwise surface
    // later, inside a().
    assert fragmentMembersInjector != null;
    this.fragmentMembersInjector = fragmentMembersInjector;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  @Override
  public void a(FeedFragment instance) {
    // Fails fast with a clear message, so no provider is asked for a value meant for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass hook runs before these fields are set.
    fragmentMembersInjector.a(instance);
    // Each call asks every provider again. A fragment injected twice gets whatever the providers
    // return at that moment.
    instance.subscriptions = subscriptionsProvider.b();
    instance.analytics = analyticsProvider.b();
    instance.guideCore = guideCoreProvider.b();
  }

  public static a_2<FeedFragment> create(
      a_2<Fragment> fragmentMembersInjector,
      b.a.a_2<CompositeSubscription> subscriptionsProvider,
      b.a.a_2<Analytics> analyticsProvider,
      b.a.a_2<GuideCore> guideCoreProvider) {
    return new FeedFragment_MembersInjector(
        fragmentMembersInjector, subscriptionsProvider, analyticsProvider, guideCoreProvider);
  }
}
