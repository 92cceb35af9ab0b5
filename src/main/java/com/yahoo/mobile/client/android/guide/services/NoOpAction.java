package com.yahoo.mobile.client.android.guide.services;

import rx.functions.Action1;

/**
 * Rx callback whose call ignores every emitted value of any type.
 */
public final class NoOpAction implements Action1<Object> {
    final ServicesDataSource dataSource;

    public NoOpAction(ServicesDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final void call(Object o) {
        // No op
    }
}
