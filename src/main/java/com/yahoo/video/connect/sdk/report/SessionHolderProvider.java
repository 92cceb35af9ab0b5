/*
 * Dagger factory that builds a new SessionHolder on each get() and has its fields filled by the
 * given members injector before returning it.
 */
package com.yahoo.video.connect.sdk.report;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SessionHolderProvider implements Factory<SessionHolder> {
    private final MembersInjector<SessionHolder> holderInjector;

    @Override
    public final SessionHolder get() {
        // MembersInjectors.injectMembers runs the injector on the new holder and returns that same
        // holder.
        return MembersInjectors.injectMembers(this.holderInjector, new SessionHolder());
    }

    public static Factory<SessionHolder> create(MembersInjector<SessionHolder> holderInjector) {
        return new SessionHolderProvider(holderInjector);
    }

    private SessionHolderProvider(MembersInjector<SessionHolder> holderInjector) {
        // Checked only when assertions are enabled.
        assert holderInjector != null;
        this.holderInjector = holderInjector;
    }
}
