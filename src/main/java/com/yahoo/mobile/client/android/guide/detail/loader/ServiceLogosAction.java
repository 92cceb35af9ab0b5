/*
 * Passes the loaded service logo list to the services view. The presenter subscribes it to its
 * logo stream.
 */
package com.yahoo.mobile.client.android.guide.detail.loader;

import java.util.List;

import rx.functions.Action1;

final class ServiceLogosAction implements Action1<List> {
    final MovieDetailView view;

    ServiceLogosAction(MovieDetailView view) {
        this.view = view;
    }

    @Override
    public final void call(List drawables) {
        view.servicesView.setServiceLogos(drawables);
    }
}
