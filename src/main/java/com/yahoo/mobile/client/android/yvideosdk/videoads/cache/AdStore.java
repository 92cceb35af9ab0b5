package com.yahoo.mobile.client.android.yvideosdk.videoads.cache;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdTracking;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdCallResponse;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * AdStore is a cache for pre-fetched Ads used within Video Ads SDK
 */
public final class AdStore {


    /**
     * Shared static cache in insertion order. Storing under an existing key replaces that entry.
     */
    public static LinkedHashMap<String, AdTracking> cache = new LinkedHashMap<String, AdTracking>();
    public static Integer entryCount = 0;

    /**
     * Creates a Key for the given Ad. Stores the Ad in the Cache for the generated Key.
     *
     * @param ad Ad to be stored (AdTracking Bean)
     * @return String Key generated for this Ad
     */
    public static String storeAd(final AdTracking ad) {
        String key = null;

        if (ad == null) {
            return null;
        }

        // Every call uses position 0, sequence 0 and the pre-roll type, so each stored ad takes
        // the same key for the current user and app version.
        key = AdStore.generateKey(0, 0, AdEnums.AdPositionType.PREROLL.value);

        // set new value in cache
        AdStore.cache.put(key, ad);
        Logger.debug("AdStore: updateAdStore adding Cache Entry:" + key,
                AdEnums.TargetingMode.YAHOO_SENSITIVE);
        entryCount = AdStore.cache.size();

        return key;
    }

    public static String storeAdWithKey(final AdTracking ad, final Integer position,
                                        final Integer seq, final String type) {
        String key = null;

        if (ad == null) {
            return null;
        }

        // Ads with the same position, sequence and type overwrite one another.
        key = AdStore.generateKey(position, seq, type);

        // set new value in cache
        AdStore.cache.put(key, ad);
        Logger.debug("AdStore: updateAdStore adding Cache Entry:" + key,
                AdEnums.TargetingMode.YAHOO_SENSITIVE);
        entryCount = AdStore.cache.size();

        return key;
    }

    /**
     * Generate the cache key from the user id, the first "_" separated part of the app version,
     * the position, the sequence and the type.
     *
     * @return A String representing the new key
     */
    private static String generateKey(Integer position, Integer seq, String type) {
        // Key layout is userId_versionPrefix_position_seq_type. For example, user "u1", version
        // "3.2_beta", position 5, seq 1 and type "t" give "u1_3.2_5_1_t". Only the part of the
        // version before the first "_" is kept.
        String packVer = AdConfig.getAppVersion();
        String[] packageList = packVer.split("_");

        StringBuilder key = new StringBuilder()
                .append(AdConfig.getUserId()).append("_")
                .append(packageList[0]).append("_")
                .append(position).append("_")
                .append(seq).append("_")
                .append(type);
        return key.toString();
    }

    public static void clear() {
        AdStore.entryCount = 0;
        AdStore.cache.clear();
    }

    /**
     * Recreate AdCallResponse from cached AdTracking object
     *
     * @param key of AdTracking object
     * @return Recreated response
     */
    public static LinkedHashMap<String, VideoAdCallResponse> getCallResponse(final String key) {
        LinkedHashMap<String, VideoAdCallResponse> map =
                new LinkedHashMap<String, VideoAdCallResponse>();
        // Returns an empty map when the key is not cached.
        if (AdStore.cache.containsKey(key) && key != null) {
            map.put(key, AdStore.buildCallResponse(key));
        }

        return map;
    }

    public static AdTracking getAd(final String key) {
        AdTracking response = null;

        // get entry from cache
        if (key != null && !cache.isEmpty() && AdStore.cache.containsKey(key)) {
            response = AdStore.cache.get(key);
        }

        return response;
    }

    /**
     * Build the response to be sent back to the Video Ads SDK
     *
     * @param key Hashkey for relevant AdTracking object
     * @return the response to be sent back to the Video Ads SDK
     */
    private static VideoAdCallResponse buildCallResponse(final String key) {
        final AdTracking adTracking = AdStore.cache.get(key);

        VideoAdCallResponse response = new VideoAdCallResponse();
        response.creativeId = adTracking.creativeId;
        response.requestId = adTracking.requestId;
        response.duration = adTracking.timestamp;
        if (adTracking.viewableUrls != null) {
            // The call URL comes from the last entry in the media file (mp4) URL list.
            final String callUrlString = adTracking.viewableUrls.get(adTracking.viewableUrls.size() - 1);
            try {
                response.callUrl = new URL(callUrlString);
            } catch (MalformedURLException e) {
                Logger.debug("AdStore: generateAdCallResponse has malformed Url",
                        AdEnums.TargetingMode.YAHOO_SENSITIVE);
                // fire no-ad beacon
                VideoAdManager.fireNoAdBeacon(AdEnums.AdType.NoAd, AdEnums.VastErrorCode.URLError, key);
                // A malformed call URL fires a no-ad beacon and returns an empty response, not a
                // partial one.
                return new VideoAdCallResponse();
            }
        }
        if (adTracking.adId != null) {
            try {
                // The tracking URL is built from adId. If it does not parse, the response is still
                // returned without it.
                response.trackingUrl = new URL(adTracking.adId);
            } catch (MalformedURLException e) {
                // trackingUrl stays unset
            }
        }

        return response;
    }

    public static void removeAd(final String key) {
        // remove key-value pair
        if (key != null && !"".equals(key) && AdStore.cache.containsKey(key)) {
            Logger.debug("AdStore: removeCacheEntry removing Cache Entry:" + key,
                    AdEnums.TargetingMode.YAHOO_SENSITIVE);

            AdStore.cache.remove(key);
            entryCount = AdStore.cache.size();
        }
    }

    public static LinkedHashMap<String, VideoAdCallResponse> getCallResponsesByPosition(
            final Integer position) {
        LinkedHashMap<String, VideoAdCallResponse> map =
                new LinkedHashMap<String, VideoAdCallResponse>();

        Set<Map.Entry<String, AdTracking>> elements = AdStore.cache.entrySet();
        for (Map.Entry<String, AdTracking> entry : elements) {
            String[] keyParts = entry.getKey().split("_");
            // Relies on the position being the third "_" part of the key, which holds only while
            // the user id contains no "_".
            if (position.toString().equals(keyParts[2])) {
                map.put(entry.getKey().toString(), buildCallResponse(entry.getKey().toString()));
            }
        }

        return map;
    }

    public static LinkedHashMap<String, VideoAdCallResponse> getAllCallResponses() {
        LinkedHashMap<String, VideoAdCallResponse> map =
                new LinkedHashMap<String, VideoAdCallResponse>();
        Set<Map.Entry<String, AdTracking>> elements = AdStore.cache.entrySet();
        for (Map.Entry<String, AdTracking> entry : elements) {
            map.put(entry.getKey().toString(), buildCallResponse(entry.getKey().toString()));
        }

        return map;
    }

}
