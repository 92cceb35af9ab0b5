/*
 * Holds the state that every fetcher subclass shares and declares the one request-building step.
 * The constructor keeps the options, analytics tracker, attempt number and callback it is given,
 * and takes the client info and request builder from the SdkCore singleton, so SdkCore must be set
 * up before any fetcher is built. Subclasses read these package-visible fields inside
 * createRequest.
 */
package com.yahoo.mobile.client.android.yvideosdk.network;

import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;

/**
 * Class that all video fetcher classes inherit from.
 * This class contains shared information that fetcher classes would most likely need.
 */
public abstract class BaseVideoFetcher {
    private final SdkCore appHolder;
    final InputOptions options;
    final ClientInfo config;
    final PlaybackAnalytics tracker;
    final int attempt;
    final SapiRequestBuilder urlBuilder;
    final VideoListCallback listener;

    public BaseVideoFetcher(final InputOptions options,
                            final PlaybackAnalytics tracker,
                            final int attempt,
                            final VideoListCallback listener) {

        this.options = options;
        this.appHolder = SdkCore.getInstance();
        this.config = appHolder.clientInfo;
        this.tracker = tracker;
        this.attempt = attempt;
        this.urlBuilder = appHolder.appComponents.getNetworkClient();
        this.listener = listener;
    }

    /**
     * Returns a request for the caller to start, or null when the subclass has already sent its
     * results to the callback or has nothing to request.
     */
    public abstract YVideoFetchRequest createRequest();
}
