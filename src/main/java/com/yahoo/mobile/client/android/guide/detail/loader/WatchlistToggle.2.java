package com.yahoo.mobile.client.android.guide.detail.loader;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Runs with the new starred state. Its tracking subscription joins the presenter's long-lived
 * subscriptions, so refresh() does not cancel it.
 */
public final class WatchlistToggle implements Action1<Boolean> {
    final MovieDetailPresenter presenter;

    public WatchlistToggle(MovieDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Boolean starred) {
        Subscription send = presenter.model.getDetail().subscribe(new WatchlistToggleCallback(this, starred));
        presenter.subscriptions.add(send);
    }
}
