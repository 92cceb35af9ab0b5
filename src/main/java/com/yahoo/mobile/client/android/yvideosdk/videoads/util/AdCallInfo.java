package com.yahoo.mobile.client.android.yvideosdk.videoads.util;

import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdTracking;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;

/**
 * All necessary raw info uses to create adData.
 */
public final class AdCallInfo {

    /**
     * All fields are final, each set once by a constructor, and any of them may be null.
     */
    public final AdTracking adData;
    public final String adKey;
    public final String adUrl;
    public final String adTag;
    public final String adId;
    /**
     *
     * @param adData data
     * @param adKey key
     * @param adUrl url
     * @param adTag tag
     * @param adId id
     */
    public  AdCallInfo(final AdTracking adData, final String adKey, final String adUrl,
            final String adTag, final String adId) {
        this.adData = adData;
        this.adKey = adKey;
        this.adUrl = adUrl;
        this.adTag = adTag;
        this.adId = adId;

    }

    /**
     *
     * @param adData data
     * @param adKey key
     * @param viewMetrics source of url, tag and id
     */
    public AdCallInfo(final AdTracking adData, final String adKey,
           final ViewMetrics viewMetrics) {
        this.adData = adData;
        this.adKey = adKey;
        // A null viewMetrics leaves adUrl, adTag and adId null instead of throwing.
        this.adUrl = (viewMetrics != null) ? viewMetrics.userAgent : null;
        this.adTag = (viewMetrics != null) ? viewMetrics.pageUrl : null;
        this.adId = (viewMetrics != null) ? viewMetrics.deviceId : null;

    }

    /**
     *
     * @param adKey key
     */
    public AdCallInfo(final String adKey) {
        // Key-only form; every other field is null.
        this.adKey = adKey;
        this.adData = null;
        this.adUrl = null;
        this.adTag = null;
        this.adId = null;

    }

}
