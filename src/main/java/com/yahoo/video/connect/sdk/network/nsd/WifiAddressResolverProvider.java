/*
 * Supplies WifiAddressResolver instances to Dagger by constructing one and running the members
 * injector on it. Each get call yields a new resolver whose logger is already set.
 */
package com.yahoo.video.connect.sdk.network.nsd;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WifiAddressResolverProvider implements Factory<WifiAddressResolver> {
    private final MembersInjector<WifiAddressResolver> membersInjector;
    
    @Override
    public final WifiAddressResolver get() {
        // MembersInjectors.injectMembers returns the same instance it was given, so the cast only
        // restores the concrete type.
        return (WifiAddressResolver)MembersInjectors.injectMembers(this.membersInjector, new WifiAddressResolver());
    }
    
    private WifiAddressResolverProvider(MembersInjector<WifiAddressResolver> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }
    
    public static Factory<WifiAddressResolver> create(MembersInjector<WifiAddressResolver> membersInjector) {
        return new WifiAddressResolverProvider(membersInjector);
    }
}
