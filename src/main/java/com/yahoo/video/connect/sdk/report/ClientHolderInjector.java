/*
 * Dagger members injector that fills a ClientHolder's tracker and helper fields from two
 * providers. ClientHolderProvider pairs it with a fresh ClientHolder; the injector itself keeps no
 * state beyond the providers.
 */
package com.yahoo.video.connect.sdk.report;

import dagger.MembersInjector;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import javax.inject.Provider;

public final class ClientHolderInjector implements MembersInjector<ClientHolder> {
    private final Provider<TelemetryTracker> clientProvider;
    private final Provider<ReportHelper> helperProvider;

    @Override
    public final void injectMembers(ClientHolder instance) {
        // Fails early with a clear message instead of a bare NullPointerException on field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are asked on every injection, so whether holders share the same tracker or
        // helper depends on how each provider is bound.
        instance.client = (TelemetryTracker) this.clientProvider.get();
        instance.helper = (ReportHelper) this.helperProvider.get();
    }

    public static MembersInjector<ClientHolder> create(Provider<TelemetryTracker> clientProvider, Provider<ReportHelper> helperProvider) {
        return new ClientHolderInjector(clientProvider, helperProvider);
    }

    private ClientHolderInjector(Provider<TelemetryTracker> clientProvider, Provider<ReportHelper> helperProvider) {
        // These null checks run only with assertions enabled.
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }
}
