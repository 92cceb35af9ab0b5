/*
 * Dagger factory that builds a new ConnectHolder on each get() and has its fields filled by the
 * given members injector before returning it.
 */
package com.yahoo.video.connect.sdk.report;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ConnectHolderProvider implements Factory<ConnectHolder> {
    private final MembersInjector<ConnectHolder> holderInjector;

    @Override
    public final ConnectHolder get() {
        // MembersInjectors.injectMembers runs the injector on the new holder and returns that same
        // holder.
        return MembersInjectors.injectMembers(this.holderInjector, new ConnectHolder());
    }

    public static Factory<ConnectHolder> create(MembersInjector<ConnectHolder> holderInjector) {
        return new ConnectHolderProvider(holderInjector);
    }

    private ConnectHolderProvider(MembersInjector<ConnectHolder> holderInjector) {
        // Checked only when assertions are enabled.
        assert holderInjector != null;
        this.holderInjector = holderInjector;
    }
}
