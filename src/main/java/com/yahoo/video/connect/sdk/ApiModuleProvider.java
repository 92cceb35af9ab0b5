package com.yahoo.video.connect.sdk;

import com.yahoo.video.connect.sdk.report.ClientHolder;
import com.yahoo.video.connect.sdk.report.ConnectHolder;
import com.yahoo.video.connect.sdk.report.DeviceHolder;
import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.report.SessionHolder;

public final class ApiModuleProvider implements a.a.b_2<DeviceReporter> {
    private final ConnectModule module;
    private final javax.a.a_2<ConnectHolder> connectHolderProvider;
    private final javax.a.a_2<SessionHolder> sessionHolderProvider;
    private final javax.a.a_2<ClientHolder> clientHolderProvider;
    private final javax.a.a_2<DeviceHolder> deviceHolderProvider;

    @Override
    public DeviceReporter get() {
        // Each get() asks every holder provider again. Java evaluates arguments left to right, so
        // the order is connect, session, client, then device holder.
        return a.a.d_2.a(
                ConnectModule.provideDeviceReporter(connectHolderProvider.get(), sessionHolderProvider.get(), clientHolderProvider.get(), deviceHolderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ApiModuleProvider(
            ConnectModule module,
            javax.a.a_2<ConnectHolder> connectHolderProvider,
            javax.a.a_2<SessionHolder> sessionHolderProvider,
            javax.a.a_2<ClientHolder> clientHolderProvider,
            javax.a.a_2<DeviceHolder> deviceHolderProvider) {
        // These asserts run only with assertions enabled; otherwise a null provider is stored and
        // only fails in get().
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

    public static a.a.b_2<DeviceReporter> create(
            ConnectModule module,
            javax.a.a_2<ConnectHolder> connectHolderProvider,
            javax.a.a_2<SessionHolder> sessionHolderProvider,
            javax.a.a_2<ClientHolder> clientHolderProvider,
            javax.a.a_2<DeviceHolder> deviceHolderProvider) {
        return new ApiModuleProvider(module, connectHolderProvider, sessionHolderProvider, clientHolderProvider, deviceHolderProvider);
    }
}
