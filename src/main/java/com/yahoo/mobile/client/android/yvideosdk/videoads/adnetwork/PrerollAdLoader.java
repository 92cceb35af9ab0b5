package com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork;

import android.content.Context;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdTracking;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;

public abstract class PrerollAdLoader extends AdParser {
    /**
     * Given a viewMetrics generate the ad input to be parsed
     */

    public String buildAdUrl(ViewMetrics viewMetrics) {
        return null;
    }



    /**
     * @return Extra data stored on each fetched ad, or null
     */
    public String getExtraParams() {
        return null;
    }


    /**
     * Parses the ad Object for the preroll position, along with redirect requests, and sets optional metadata
     *
     * @return AdObject
     */
    public AdTracking fetchAd(ViewMetrics viewMetrics, Context context) {
        String adUrl = buildAdUrl(viewMetrics);
        AdTracking adTracking = parseAdObject(context, adUrl, AdEnums.AdPositionType.PREROLL.value, null);
        if (adTracking != null) {
            adTracking.extra = getExtraParams();
        }
        return adTracking;
    }
}
