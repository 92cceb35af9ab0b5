package com.yahoo.video.connect.sdk;

import com.yahoo.video.connect.sdk.network.crypto.CryptoHelper;
import com.yahoo.video.connect.sdk.network.nsd.http.DialClientConfig;
import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.net.ClientPreferences;

import okhttp3.OkHttpClient;

import rx.Scheduler;

public final class NsdHttpProvider implements a.a.b_2<DialClientConfig> {
    private final ConnectModule module;
    private final javax.a.a_2<OkHttpClient> okHttpClientProvider;
    private final javax.a.a_2<Scheduler> schedulerProvider;
    private final javax.a.a_2<CryptoHelper> cryptoHelperProvider;
    private final javax.a.a_2<ClientPreferences> clientPreferencesProvider;
    private final javax.a.a_2<DeviceReporter> deviceReporterProvider;

    @Override
    public DialClientConfig get() {
        // Each get() asks all five providers again, in argument order: HTTP client, scheduler,
        // crypto helper, preferences, then reporter.
        return a.a.d_2.a(
                ConnectModule.provideDialClientConfig(okHttpClientProvider.get(), schedulerProvider.get(), cryptoHelperProvider.get(), clientPreferencesProvider.get(), deviceReporterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private NsdHttpProvider(
            ConnectModule module,
            javax.a.a_2<OkHttpClient> okHttpClientProvider,
            javax.a.a_2<Scheduler> schedulerProvider,
            javax.a.a_2<CryptoHelper> cryptoHelperProvider,
            javax.a.a_2<ClientPreferences> clientPreferencesProvider,
            javax.a.a_2<DeviceReporter> deviceReporterProvider) {
        // Checked only with assertions enabled; otherwise a null provider would first surface in
        // get().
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

    public static a.a.b_2<DialClientConfig> create(
            ConnectModule module,
            javax.a.a_2<OkHttpClient> okHttpClientProvider,
            javax.a.a_2<Scheduler> schedulerProvider,
            javax.a.a_2<CryptoHelper> cryptoHelperProvider,
            javax.a.a_2<ClientPreferences> clientPreferencesProvider,
            javax.a.a_2<DeviceReporter> deviceReporterProvider) {
        return new NsdHttpProvider(module, okHttpClientProvider, schedulerProvider, cryptoHelperProvider, clientPreferencesProvider, deviceReporterProvider);
    }
}
