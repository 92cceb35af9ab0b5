package com.yahoo.video.connect.sdk;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Pair;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;
import com.yahoo.video.connect.sdk.report.ClientHolder;
import com.yahoo.video.connect.sdk.report.ClientHolderInjector;
import com.yahoo.video.connect.sdk.report.ClientHolderProvider;
import com.yahoo.video.connect.sdk.report.ConnectHolder;
import com.yahoo.video.connect.sdk.report.ConnectHolderInjector;
import com.yahoo.video.connect.sdk.report.ConnectHolderProvider;
import com.yahoo.video.connect.sdk.report.DeviceHolder;
import com.yahoo.video.connect.sdk.report.DeviceHolderInjector;
import com.yahoo.video.connect.sdk.report.DeviceHolderProvider;
import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.report.ReportHelperProvider;
import com.yahoo.video.connect.sdk.report.SessionHolder;
import com.yahoo.video.connect.sdk.report.SessionHolderInjector;
import com.yahoo.video.connect.sdk.report.SessionHolderProvider;
import com.yahoo.video.connect.sdk.net.ClientPreferences;
import com.yahoo.video.connect.sdk.net.ClientPreferencesProvider;
import com.yahoo.video.connect.sdk.network.CastEvent;
import com.yahoo.video.connect.sdk.network.ContextFactory;
import com.yahoo.video.connect.sdk.network.HandlerFactory;
import com.yahoo.video.connect.sdk.network.NetworkModule;
import com.yahoo.video.connect.sdk.network.SchedulerFactory;
import com.yahoo.video.connect.sdk.network.WifiManagerFactory;
import com.yahoo.video.connect.sdk.network.crypto.CryptoHelper;
import com.yahoo.video.connect.sdk.network.crypto.CryptoHelperFactory;
import com.yahoo.video.connect.sdk.network.nsd.JmdnsServiceRegistry;
import com.yahoo.video.connect.sdk.network.nsd.JmdnsServiceRegistryMembersInjector;
import com.yahoo.video.connect.sdk.network.nsd.JmdnsServiceRegistryProvider;
import com.yahoo.video.connect.sdk.network.nsd.MdnsServiceDiscovery;
import com.yahoo.video.connect.sdk.network.nsd.MdnsServiceDiscoveryProvider;
import com.yahoo.video.connect.sdk.network.nsd.WifiAddressResolver;
import com.yahoo.video.connect.sdk.network.nsd.WifiAddressResolverMembersInjector;
import com.yahoo.video.connect.sdk.network.nsd.WifiAddressResolverProvider;
import com.yahoo.video.connect.sdk.network.nsd.http.ClientRegistryFactory;
import com.yahoo.video.connect.sdk.network.nsd.http.DialClientConfig;
import com.yahoo.video.connect.sdk.network.nsd.http.DialClientRegistry;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Scheduler;

/**
 * Wires the SDK's providers together and injects {@link DeviceManager}.
 */
public final class ConnectComponent implements ConnectInjector {
    /**
     * All of these are assigned in the constructor and are not changed after that in this class.
     */
    private javax.a.a_2<Context> contextProvider;
    private javax.a.a_2<TelemetryTracker> telemetryTrackerProvider;
    private javax.a.a_2<OkHttpClient> okHttpClientProvider;
    private javax.a.a_2<Handler> handlerProvider;
    private javax.a.a_2<Scheduler> schedulerProvider;
    private javax.a.a_2<ClientPreferences> clientPreferencesProvider;
    private a.a_2<ConnectHolder> connectHolderMembersInjector;
    private javax.a.a_2<ConnectHolder> connectHolderProvider;
    private a.a_2<SessionHolder> sessionHolderMembersInjector;
    private javax.a.a_2<SessionHolder> sessionHolderProvider;
    private a.a_2<ClientHolder> clientHolderMembersInjector;
    private javax.a.a_2<ClientHolder> clientHolderProvider;
    private javax.a.a_2<YSNSnoopy> snoopyProvider;
    private a.a_2<DeviceHolder> deviceHolderMembersInjector;
    private javax.a.a_2<DeviceHolder> deviceHolderProvider;
    private javax.a.a_2<DeviceReporter> deviceReporterProvider;
    private javax.a.a_2<CryptoHelper> cryptoHelperProvider;
    private javax.a.a_2<DialClientConfig> dialClientConfigProvider;
    private javax.a.a_2<DialClientRegistry> dialClientRegistryProvider;
    private javax.a.a_2<Context> networkContextProvider;
    private javax.a.a_2<WifiManager> wifiManagerProvider;
    private a.a_2<JmdnsServiceRegistry> jmdnsServiceRegistryMembersInjector;
    private javax.a.a_2<JmdnsServiceRegistry> jmdnsServiceRegistryProvider;
    private a.a_2<WifiAddressResolver> wifiAddressResolverMembersInjector;
    private javax.a.a_2<WifiAddressResolver> wifiAddressResolverProvider;
    private javax.a.a_2<MdnsServiceDiscovery> mdnsServiceDiscoveryProvider;
    private javax.a.a_2<Observable<Pair<CastEvent, Device>>> deviceEventsProvider;
    private a.a_2<DeviceManager> deviceManagerMembersInjector;

    /**
     * Each provider is created only after every provider it takes as an argument, because each
     * create call receives the field's current value. Moving a line above its dependencies would
     * pass null.
     */
    private ConnectComponent(ConnectComponentBuilder builder) {
        // This assert runs only with assertions enabled. builder.module and builder.networkModule
        // are read directly and must be set before this constructor runs.
        assert builder != null;
        // Some providers are passed through a.a.a_2.a and others are used directly; keep each one
        // as it is when reordering.
        contextProvider = a.a.a_2.a(ContextProvider.create(builder.module));
        telemetryTrackerProvider = a.a.a_2.a(TelemetryTrackerProvider.create(builder.module));
        // The HTTP client takes both the context and telemetry providers, so those two are built
        // first.
        okHttpClientProvider = a.a.a_2.a(OkHttpClientProvider.create(builder.module, contextProvider,
                telemetryTrackerProvider));
        handlerProvider = a.a.a_2.a(HandlerFactory.create(builder.networkModule));
        schedulerProvider = a.a.a_2.a(SchedulerFactory.create(builder.networkModule, handlerProvider));
        clientPreferencesProvider = a.a.a_2.a(ClientPreferencesProvider.create(contextProvider));
        // The connect, session and client holders share one telemetry provider, and each gets its
        // own ReportHelperProvider.create() call.
        connectHolderMembersInjector = ConnectHolderInjector.create(telemetryTrackerProvider,
                ReportHelperProvider.create());
        connectHolderProvider = ConnectHolderProvider.create(connectHolderMembersInjector);
        sessionHolderMembersInjector = SessionHolderInjector.create(telemetryTrackerProvider,
                ReportHelperProvider.create());
        sessionHolderProvider = SessionHolderProvider.create(sessionHolderMembersInjector);
        clientHolderMembersInjector = ClientHolderInjector.create(telemetryTrackerProvider,
                ReportHelperProvider.create());
        clientHolderProvider = ClientHolderProvider.create(clientHolderMembersInjector);
        snoopyProvider = a.a.a_2.a(SnoopyProvider.create(builder.module));
        deviceHolderMembersInjector = DeviceHolderInjector.create(snoopyProvider, telemetryTrackerProvider,
                ReportHelperProvider.create());
        deviceHolderProvider = DeviceHolderProvider.create(deviceHolderMembersInjector);
        // The reporter needs all four holder providers above. It is in turn passed to crypto, DIAL
        // config, both mDNS injectors and DeviceManager, which is why it sits mid-chain.
        deviceReporterProvider = a.a.a_2.a(ApiModuleProvider.create(builder.module, connectHolderProvider,
                sessionHolderProvider, clientHolderProvider, deviceHolderProvider));
        cryptoHelperProvider = CryptoHelperFactory.create(clientPreferencesProvider, deviceReporterProvider);
        dialClientConfigProvider = a.a.a_2.a(NsdHttpProvider.create(builder.module, okHttpClientProvider,
                schedulerProvider, cryptoHelperProvider, clientPreferencesProvider, deviceReporterProvider));
        dialClientRegistryProvider = ClientRegistryFactory.create(dialClientConfigProvider);
        // The network-side context comes from networkModule, separately from contextProvider,
        // which is built from module.
        networkContextProvider = a.a.a_2.a(ContextFactory.create(builder.networkModule));
        wifiManagerProvider = a.a.a_2.a(WifiManagerFactory.create(builder.networkModule, networkContextProvider));
        jmdnsServiceRegistryMembersInjector = JmdnsServiceRegistryMembersInjector.create(deviceReporterProvider);
        jmdnsServiceRegistryProvider = JmdnsServiceRegistryProvider.create(jmdnsServiceRegistryMembersInjector);
        wifiAddressResolverMembersInjector = WifiAddressResolverMembersInjector.create(deviceReporterProvider);
        wifiAddressResolverProvider = WifiAddressResolverProvider.create(wifiAddressResolverMembersInjector);
        mdnsServiceDiscoveryProvider = a.a.a_2.a(MdnsServiceDiscoveryProvider.create(wifiManagerProvider,
                jmdnsServiceRegistryProvider, wifiAddressResolverProvider));
        // Device events take mDNS discovery, which needs the Wi-Fi manager and both mDNS-side
        // providers built just above.
        deviceEventsProvider = a.a.a_2.a(DeviceEventsProvider.create(builder.module, mdnsServiceDiscoveryProvider));
        // Last step: DeviceManager's injector combines the DIAL registry, device events, scheduler
        // and reporter.
        deviceManagerMembersInjector = DeviceManagerMembersInjector.create(dialClientRegistryProvider,
                deviceEventsProvider, schedulerProvider, deviceReporterProvider);
    }

    public static ConnectComponentBuilder builder() {
        return new ConnectComponentBuilder();
    }

    @Override
    public final void inject(DeviceManager instance) {
        deviceManagerMembersInjector.injectMembers(instance);
    }

    /**
     * Both fields are package-private and unset when the builder is created; the ConnectComponent
     * constructor reads both of them.
     */
    public static final class ConnectComponentBuilder {
        ConnectModule module;
        NetworkModule networkModule;

        private ConnectComponentBuilder() {
        }
    }
}
