/*
 * Holds the page stack, the pager view and a subscription set together, and declares ShowListener
 * as the callback for a show result.
 */
package com.yahoo.mobile.client.android.guide.detail;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;

import rx.subscriptions.CompositeSubscription;

public final class PagePresenter {

    public interface ShowListener {
        void onShow(GsonExtendedShow show);
    }

    public final CompositeSubscription subscriptions;
    public final PageStack stack;
    public final PagerView view;

    public PagePresenter(PageStack stack, PagerView view, CompositeSubscription subscriptions) {
        this.stack = stack;
        this.view = view;
        this.subscriptions = subscriptions;
    }

}
