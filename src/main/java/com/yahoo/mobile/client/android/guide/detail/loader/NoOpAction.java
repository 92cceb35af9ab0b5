package com.yahoo.mobile.client.android.guide.detail.loader;

import rx.functions.Action1;

/**
 * Used as the onError callback of the service logo subscription.
 */
final class NoOpAction implements Action1<Throwable> {
    final MovieDetailView view;

    NoOpAction(MovieDetailView view) {
        this.view = view;
    }

    @Override
    public final void call(Throwable ignore) {
        // Errors while loading the service logos are ignored
    }
}
