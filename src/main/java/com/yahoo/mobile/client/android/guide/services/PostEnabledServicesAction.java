/*
 * Rx callback that takes each string it receives and passes it to postEnabledServices on the data
 * source's core.
 */
package com.yahoo.mobile.client.android.guide.services;

import rx.functions.Action1;

public final class PostEnabledServicesAction implements Action1<String> {
    final ServicesDataSource dataSource;

    public PostEnabledServicesAction(ServicesDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final void call(String s) {
        dataSource.core.postEnabledServices(s);
    }
}
