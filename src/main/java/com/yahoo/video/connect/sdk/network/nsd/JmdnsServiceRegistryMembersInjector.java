/*
 * Sets the logger field of an already built JmdnsServiceRegistry from a DeviceReporter provider.
 * JmdnsServiceRegistryProvider pairs it with the constructor to produce ready instances.
 */
package com.yahoo.video.connect.sdk.network.nsd;

import com.yahoo.video.connect.sdk.report.DeviceReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JmdnsServiceRegistryMembersInjector implements MembersInjector<JmdnsServiceRegistry> {
    private final Provider<DeviceReporter> deviceReporterProvider;
    
    @Override
    public final void injectMembers(JmdnsServiceRegistry jmdnsServiceRegistry) {
        // Fails fast on null, since otherwise the field write below would throw a less descriptive
        // NullPointerException.
        if (jmdnsServiceRegistry == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Asks the provider again on each injection, so whether instances share one reporter
        // depends on that provider's scoping.
        jmdnsServiceRegistry.logger = this.deviceReporterProvider.get();
    }

    private JmdnsServiceRegistryMembersInjector(Provider<DeviceReporter> deviceReporterProvider) {
        assert deviceReporterProvider != null;
        this.deviceReporterProvider = deviceReporterProvider;
    }

    /**
     * The only way to build an injector, since the constructor is private.
     */
    public static MembersInjector<JmdnsServiceRegistry> create(Provider<DeviceReporter> deviceReporterProvider) {
        return new JmdnsServiceRegistryMembersInjector(deviceReporterProvider);
    }
}
