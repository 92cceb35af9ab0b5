/*
 * Plain holder for one ad request: an ad unit id, an Android context, request parameters, metric
 * counts and a package-private VAST parser.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.sdk;

import android.content.Context;

import com.yahoo.mobile.client.android.yvideosdk.videoads.parser.VastResponseParser;

import java.util.HashMap;

public final class AdRequest {

    public String adUnitId;
    public Context context;
    public HashMap<String, String> requestParams;
    public HashMap<String, Integer> metricCounts;
    VastResponseParser adFetcher;
}
