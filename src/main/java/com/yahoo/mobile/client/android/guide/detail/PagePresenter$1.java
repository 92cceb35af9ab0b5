/*
 * Subscriber that rebuilds the pager for each page entry it receives. It swaps in a fresh adapter
 * filled from the entry and resets the title listener's state to match that adapter. It then
 * attaches the adapter and jumps to the entry's index.
 */
package com.yahoo.mobile.client.android.guide.detail;

import rx.Subscriber;

public final class PagePresenter$1 extends Subscriber {
  final PagePresenter presenter;

  public PagePresenter$1(final PagePresenter presenter) {
    super();

    this.presenter = presenter;
  }

  /**
   * Completion and errors trigger nothing; only onNext acts.
   */
  @Override public final void onCompleted() {
  }

  @Override public final void onError(Throwable throwable) {
  }

  @Override public final void onNext(Object object) {
    final PageStack.PageEntry pageEntry = (PageStack.PageEntry) object;
    final PagerView pagerView = presenter.view;
    final String[] keys = pageEntry.keys;
    final String[] values = pageEntry.values;
    final Integer index = pageEntry.index;

    // rebuild the adapter for the new entry
    pagerView.adapter = new MoviePagerAdapter(pagerView.fragmentManager);
    final MoviePagerAdapter adapter = pagerView.adapter;
    adapter.titles = keys;
    adapter.urls = values;
    adapter.notifyDataSetChanged();

    // point the listener at the new adapter, then unsubscribe and remove its subscriptions
    final PageTitleListener controller = pagerView.controller;
    controller.adapter = pagerView.adapter;
    controller.titles.clear();
    // Walking from the last index down means a removal never shifts an entry that is still to be
    // visited.
    for (int i = controller.pendingLoads.size() - 1; i >= 0; i--) {
      final int key = controller.pendingLoads.keyAt(i);
      controller.pendingLoads.get(key).unsubscribe();
      controller.pendingLoads.remove(key);
    }
    controller.prefetchTitles(index);

    pagerView.viewPager.setAdapter(pagerView.adapter);
    pagerView.viewPager.invalidate();
    // Passing false jumps straight to the page with no scroll animation.
    pagerView.viewPager.setCurrentItem(index.intValue(), false);
    // Keeps two pages on each side of the current one alive.
    pagerView.viewPager.setOffscreenPageLimit(2);
  }
}
