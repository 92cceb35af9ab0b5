/*
 * Dagger factory that builds a new DeviceHolder on each get() and has its fields filled by the
 * given members injector before returning it.
 */
package com.yahoo.video.connect.sdk.report;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceHolderProvider implements Factory<DeviceHolder> {
    private final MembersInjector<DeviceHolder> holderInjector;

    @Override
    public final DeviceHolder get() {
        // MembersInjectors.injectMembers runs the injector on the new holder and returns that same
        // holder.
        return MembersInjectors.injectMembers(this.holderInjector, new DeviceHolder());
    }

    public static Factory<DeviceHolder> create(MembersInjector<DeviceHolder> holderInjector) {
        return new DeviceHolderProvider(holderInjector);
    }

    private DeviceHolderProvider(MembersInjector<DeviceHolder> holderInjector) {
        // Checked only when assertions are enabled.
        assert holderInjector != null;
        this.holderInjector = holderInjector;
    }
}
