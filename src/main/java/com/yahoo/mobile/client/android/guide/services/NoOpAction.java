package com.yahoo.mobile.client.android.guide.services;

import rx.functions.Action1;

/**
 * Rx error callback whose call ignores every error it is given.
 */
public final class NoOpAction implements Action1<Throwable> {
    final ServicesDataSource dataSource;

    public NoOpAction(ServicesDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final void call(Throwable o) {
        // No op
    }
}
