/*
 * Creates a new ServicesView2 on each get, taking one value from each of six providers when get is
 * called. Since ServicesView2 inflates its layout when it is constructed, each get adds the layout
 * to the host's content container again. SystemBarOffsets comes from containerBinderProvider,
 * Navigator2 from argsProvider and ServiceItemSpacing from decorationProvider.
 */
package com.yahoo.mobile.client.android.guide.services;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServicesViewFactory implements Factory<ServicesView2> {
    private final Provider<BaseGuideActivity> hostProvider;
    private final Provider<SystemBarOffsets> containerBinderProvider;
    private final Provider<Navigator2> argsProvider;
    private final Provider<ServiceListAdapter> adapterProvider;
    private final Provider<ServiceItemSpacing> decorationProvider;
    private final Provider<Boolean> enabledProvider;

    @Override
    public final ServicesView2 get() {
        // The Boolean from enabledProvider becomes launchFeed; unboxing it throws a
        // NullPointerException if the provider returns null.
        return new ServicesView2(hostProvider.get(), containerBinderProvider.get(),
                argsProvider.get(), adapterProvider.get(), decorationProvider.get(), enabledProvider.get());
    }

    private ServicesViewFactory(Provider<BaseGuideActivity> hostProvider,
            Provider<SystemBarOffsets> containerBinderProvider,
            Provider<Navigator2> argsProvider,
            Provider<ServiceListAdapter> adapterProvider,
            Provider<ServiceItemSpacing> decorationProvider,
            Provider<Boolean> enabledProvider) {
        // These checks run only when assertions are enabled.
        assert hostProvider != null;
        this.hostProvider = hostProvider;
        assert containerBinderProvider != null;
        this.containerBinderProvider = containerBinderProvider;
        assert argsProvider != null;
        this.argsProvider = argsProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert decorationProvider != null;
        this.decorationProvider = decorationProvider;
        assert enabledProvider != null;
        this.enabledProvider = enabledProvider;
    }

    /**
     * The constructor is private, so this is the only way to get a factory.
     */
    public static Factory<ServicesView2> create(Provider<BaseGuideActivity> hostProvider,
            Provider<SystemBarOffsets> containerBinderProvider,
            Provider<Navigator2> argsProvider,
            Provider<ServiceListAdapter> adapterProvider,
            Provider<ServiceItemSpacing> decorationProvider,
            Provider<Boolean> enabledProvider) {
        return new ServicesViewFactory(hostProvider, containerBinderProvider, argsProvider, adapterProvider, decorationProvider, enabledProvider);
    }
}
