/*
 * Supplies a DialClientConfig by fetching an OkHttpClient, Scheduler, CryptoHelper,
 * ClientPreferences and DeviceReporter from their providers. It passes them, in that order, to the
 * static ConnectModule.provideDialClientConfig. The private constructor stores the module and the
 * five providers, so create() is the only public entry point.
 */
package com.yahoo.video.connect.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.video.connect.sdk.network.crypto.CryptoHelper;
import com.yahoo.video.connect.sdk.network.nsd.http.DialClientConfig;
import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.net.ClientPreferences;

import okhttp3.OkHttpClient;

import rx.Scheduler;

public final class NsdHttpProvider implements Factory<DialClientConfig> {
    private final ConnectModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<CryptoHelper> cryptoHelperProvider;
    private final Provider<ClientPreferences> clientPreferencesProvider;
    private final Provider<DeviceReporter> deviceReporterProvider;

    @Override
    public DialClientConfig get() {
        // All five providers are asked on every get(), so the crypto helper, whose own caching is
        // not set up in ConnectComponent, may be built again on each call. In the component this
        // factory sits inside DoubleCheck, so there the lookup happens once. A null config becomes
        // a NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
                ConnectModule.provideDialClientConfig(okHttpClientProvider.get(), schedulerProvider.get(), cryptoHelperProvider.get(), clientPreferencesProvider.get(), deviceReporterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private NsdHttpProvider(
            ConnectModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<CryptoHelper> cryptoHelperProvider,
            Provider<ClientPreferences> clientPreferencesProvider,
            Provider<DeviceReporter> deviceReporterProvider) {
        // These asserts fire only with Java assertions enabled. Without them a null provider is
        // stored, and the failure surfaces as a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert cryptoHelperProvider != null;
        this.cryptoHelperProvider = cryptoHelperProvider;
        assert clientPreferencesProvider != null;
        this.clientPreferencesProvider = clientPreferencesProvider;
        assert deviceReporterProvider != null;
        this.deviceReporterProvider = deviceReporterProvider;
    }

    /**
     * Returns a new factory on each call; ConnectComponent calls it once and caches the resulting
     * config through DoubleCheck.
     */
    public static Factory<DialClientConfig> create(
            ConnectModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<Scheduler> schedulerProvider,
            Provider<CryptoHelper> cryptoHelperProvider,
            Provider<ClientPreferences> clientPreferencesProvider,
            Provider<DeviceReporter> deviceReporterProvider) {
        return new NsdHttpProvider(module, okHttpClientProvider, schedulerProvider, cryptoHelperProvider, clientPreferencesProvider, deviceReporterProvider);
    }
}
