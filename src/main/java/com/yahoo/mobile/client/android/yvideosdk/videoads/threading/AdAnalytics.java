/*
 * Builds parameter maps for video-ad analytics events and posts them to Snoopy on the SDK handler.
 * Each public track method creates a fresh map and fills it by calling helper methods in a fixed
 * order. It then adds event-specific keys and sends the map under "ad_oppty", "ad_call" or
 * "ad_err". The helpers write into the caller's map, so a later put replaces an earlier one under
 * the same key. Sending is asynchronous: the map is handed to a posted runnable rather than logged
 * immediately.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdConstants;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdTracking;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdCallInfo;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * AdAnalytics - logs analytics events for Video Ads SDK
 */

public final class AdAnalytics {

    /**
     *TrackingKey - enum for ad logging parameter names
     */
    public enum TrackingKey {
        ACCOUNT_ID("acct_id"),
        ADCALL_RESP("r_code"),
        ADCALL_SEQ("adseq"),
        ADID("adid"),
        ADNETWORK("comm"),
        AD_TYPE("r_type"),
        BOOKING_ID("bkid"),
        CACHE_HIT("cchit"),
        CREATIVE_ID("crid"),
        DMN_1("f_hop"),
        DOMAIN_1("dmn_1"),
        DOMAIN_N("dmn_n"),
        ERROR("a_dlv_err"),
        EVENT_TAG_KEY("_V"),
        EXPERIENCE_MODE("expm"),
        EXPERIENCE_NAME("expn"),
        IS_TAKEN("taken"),
        LMSID("ln"),
        NETWORK("ntwk"),
        PLAYCONTEXT("lms_id"),
        PLACEMENT_ID("plcid"),
        POSITION("pos"),
        REDIRECT_COUNT("n_hop"),
        SITE("site"),
        SPACEID("spid"),
        UUID("uuid"),
        VERSION("pver");

        /**
         * Short wire name used as the key in the analytics map.
         */
        String paramName;
        TrackingKey(String name) {
            paramName = name;
        }
        
    }

    /**
     * Posts the event to Snoopy on the SDK handler.
     * @param eventName
     * @param params ad parameters
     */
    public static void sendSnoopyEvent(final String eventName, final HashMap<String, Object> params) {
        final YSNSnoopy snoopy = YSNSnoopy.getInstance();
        // When no Snoopy instance exists, the event is dropped without any error.
        if(null!=snoopy) {
            // Logging happens later on the handler's thread, and the runnable holds the same map
            // object, so callers must not change params after this call.
            SdkCore.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    snoopy.logPageEventWithId(eventName, params, "bats.video.yahoo.com");
                }
            });
        }
    }

    /**
     * Common parameter for all Video Ads analytics events
     */
    public static void addCommonParams(HashMap<String, Object> adParam) {
        adParam.put(TrackingKey.EVENT_TAG_KEY.paramName, "V");
        // The version is a fixed string, and the "comm" key carries the app version, not an ad
        // network name.
        adParam.put(TrackingKey.VERSION.paramName, "5.6.1");
        adParam.put(TrackingKey.UUID.paramName, AdConfig.getUserId());
        adParam.put(TrackingKey.LMSID.paramName, AdConfig.getHeader(AdEnums.AdRequestParam.lmsId.toString()));
        adParam.put(TrackingKey.SPACEID.paramName, AdConfig.getHeader(AdEnums.AdRequestParam.spaceId.toString()));
        adParam.put(TrackingKey.ADNETWORK.paramName, AdConfig.getAppVersion());
        // These two keys have no TrackingKey entry and are written as raw strings.
        adParam.put("prt", "exoplayer");
        adParam.put("ibver", 1);
    }

    /**
     * Ad parameters when an event captures information about ad network
     */
    private static void addNetworkParams(AdCallInfo adCallInfo, HashMap<String, Object> adParam) {

        HashMap<String, Object> playbackMap = new HashMap<String, Object>();

        String adNetwork;
        // The network value is the ad data's extra field when ad data exists; otherwise it falls
        // back to the app version.
        if(adCallInfo != null && adCallInfo.adData != null)
            adNetwork = adCallInfo.adData.extra;
        else
            adNetwork = AdConfig.getAppVersion();

        // Writes pver again with the same value addCommonParams uses, so either call order gives
        // the same result.
        adParam.put(TrackingKey.VERSION.paramName, "5.6.1");
        adParam.put(TrackingKey.ACCOUNT_ID.paramName, AdConstants.defaultValue);
        adParam.put(TrackingKey.NETWORK.paramName, adNetwork);

        // Position and the optional fields are written only when present, so absent values leave
        // their keys out of the map instead of storing null.
        if(adCallInfo != null) {
            adParam.put(TrackingKey.POSITION.paramName, adCallInfo.adKey);
            if (adCallInfo.adUrl != null)
                adParam.put(TrackingKey.EXPERIENCE_MODE.paramName, adCallInfo.adUrl);
            
            if (adCallInfo.adTag != null)
                adParam.put(TrackingKey.EXPERIENCE_NAME.paramName, adCallInfo.adTag);
            
            if (adCallInfo.adId != null)
                adParam.put(TrackingKey.SITE.paramName, adCallInfo.adId);
        }
    }

    /**
     * Ad parameters for events that capture information related to Ad data
     *
     */
    public static void addAdInfo(AdCallInfo adCallInfo, HashMap<String, Object> adParam) {
        addNetworkParams(adCallInfo, adParam);

        if (adCallInfo != null && adCallInfo.adData != null) {
            adParam.put(TrackingKey.DMN_1.paramName, AdUtil.getMapValue(adCallInfo.adData.extraParams,
                    "dmn_1"));
            // n_hop holds the text form of the ad data's start offset.
            adParam.put(TrackingKey.REDIRECT_COUNT.paramName, adCallInfo.adData.startOffset.toString());
        }
        // r_type and adseq are always set, even when there is no call info.
        adParam.put(TrackingKey.AD_TYPE.paramName, AdEnums.AdPositionType.VAST.value);
        adParam.put(TrackingKey.ADCALL_SEQ.paramName, AdEnums.AdPositionType.ADCALLSEQ.value);
    }

    /**
     * Ad parameters when the event contains information about cache.
     */
    public static void addCacheInfo(AdCallInfo adCallInfo, HashMap<String, Object> adParam) {
        // cchit always carries the cache-miss value; no cache-hit path exists here.
        adParam.put(TrackingKey.CACHE_HIT.paramName, AdEnums.AdPositionType.CACHE_MISS.value);

        if(adCallInfo != null && adCallInfo.adData != null) {
            AdTracking adTracking = adCallInfo.adData;
            adParam.put(TrackingKey.CREATIVE_ID.paramName, adTracking.label);
            adParam.put(TrackingKey.BOOKING_ID.paramName, adTracking.notes);
            adParam.put(TrackingKey.PLACEMENT_ID.paramName, adTracking.resultCode);
            
            LinkedList<String> errorList = adTracking.viewableUrls;
            // mtype is added only when the URL list is non-null and non-empty.
            if (errorList !=null && errorList.size()>0)
                adParam.put("mtype","mp4");

            adParam.put("cmp4", adTracking.impressionCount);
            adParam.put("cwebm", adTracking.completeCount);
            adParam.put("cjs", adTracking.errorCount);
            adParam.put("cswf", adTracking.clickCount);
            adParam.put("cflv", adTracking.skipCount);
            
            // This overwrites the adseq value written by addAdInfo; sendAdCallEvent and
            // trackAdError call addCacheInfo second, so a non-null duration replaces the ADCALLSEQ
            // constant.
            if (null != adTracking.duration) {
                adParam.put("adseq", adTracking.duration);
            }
        }
    }

    public static void trackAdCall(final AdCallInfo adCallInfo, String rCode) {
        // Two separate events are posted, opportunity first and then the call event, each with its
        // own map; the handler runs them in posting order.
        AdAnalytics.trackAdOpportunity(adCallInfo);
        AdAnalytics.sendAdCallEvent(adCallInfo, rCode);
    }

    public static void trackAdOpportunity(AdCallInfo adCallInfo) {
        HashMap<String, Object> analyticsParams = new HashMap<String, Object>();
        AdAnalytics.addCommonParams(analyticsParams);
        AdAnalytics.addNetworkParams(adCallInfo, analyticsParams);
        // taken is fixed at 1 for every opportunity event.
        analyticsParams.put(TrackingKey.IS_TAKEN.paramName, 1);
        AdAnalytics.sendSnoopyEvent("ad_oppty", analyticsParams);
    }

    public static void sendAdCallEvent(AdCallInfo adCallInfo, String rCode) {
        HashMap<String, Object> analyticsParams = new HashMap<String, Object>();
        AdAnalytics.addCommonParams(analyticsParams);
        AdAnalytics.addAdInfo(adCallInfo, analyticsParams);
        AdAnalytics.addCacheInfo(adCallInfo, analyticsParams);
        analyticsParams.put(TrackingKey.ADCALL_RESP.paramName, rCode);
        // lms_id is read straight from the header map under the same key that addCommonParams used
        // for ln.
        analyticsParams.put(TrackingKey.PLAYCONTEXT.paramName, AdConfig.headers.get(AdEnums.AdRequestParam.lmsId.toString()));
        AdAnalytics.sendSnoopyEvent("ad_call", analyticsParams);
    }

    public static void trackAdError(AdCallInfo adCallInfo, int errorCode) {
        HashMap<String, Object> analyticsParams = new HashMap<String, Object>();
        AdAnalytics.addCommonParams(analyticsParams);
        AdAnalytics.addAdInfo(adCallInfo, analyticsParams);
        AdAnalytics.addCacheInfo(adCallInfo, analyticsParams);
        // The numeric error code is stored under a_dlv_err alongside the same ad and cache fields
        // the call event carries.
        analyticsParams.put(TrackingKey.ERROR.paramName, errorCode);
        AdAnalytics.sendSnoopyEvent("ad_err", analyticsParams);
    }

}
