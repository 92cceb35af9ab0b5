/*
 * Supplies JmdnsServiceRegistry instances to Dagger by constructing one and running the members
 * injector on it before returning. Every get call yields a new object with its logger already set.
 */
package com.yahoo.video.connect.sdk.network.nsd;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class JmdnsServiceRegistryProvider implements Factory<JmdnsServiceRegistry> {
    private final MembersInjector<JmdnsServiceRegistry> membersInjector;
    
    @Override
    public final JmdnsServiceRegistry get() {
        // MembersInjectors.injectMembers returns the same instance it injected, so the cast only
        // restores the concrete type.
        return (JmdnsServiceRegistry)MembersInjectors.injectMembers(this.membersInjector, new JmdnsServiceRegistry());
    }
    
    private JmdnsServiceRegistryProvider(MembersInjector<JmdnsServiceRegistry> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }
    
    public static Factory<JmdnsServiceRegistry> create(MembersInjector<JmdnsServiceRegistry> membersInjector) {
        return new JmdnsServiceRegistryProvider(membersInjector);
    }
}
