/*
 * Supplies a DeviceReporter by taking one ConnectHolder, SessionHolder, ClientHolder and
 * DeviceHolder from their providers and passing them, in that order, to the static
 * ConnectModule.provideDeviceReporter. The private constructor only stores the module and the four
 * providers, and create() is the only public way to build the factory.
 */
package com.yahoo.video.connect.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.video.connect.sdk.report.ClientHolder;
import com.yahoo.video.connect.sdk.report.ConnectHolder;
import com.yahoo.video.connect.sdk.report.DeviceHolder;
import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.report.SessionHolder;

public final class ApiModuleProvider implements Factory<DeviceReporter> {
    private final ConnectModule module;
    private final Provider<ConnectHolder> connectHolderProvider;
    private final Provider<SessionHolder> sessionHolderProvider;
    private final Provider<ClientHolder> clientHolderProvider;
    private final Provider<DeviceHolder> deviceHolderProvider;

    @Override
    public DeviceReporter get() {
        // All four providers are asked on every get(), so this factory caches nothing.
        // ConnectComponent wraps it in DoubleCheck, and there the reporter and its holders are
        // built once. A null reporter becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                ConnectModule.provideDeviceReporter(connectHolderProvider.get(), sessionHolderProvider.get(), clientHolderProvider.get(), deviceHolderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ApiModuleProvider(
            ConnectModule module,
            Provider<ConnectHolder> connectHolderProvider,
            Provider<SessionHolder> sessionHolderProvider,
            Provider<ClientHolder> clientHolderProvider,
            Provider<DeviceHolder> deviceHolderProvider) {
        // These asserts run only when Java assertions are enabled. Without them a null provider is
        // stored anyway, and the failure shows up as a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert connectHolderProvider != null;
        this.connectHolderProvider = connectHolderProvider;
        assert sessionHolderProvider != null;
        this.sessionHolderProvider = sessionHolderProvider;
        assert clientHolderProvider != null;
        this.clientHolderProvider = clientHolderProvider;
        assert deviceHolderProvider != null;
        this.deviceHolderProvider = deviceHolderProvider;
    }

    /**
     * Forwards its arguments unchanged and returns a new factory on each call; the component calls
     * it once.
     */
    public static Factory<DeviceReporter> create(
            ConnectModule module,
            Provider<ConnectHolder> connectHolderProvider,
            Provider<SessionHolder> sessionHolderProvider,
            Provider<ClientHolder> clientHolderProvider,
            Provider<DeviceHolder> deviceHolderProvider) {
        return new ApiModuleProvider(module, connectHolderProvider, sessionHolderProvider, clientHolderProvider, deviceHolderProvider);
    }
}
