/*
 * Supplies a TelemetryTracker by calling the static AppModule2.provideSettings on every get; this
 * factory keeps no instance between calls.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedSettingsFactory implements Factory<TelemetryTracker> {

    private final AppModule2 module;

    private SharedSettingsFactory(AppModule2 module) {
        assert module != null;
        this.module = module;
    }

    /**
     * A null result from provideSettings throws NullPointerException with the message below.
     */
    @Override
    public TelemetryTracker get() {
        return Preconditions.checkNotNull(
                AppModule2.provideSettings(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TelemetryTracker> create(AppModule2 module) {
        return new SharedSettingsFactory(module);
    }

}
