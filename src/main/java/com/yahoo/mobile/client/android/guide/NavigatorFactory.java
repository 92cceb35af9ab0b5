/*
 * Dagger-style factory that builds a new Navigator on each get call, reading the experiment
 * settings from its provider at that moment.
 */
package com.yahoo.mobile.client.android.guide;

import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NavigatorFactory implements Factory<Navigator> {
    private final Provider<ExperimentSettings> configProvider;

    @Override
    public final Navigator get() {
        return new Navigator(configProvider.get());
    }

    private NavigatorFactory(Provider<ExperimentSettings> configProvider) {
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    /**
     * Static entry point. The private constructor's assert on the provider runs only when
     * assertions are enabled.
     */
    public static Factory<Navigator> create(Provider<ExperimentSettings> config) {
        return new NavigatorFactory(config);
    }
}
