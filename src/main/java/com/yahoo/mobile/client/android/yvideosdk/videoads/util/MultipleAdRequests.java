/*
 * Builds an ad-server request URL for one ad break and sends it through a shared Volley queue.
 * retrieveMultipleAds builds the URL first, wraps it in an XmlRequest whose error path logs the
 * current AdStore cache size, and queues it. The space ID and ads-per-break count come from
 * AdConfig params, keyed by the network entry whose shared value matches the app version.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.mobile.client.android.yvideosdk.videoads.cache.AdStore;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.AdRequestParam;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.threading.XmlRequest;

/**
 * Requests additional ads for an ad break.
 */

public final class MultipleAdRequests {

    /**
     * Created on the first retrieveMultipleAds call from VideoAdManager.appContext and then reused
     * by every instance, so that context must be set before the first call.
     */
    private static RequestQueue requestQueue = null;
    /**
     * The break with this index asks for one more ad than the others.
     */
    private final static Integer lastBreakIndex = 3;

    /**
     * Requests more ads for the given ad break.
     * 
     * @param adBreakIndex
     *        provides the adbreak for which Ads has to be retrieved
     */
    public final void retrieveMultipleAds(final Integer adBreakIndex) {
        final String adRequestUrl = buildRequestUrl(adBreakIndex);
        final Request xmlRequest = new XmlRequest<String>(adRequestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error("MultipleAdRequests:retrieveMultipleAds: Error occured when "
                                        + "multipleAds are returned. current adStore size:"
                                        + AdStore.cache.size()
                                , TargetingMode.YAHOO_SENSITIVE);
                    }
                }
                );
        // Turns off Volley's response cache, so each call goes to the network instead of being
        // answered from a stored response.
        xmlRequest.setShouldCache(false);
        if (requestQueue == null) {
            final Context context = VideoAdManager.appContext;
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(xmlRequest);
    }

    /**
     * This method builds the URL for retrieving more Ads for a given ad break Index
     * 
     * 
     */
    private static String
            buildRequestUrl(final  Integer adBreakIndex) {
        final AdUtil util = new AdUtil();

        // timestamp used as the rand parameter
        final String currentTS = Long.toString(System.currentTimeMillis());

        final String lmsId = AdConfig.headers.get(AdRequestParam.lmsId.toString());
        // If no shared param value equals the app version, findKeyByValue returns null and the
        // prefix becomes NETWORK.null, so the lookups below find nothing and fall back to their
        // defaults.
        final String adDebugNetworkKey = "NETWORK." + AdUtil.findKeyByValue(AdConfig.getAppVersion());

        // getEncodedParam returns an empty string when the key is absent, which leaves f= empty in
        // the URL.
        final String spaceID =
                AdUtil.getEncodedParam(adDebugNetworkKey + "spaceIdOverride");

        // By default Ads Per break is 4
        String adsPerBreak = "4";

        if (!AdUtil.getEncodedParam(adDebugNetworkKey + "adsPerBreak").
                equals("")) {
            adsPerBreak = AdUtil.getEncodedParam(adDebugNetworkKey + "adsPerBreak");
        }

        // A non-numeric adsPerBreak such as abc parses to the fallback 4, but only the last break
        // uses the parsed number: break 3 sends 5, while other breaks send abc unchanged.
        Integer numberofAdstoReq;
        try {
            numberofAdstoReq = Integer.parseInt(adsPerBreak);
        } catch (Exception e) {
            numberofAdstoReq = 4;
        }

        // With default settings, break 2 sends l=n4VID and break 3 sends l=n5VID. The URL ends
        // with the break index and, as rand, the current time in milliseconds.
        final String adRequestURL = "https://us.adserver.example/a?c=x&p=Not%20Used&f=" + spaceID
                + "&pn=yauto" + "&rs=lmsid:" + lmsId + "&l=n"
                +
                ((adBreakIndex.intValue() == lastBreakIndex.intValue())
                        ? Integer.toString(numberofAdstoReq + 1) : adsPerBreak)
                + "VID" + "&at=content%3D%22flv_as3%3Bxml_ver_2.0"
                + "vast%3Bvpaidt_none%3Bv1%3Bv7%3Bv8%3Bflv_as2%3B%22%20"
                + "vid.forcead=1%20%20Screen_App=%22Yes%22%20%20adBreak=%22"
                + adBreakIndex + "%22%20&rand="
                + currentTS;

        // The finished URL is passed through ServerSetting.rewrite before it is returned.
        return ServerSetting.rewrite(adRequestURL);

    }
}
