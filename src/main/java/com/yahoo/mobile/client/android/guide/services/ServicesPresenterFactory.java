/*
 * Creates a new ServicesPresenter on each get by taking one value from each of six providers and
 * passing them to its constructor. Because that constructor sets a toggle listener on the view's
 * adapter, each get also replaces the listener on whichever view the provider returns. The private
 * constructor leaves create as the only entry point.
 */
package com.yahoo.mobile.client.android.guide.services;

import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServicesPresenterFactory implements Factory<ServicesPresenter> {
    private final Provider<ServicesDataSource> dataSourceProvider;
    private final Provider<ServicesView2> viewProvider;
    private final Provider<BaseGuideActivity> hostProvider;
    private final Provider<GuideCore> coreProvider;
    private final Provider<Tracker> listenerProvider;
    private final Provider<PushTopicRegistrar> trackerProvider;

    @Override
    public final ServicesPresenter get() {
        // The order here must match ServicesPresenter's parameters, in which host is third;
        // listener supplies a Tracker and tracker a PushTopicRegistrar.
        return new ServicesPresenter(dataSourceProvider.get(), viewProvider.get(),
                hostProvider.get(), coreProvider.get(), listenerProvider.get(), trackerProvider.get());
    }

    private ServicesPresenterFactory(Provider<ServicesDataSource> dataSourceProvider,
            Provider<ServicesView2> viewProvider, Provider<BaseGuideActivity> hostProvider,
            Provider<GuideCore> coreProvider, Provider<Tracker> listenerProvider,
            Provider<PushTopicRegistrar> trackerProvider) {
        // These checks run only when assertions are enabled.
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert hostProvider != null;
        this.hostProvider = hostProvider;
        assert coreProvider != null;
        this.coreProvider = coreProvider;
        assert listenerProvider != null;
        this.listenerProvider = listenerProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    public static Factory<ServicesPresenter> create(Provider<ServicesDataSource> dataSourceProvider,
            Provider<ServicesView2> viewProvider, Provider<BaseGuideActivity> hostProvider,
            Provider<GuideCore> coreProvider, Provider<Tracker> listenerProvider,
            Provider<PushTopicRegistrar> trackerProvider) {
        return new ServicesPresenterFactory(dataSourceProvider, viewProvider, hostProvider,
                coreProvider, listenerProvider, trackerProvider);
    }
}
