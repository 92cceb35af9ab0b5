/*
 * Dagger factory that builds a new ClientHolder on each get() and has its fields filled by the
 * given members injector before returning it.
 */
package com.yahoo.video.connect.sdk.report;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ClientHolderProvider implements Factory<ClientHolder> {
    private final MembersInjector<ClientHolder> holderInjector;

    @Override
    public final ClientHolder get() {
        // MembersInjectors.injectMembers runs the injector on the new holder and returns that same
        // holder.
        return MembersInjectors.injectMembers(this.holderInjector, new ClientHolder());
    }

    public static Factory<ClientHolder> create(MembersInjector<ClientHolder> holderInjector) {
        return new ClientHolderProvider(holderInjector);
    }

    private ClientHolderProvider(MembersInjector<ClientHolder> holderInjector) {
        // Checked only when assertions are enabled.
        assert holderInjector != null;
        this.holderInjector = holderInjector;
    }
}
