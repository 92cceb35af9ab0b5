/*
 * Dagger members injector that fills a DeviceHolder's three fields from their providers.
 * DeviceHolderProvider pairs it with a fresh DeviceHolder; the injector keeps no state beyond its
 * providers, and the order of the three assignments has no effect on the result.
 */
package com.yahoo.video.connect.sdk.report;

import dagger.MembersInjector;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import javax.inject.Provider;

public final class DeviceHolderInjector implements MembersInjector<DeviceHolder> {
    private final Provider<YSNSnoopy> snoopyProvider;
    private final Provider<TelemetryTracker> clientProvider;
    private final Provider<ReportHelper> helperProvider;

    @Override
    public final void injectMembers(DeviceHolder instance) {
        // Fails early with a clear message instead of a bare NullPointerException on field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked on every injection, so whether holders share one instance depends
        // on how the provider is bound.
        instance.snoopy = (YSNSnoopy) this.snoopyProvider.get();
        instance.client = (TelemetryTracker) this.clientProvider.get();
        // If bound to ReportHelperProvider, each holder gets its own new ReportHelper.
        instance.helper = (ReportHelper) this.helperProvider.get();
    }

    public static MembersInjector<DeviceHolder> create(Provider<YSNSnoopy> snoopyProvider, Provider<TelemetryTracker> clientProvider, Provider<ReportHelper> helperProvider) {
        return new DeviceHolderInjector(snoopyProvider, clientProvider, helperProvider);
    }

    private DeviceHolderInjector(Provider<YSNSnoopy> snoopyProvider, Provider<TelemetryTracker> clientProvider, Provider<ReportHelper> helperProvider) {
        // These null checks run only with assertions enabled.
        assert snoopyProvider != null;
        this.snoopyProvider = snoopyProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }
}
