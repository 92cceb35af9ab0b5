/*
 * Dagger factory for PagePresenter. create wraps three providers, and each get call builds a new
 * presenter from whatever those providers return at that moment.
 */
package com.yahoo.mobile.client.android.guide.detail;

import javax.inject.Provider;

import dagger.internal.Factory;

import rx.subscriptions.CompositeSubscription;

public final class PagePresenterFactory implements Factory {
  private final Provider<PageStack> stackProvider;
  private final Provider<PagerView> viewProvider;
  private final Provider<CompositeSubscription> subscriptionsProvider;

  @Override public final Object get() {
    return new PagePresenter(stackProvider.get(), viewProvider.get(), subscriptionsProvider.get());
  }

  /**
   * The asserts reject null providers only when assertions are enabled; otherwise a null provider
   * fails later, inside get.
   */
  private PagePresenterFactory(Provider<PageStack> stackProvider, Provider<PagerView> viewProvider, Provider<CompositeSubscription> subscriptionsProvider) {
    assert stackProvider != null;
    this.stackProvider = stackProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert subscriptionsProvider != null;
    this.subscriptionsProvider = subscriptionsProvider;
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static Factory<PagePresenter> create(Provider<PageStack> stackProvider, Provider<PagerView> viewProvider, Provider<CompositeSubscription> subscriptionsProvider) {
    return new PagePresenterFactory(stackProvider, viewProvider, subscriptionsProvider);
  }
}
