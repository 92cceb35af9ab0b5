/*
 * Plain holder for view metrics (ad unit, device id, placement, user agent, page URL and named
 * counts); toString shows only the counts.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.sdk;

import java.util.HashMap;

public final class ViewMetrics {

    public String adUnit;
    public String deviceId;
    public String placement;
    public String userAgent;
    public HashMap<String, Integer> counts;
    public String pageUrl;

    @Override
    public final String toString() {
        return "viewMetrics: " + counts;
    }
}
