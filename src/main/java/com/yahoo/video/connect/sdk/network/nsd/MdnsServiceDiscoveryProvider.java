/*
 * Dagger factory that builds a MdnsServiceDiscovery from a WifiManager, a JmdnsServiceRegistry and
 * a WifiAddressResolver, each taken from its own provider. Each get call builds a new discovery
 * object and asks every provider again. Whether two discoveries share one registry or manager
 * therefore depends on how those providers are scoped. The private constructor checks that no
 * provider is null when assertions are enabled, and create is the only way to build the factory.
 */
package com.yahoo.video.connect.sdk.network.nsd;

import android.net.wifi.WifiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MdnsServiceDiscoveryProvider implements Factory<MdnsServiceDiscovery> {
    private final Provider<WifiManager> wifiManagerProvider;
    private final Provider<JmdnsServiceRegistry> jmdnsServiceRegistryProvider;
    private final Provider<WifiAddressResolver> wifiAddressResolverProvider;
    
    @Override
    public final MdnsServiceDiscovery get() {
        // The argument order must match the MdnsServiceDiscovery constructor, which takes the
        // Wi-Fi manager, the registry and the resolver in that order.
        return new MdnsServiceDiscovery(wifiManagerProvider.get(), jmdnsServiceRegistryProvider.get(), wifiAddressResolverProvider.get());
    }
    
    private MdnsServiceDiscoveryProvider(Provider<WifiManager> wifiManagerProvider, Provider<JmdnsServiceRegistry> jmdnsServiceRegistryProvider, Provider<WifiAddressResolver> wifiAddressResolverProvider) {
        assert wifiManagerProvider != null;
        this.wifiManagerProvider = wifiManagerProvider;
        assert jmdnsServiceRegistryProvider != null;
        this.jmdnsServiceRegistryProvider = jmdnsServiceRegistryProvider;
        assert wifiAddressResolverProvider != null;
        this.wifiAddressResolverProvider = wifiAddressResolverProvider;
    }
    
    /**
     * Static entry point. It passes the three providers through to the private constructor
     * unchanged.
     */
    public static Factory<MdnsServiceDiscovery> create(Provider<WifiManager> wifiManagerProvider, Provider<JmdnsServiceRegistry> jmdnsServiceRegistryProvider, Provider<WifiAddressResolver> wifiAddressResolverProvider) {
        return new MdnsServiceDiscoveryProvider(wifiManagerProvider, jmdnsServiceRegistryProvider, wifiAddressResolverProvider);
    }
}
