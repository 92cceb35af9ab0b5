/*
 * Builds a DetailPresenter on demand for the dependency-injection graph. The five providers are
 * stored at construction, and each call to get asks every provider for a value at that moment and
 * passes them to the presenter constructor in the order model, view, activity, analytics, core.
 */
package com.yahoo.mobile.client.android.guide.detail;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

/**
 * The {@link Factory} implementation which instantiate {@link DetailPresenter} class
 */
public final class DetailPresenter_Factory implements Factory<DetailPresenter> {
    private final Provider<DetailModel> modelProvider;
    private final Provider<DetailView> viewProvider;
    private final Provider<BaseActivity> activityProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<GuideCore> guideCoreProvider;

    public DetailPresenter_Factory(Provider<DetailModel> modelProvider,
            Provider<DetailView> viewProvider, Provider<BaseActivity> activityProvider,
            Provider<Analytics> analyticsProvider, Provider<GuideCore> guideCoreProvider) {
        // Each assert checks its provider only when assertions are enabled on the JVM; with them
        // off, the value is stored without a check.
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert guideCoreProvider != null;
        this.guideCoreProvider = guideCoreProvider;
    }

    @Override
    public DetailPresenter get() {
        // A new presenter is made on every call, and whether the model, view or other arguments
        // are shared between presenters depends on what the providers return.
        return new DetailPresenter(modelProvider.get(), viewProvider.get(), activityProvider.get(),
                analyticsProvider.get(), guideCoreProvider.get());
    }

    /**
     * Static helper that gives the same result as the constructor, typed as the Factory interface.
     */
    public static Factory<DetailPresenter> createFactory(Provider<DetailModel> modelProvider,
            Provider<DetailView> viewProvider, Provider<BaseActivity> activityProvider,
            Provider<Analytics> analyticsProvider, Provider<GuideCore> guideCoreProvider) {
        return new DetailPresenter_Factory(modelProvider, viewProvider, activityProvider, analyticsProvider,
                guideCoreProvider);
    }
}
