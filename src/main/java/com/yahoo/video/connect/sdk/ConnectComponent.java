/*
 * Builds the SDK's dependency graph once, in the constructor, and afterwards uses it only to fill
 * DeviceManager instances through inject. Providers are created in dependency order from the two
 * modules carried by ConnectComponentBuilder. Context, telemetry and the HTTP client come first.
 * Next, the four report holders feed one DeviceReporter, which feeds the DIAL client
 * configuration. Last, Wi-Fi and mDNS discovery feed the device event stream. Providers wrapped in
 * DoubleCheck act as singletons for this component, so every consumer of, for example, the
 * DeviceReporter gets the same object once it has been built.
 */
package com.yahoo.video.connect.sdk;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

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
     * Context taken from ConnectModule. It is separate from networkContextProvider, which comes
     * from NetworkModule.
     */
    private Provider<Context> contextProvider;
    private Provider<TelemetryTracker> telemetryTrackerProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<Handler> handlerProvider;
    private Provider<Scheduler> schedulerProvider;
    private Provider<ClientPreferences> clientPreferencesProvider;
    private MembersInjector<ConnectHolder> connectHolderMembersInjector;
    private Provider<ConnectHolder> connectHolderProvider;
    private MembersInjector<SessionHolder> sessionHolderMembersInjector;
    private Provider<SessionHolder> sessionHolderProvider;
    private MembersInjector<ClientHolder> clientHolderMembersInjector;
    private Provider<ClientHolder> clientHolderProvider;
    private Provider<YSNSnoopy> snoopyProvider;
    private MembersInjector<DeviceHolder> deviceHolderMembersInjector;
    private Provider<DeviceHolder> deviceHolderProvider;
    private Provider<DeviceReporter> deviceReporterProvider;
    private Provider<CryptoHelper> cryptoHelperProvider;
    private Provider<DialClientConfig> dialClientConfigProvider;
    private Provider<DialClientRegistry> dialClientRegistryProvider;
    private Provider<Context> networkContextProvider;
    private Provider<WifiManager> wifiManagerProvider;
    private MembersInjector<JmdnsServiceRegistry> jmdnsServiceRegistryMembersInjector;
    private Provider<JmdnsServiceRegistry> jmdnsServiceRegistryProvider;
    private MembersInjector<WifiAddressResolver> wifiAddressResolverMembersInjector;
    private Provider<WifiAddressResolver> wifiAddressResolverProvider;
    private Provider<MdnsServiceDiscovery> mdnsServiceDiscoveryProvider;
    private Provider<Observable<Pair<CastEvent, Device>>> deviceEventsProvider;
    /**
     * The only field used after construction; every other provider exists to feed into it.
     */
    private MembersInjector<DeviceManager> deviceManagerMembersInjector;

    /**
     * Each provider must be assigned before it is passed to a later create call, because each
     * factory captures the field's value at that moment. Moving a line above its dependencies
     * would pass a null provider forward.
     */
    ConnectComponent(ConnectComponentBuilder builder) {
        assert builder != null;
        // DoubleCheck.provider memoizes: the first get() runs the underlying factory and later
        // calls return that same object. So the Context, tracker and HTTP client are each created
        // at most once per component.
        contextProvider = DoubleCheck.provider(ContextProvider.create(builder.module));
        telemetryTrackerProvider = DoubleCheck.provider(SharedClientFactory.create(builder.module));
        // The HTTP client needs both the Context and telemetry providers above, so it has to come
        // after them.
        okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.module, contextProvider,
                telemetryTrackerProvider));
        // Handler and scheduler come from NetworkModule rather than ConnectModule, and the
        // scheduler is built on the shared handler.
        handlerProvider = DoubleCheck.provider(HandlerFactory.create(builder.networkModule));
        schedulerProvider = DoubleCheck.provider(SchedulerFactory.create(builder.networkModule, handlerProvider));
        clientPreferencesProvider = DoubleCheck.provider(ClientPreferencesProvider.create(contextProvider));
        // The connect, session and client holders share one telemetry provider, and each gets its
        // own ReportHelperProvider.getInstance() call.
        connectHolderMembersInjector = ConnectHolderInjector.create(telemetryTrackerProvider,
                ReportHelperProvider.getInstance());
        // The holder providers are not wrapped in DoubleCheck, so whether each get() yields a new
        // holder is up to those provider classes. ApiModuleProvider pulls one of each when it
        // builds the reporter.
        connectHolderProvider = ConnectHolderProvider.create(connectHolderMembersInjector);
        sessionHolderMembersInjector = SessionHolderInjector.create(telemetryTrackerProvider,
                ReportHelperProvider.getInstance());
        sessionHolderProvider = SessionHolderProvider.create(sessionHolderMembersInjector);
        clientHolderMembersInjector = ClientHolderInjector.create(telemetryTrackerProvider,
                ReportHelperProvider.getInstance());
        clientHolderProvider = ClientHolderProvider.create(clientHolderMembersInjector);
        // Snoopy is needed only by the device holder, so it is created just before that holder's
        // injector.
        snoopyProvider = DoubleCheck.provider(SnoopyFactory.create(builder.module));
        deviceHolderMembersInjector = DeviceHolderInjector.create(snoopyProvider, telemetryTrackerProvider,
                ReportHelperProvider.getInstance());
        deviceHolderProvider = DeviceHolderProvider.create(deviceHolderMembersInjector);
        // The reporter is a DoubleCheck singleton. The crypto helper, DIAL config, mDNS helpers
        // and DeviceManager therefore all get the same DeviceReporter, and its four holders are
        // pulled only once.
        deviceReporterProvider = DoubleCheck.provider(ApiModuleProvider.create(builder.module, connectHolderProvider,
                sessionHolderProvider, clientHolderProvider, deviceHolderProvider));
        // Neither the crypto helper nor the DIAL registry is memoized here, so any caching of them
        // is left to their own factories.
        cryptoHelperProvider = CryptoHelperFactory.create(clientPreferencesProvider, deviceReporterProvider);
        // The DIAL client config draws on five providers built above, so it must follow all of
        // them; after its first build it is cached for the component.
        dialClientConfigProvider = DoubleCheck.provider(NsdHttpProvider.create(builder.module, okHttpClientProvider,
                schedulerProvider, cryptoHelperProvider, clientPreferencesProvider, deviceReporterProvider));
        dialClientRegistryProvider = ClientRegistryFactory.create(dialClientConfigProvider);
        // A second Context provider, taken from NetworkModule; only the Wi-Fi manager uses it.
        networkContextProvider = DoubleCheck.provider(ContextFactory.create(builder.networkModule));
        wifiManagerProvider = DoubleCheck.provider(WifiManagerFactory.create(builder.networkModule, networkContextProvider));
        // The JmDNS registry and the Wi-Fi address resolver receive the reporter through member
        // injection, not through constructor arguments.
        jmdnsServiceRegistryMembersInjector = JmdnsServiceRegistryMembersInjector.create(deviceReporterProvider);
        jmdnsServiceRegistryProvider = JmdnsServiceRegistryProvider.create(jmdnsServiceRegistryMembersInjector);
        wifiAddressResolverMembersInjector = WifiAddressResolverMembersInjector.create(deviceReporterProvider);
        wifiAddressResolverProvider = WifiAddressResolverProvider.create(wifiAddressResolverMembersInjector);
        // Discovery combines the Wi-Fi manager, the registry and the address resolver. As a
        // DoubleCheck singleton, one discovery instance backs the event stream.
        mdnsServiceDiscoveryProvider = DoubleCheck.provider(MdnsServiceDiscoveryProvider.create(wifiManagerProvider,
                jmdnsServiceRegistryProvider, wifiAddressResolverProvider));
        // Pairs each CastEvent with the Device it concerns. ConnectModule builds the stream from
        // the shared discovery, and it is created only once.
        deviceEventsProvider = DoubleCheck.provider(DiscoveryObservableFactory.create(builder.module, mdnsServiceDiscoveryProvider));
        // DeviceManager gets the DIAL registry, the device event stream, the scheduler and the
        // reporter. This injector is the last step because it depends on providers from every
        // earlier stage.
        deviceManagerMembersInjector = DeviceManagerMembersInjector.create(dialClientRegistryProvider,
                deviceEventsProvider, schedulerProvider, deviceReporterProvider);
    }

    /**
     * Returns a builder whose two module fields start as null. They are package-private, and the
     * constructor reads them directly.
     */
    public static ConnectComponentBuilder builder() {
        return new ConnectComponentBuilder();
    }

    @Override
    public final void inject(DeviceManager instance) {
        // Each call fills the given DeviceManager from the current providers. Memoized
        // dependencies are shared across instances; the rest come from their own factories.
        deviceManagerMembersInjector.injectMembers(instance);
    }

    /**
     * Carries the two modules the component constructor reads. Its private constructor makes
     * builder() the only way to get one.
     */
    public static final class ConnectComponentBuilder {
        ConnectModule module;
        NetworkModule networkModule;

        private ConnectComponentBuilder() {
        }
    }
}
