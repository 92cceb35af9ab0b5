/*
 * Sets the logger field of an already built WifiAddressResolver from a DeviceReporter provider.
 * WifiAddressResolverProvider calls it right after construction, so resolvers come out ready.
 */
package com.yahoo.video.connect.sdk.network.nsd;

import com.yahoo.video.connect.sdk.report.DeviceReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiAddressResolverMembersInjector implements MembersInjector<WifiAddressResolver> {
    private final Provider<DeviceReporter> deviceReporterProvider;
    
    @Override
    public final void injectMembers(WifiAddressResolver wifiAddressResolver) {
        // Fails fast on null with an explicit message, since otherwise the field write below would
        // throw a less descriptive NullPointerException.
        if (wifiAddressResolver == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Asks the provider again on each injection, so whether resolvers share one reporter
        // depends on that provider's scoping.
        wifiAddressResolver.logger = this.deviceReporterProvider.get();
    }

    private WifiAddressResolverMembersInjector(Provider<DeviceReporter> deviceReporterProvider) {
        assert deviceReporterProvider != null;
        this.deviceReporterProvider = deviceReporterProvider;
    }

    /**
     * The only way to build this injector, because its constructor is private.
     */
    public static MembersInjector<WifiAddressResolver> create(Provider<DeviceReporter> deviceReporterProvider) {
        return new WifiAddressResolverMembersInjector(deviceReporterProvider);
    }
}
