/*
 * Bundle of the HTTP client, scheduler, crypto helper, client preferences and reporter used to
 * talk to dial devices. Its fields are public and final, so holders such as DialClientRegistry
 * read them directly.
 */
package com.yahoo.video.connect.sdk.network.nsd.http;

import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.net.ClientPreferences;
import com.yahoo.video.connect.sdk.network.crypto.CryptoHelper;

import okhttp3.OkHttpClient;

import rx.Scheduler;

/**
 * Represents a configuration bundle for connecting to dial services.
 */
public final class DialClientConfig {
    public final OkHttpClient httpClient;
    public final Scheduler scheduler;
    public final CryptoHelper connectionManager;
    public final ClientPreferences idProvider;
    public final DeviceReporter eventTracker;

    /**
     * Stores the references as given, with no null checks.
     */
    public DialClientConfig(final OkHttpClient httpClient,
                            final Scheduler scheduler,
                            final CryptoHelper connectionManager,
                            final ClientPreferences idProvider,
                            final DeviceReporter eventTracker) {
        this.httpClient = httpClient;
        this.scheduler = scheduler;
        this.connectionManager = connectionManager;
        this.idProvider = idProvider;
        this.eventTracker = eventTracker;
    }
}
