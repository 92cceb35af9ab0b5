package com.yahoo.mobile.client.android.yvideosdk.videoads.util;

import com.yahoo.mobile.client.android.yvideosdk.videoads.cache.AdStore;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdConstants;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.AdConfigKey;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.AdErrorCode;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.VastErrorCode;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdTracking;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Common Utilities.
 */
public final class AdUtil {

    /**
     * Retrieve param for forming URL
     * @param key - key to search for
     * @return encoded string for use
     */
    public static String getEncodedParam(final String key) {
        // Returns "" when the key is not in AdConfig.params, so callers test for "" rather than
        // null.
        String encodedString = "";
        if (AdConfig.params.containsKey(key)) {

            final String contentString = AdConfig.params.get(key);
            // Only values that contain a space are URL-encoded; all others come back raw. For
            // example, "a b" becomes "a+b", but "a&b" stays "a&b".
            if (contentString.contains(" ")) {

                encodedString = urlEncode(AdConfig.params.get(key));
            } else {
                encodedString = AdConfig.params.get(key);
            }

        }
        return encodedString;
    }
    /**
     * Encodes to UTF-8.
     * @param toEncode - string to encode
     * @return encoded string or ""
     */
    public static String urlEncode(final String toEncode) {
        String encodedString = "";
        try {
            // URLEncoder writes spaces as '+' and escapes other reserved characters as UTF-8
            // percent sequences. If the charset is rejected, the result stays "".
            encodedString = URLEncoder.encode(toEncode, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // Unlikely, but leave string empty
        }

        return encodedString;
    }

    /**
     * extract required string param from metaData
     * @param key - metaData key to search for
     * @param adKey - adkey from the requesting client
     * @param metaData - metaData object
     * @return extracted string param or null
     */
    public static String extractRequiredString(final String key, final String adKey
            , final HashMap<String, String> metaData) {
        String extractedString = null;

        // A key that maps to null is handled the same way as a missing key.
        if (metaData.containsKey(key) && metaData.get(key) != null) {
            extractedString = metaData.get(key);
        } else {
            // A missing or null value is logged and null is returned. This also drops every cached
            // entry for adKey, so one failed lookup resets that client's cached URLs and periods.
            Logger.error("AdUtil:extractAdCall "
                    + "Initialization metadata hashMap doesnot contain "
                    + "the key: " + key
                    + " or the value of key: " + key
                    + " is null", TargetingMode.YAHOO_SENSITIVE);
            // Clear any cached ad data for this adKey
            clearCachedAdData(adKey);

        }

        return extractedString;
    }

    /**
     * extract time metaData
     * @param key - metaData key to search for
     * @param metaData - metaData object
     * @return integer value of time metaData or null
     */
    public static Integer extractAdTimePeriod(final String key
            , final HashMap<String, Integer> metaData) {
        Integer iValue = null;
        // Unlike extractRequiredString, a missing value here is only logged. The ad cache is left
        // as it is and null is returned.
        if (metaData.containsKey(key) && metaData.get(key) != null) {
            iValue = metaData.get(key);
        } else {
            Logger.error("AdUtil:extractAdTimePeriod "
                    + "Initialization metadata hashMap doesnot contain "
                    + "the key: " + key
                    + " or the value of key: " + key
                    + " is null", TargetingMode.YAHOO_SENSITIVE);

        }

        return iValue;
    }

    /**
     * clear the cached ad data stored for the given adKey
     *
     * @param adKey - requesting client's adKey
     */
    public static void clearCachedAdData(final String adKey) {
        // Each cache key is adKey + "_" + the config key's string form. The three URL entries live
        // in stringValues and the two periods in intValues. Removing a key that is absent has no
        // effect.
        AdConstants.AdCache.stringValues.remove(adKey
                + "_"
                + AdConfigKey.PREROLLURL.
                        toString());
        AdConstants.AdCache.stringValues.remove(adKey
                + "_"
                + AdConfigKey.BMPRURL.
                        toString());
        AdConstants.AdCache.stringValues.remove(adKey
                + "_"
                + AdConfigKey.CLUBURL.
                        toString());
        AdConstants.AdCache.intValues.remove(adKey
                + "_"
                + AdConfigKey.FREEUSERPERIOD.
                        toString());
        AdConstants.AdCache.intValues.remove(adKey
                + "_"
                + AdConfigKey.LOADERPERIOD.
                        toString());
    }

    /**
     * constructs the error tracking urls, based on the error type.
     *
     * @param adKey
     *            key handler for the client to find the corresponding
     *            VAST XML Tracking Urls, in the internal ad cache.
     * @param error
     *            enum for error types, for which we need to ping back the
     *            error tracking
     * @return linkedlist of string urls containing the error tracking end points
     */
    public static LinkedList<String> buildErrorTrackingUrls(final String adKey
            , final VastErrorCode error) {
        // No stored ad, a null error, or an ad with no tracking URLs all give an empty list, never
        // null.
        final AdTracking adData = AdStore.getAd(adKey);
        final LinkedList<String> urls = new LinkedList<String>();
        LinkedList<String> vastErrorData = null;
        Long timestamp = null;
        HashMap<String, String> extraParams = null;
        String updatedString = "";

        if (adData != null) {
            vastErrorData = adData.trackingUrls;
            extraParams = adData.extraParams;
            timestamp = adData.timestamp;
        }
        // construct the vast error tracking end points
        if (error != null && vastErrorData != null && !vastErrorData.isEmpty()) {
            for (final String tracker : vastErrorData) {
                // For trackers containing "://csc.beap", every "eob$" is replaced. The result
                // reads
                // "cuuid$<userId>,eob$yvap_code=<code>:adb=..:sn=..:dur=..:dmn_1=..:dmn_n=..:pver=androidApp:".
                if (tracker.indexOf("://csc.beap") != -1) {
                    // handling of beap pings
                    updatedString = tracker.replace("eob$", "cuuid$"
                            + AdConfig.getUserId()
                            + ",eob$yvap_code="
                            + error.code
                            + ":"
                            + buildAdTrackingParams(adKey, timestamp)
                            + buildDomainParams(extraParams, ":")
                            + "pver=androidApp:");
                    urls.add(updatedString);
                } else {
                    // handling of other pings
                    updatedString = tracker.replace("[ERRORCODE]",
                            Integer.toString(AdErrorCode.mapCode(error.code)));
                    // Other trackers have every "[ERRORCODE]" replaced with the value from
                    // AdErrorCode.mapCode, not the raw VAST code.
                    urls.add(updatedString);
                }
            }
        }
        return urls;
    }

    /**
     * constructs the click tracking urls.
     *
     * @param adKey
     *            key handler for the client to find the corresponding
     *            VAST XML Tracking Urls, in the internal ad cache.
     * @return linkedlist of string urls containing the click end points
     */
    public static LinkedList<String> buildTrackingUrls(final String adKey) {
        // Click URLs use the same splice as the error URLs but without yvap_code. The match here
        // needs "://csc.beap." with a trailing dot. Any other click URL is passed on unchanged.
        final AdTracking adData = AdStore.getAd(adKey);
        final LinkedList<String> urls = new LinkedList<String>();
        LinkedList<String> clickData = null;
        Long timestamp = null;
        HashMap<String, String> extraParams = null;
        String updatedString = "";
        if (adData != null) {
            clickData = adData.clickUrls;
            extraParams = adData.extraParams;
            timestamp = adData.timestamp;
        }
        // Construct Click End points
        if (clickData != null && !clickData.isEmpty()) {
            for (final String tracker : clickData) {
                if (tracker.indexOf("://csc.beap.") != -1) {
                    // handling of beap pings
                    updatedString = tracker.replace("eob$",
                            "cuuid$" + AdConfig.getUserId()
                            + ",eob$"
                            + buildAdTrackingParams(adKey, timestamp)
                            + buildDomainParams(extraParams, ":")
                            + "pver=androidApp:");
                    urls.add(updatedString);

                } else {
                    // other click urls are used unchanged
                    urls.add(tracker);
                }
            }
        }
        return urls;
    }

    /**
     * helper method to create the ad related tracking params.
     *
     * @param adKey
     *            key handler for the client to find the corresponding
     *            VAST XML Tracking Urls, in the internal ad cache.
     * @param timeStamp
     *            timeStamp as it came in the ad response
     * @return A string formed using adkey and time In secs
     */
    private static String buildAdTrackingParams(final String adKey, final Long timeStamp) {
        String adParams = "";
        if (adKey == null) {
            // A null adKey still writes all three keys, each with an empty value.
            adParams = "adb=:sn=:dur=:";
        } else {
            // adKey needs at least four "_"-separated parts, because parts 2 and 3 become adb and
            // sn; fewer parts throw ArrayIndexOutOfBoundsException. For example, "a_b_c_d" with
            // timestamp 30 gives "adb=c:sn=d:dur=30:". A null timestamp prints "dur=null:".
            final String[] keySplit = adKey.split("_");
            adParams = "adb=" + keySplit[2]
                    + ":sn=" + keySplit[3]
                    + ":dur=" + timeStamp + ":";
        }
        return adParams;
    }

    /**
     * recover the dmn tracking methods and form the appropriate domain
     * params as required.
     *
     * @param dmnCollection
     *        the collection of domain related tracking info.
     * @param split
     *        a string append method, coverts a set of params and values
     *        to have a delimeter after each `<key,value>`
     * @return A string formed using the dmn params and the split.
     */
    private static String buildDomainParams(final HashMap<String, String> dmnCollection
            , final String split) {
        String dmnParams = "";
        // A null or empty map writes "dmn_1=:dmn_n=:". Otherwise missing entries come out empty.
        // For example, split ":" with only dmn_1="x" gives "dmn_1=x:dmn_n=:".
        if (dmnCollection == null || dmnCollection.isEmpty()) {
            dmnParams += "dmn_1=:dmn_n=:";
        } else {
            dmnParams += "dmn_1=" + getMapValue(dmnCollection, "dmn_1")
                    + split + "dmn_n="
                    + getMapValue(dmnCollection, "dmn_n")
                    + split;
        }
        return dmnParams;
    }

    /**
     * return a string value pointed by key in a map collection.
     * @param collection
     *         the map collection ot search.
     * @param key
     *         the search key to be used.
     * @return the String value ponted by key in the map collection.
     *         if the collection is null or the value is not in
     *         the collection, it returns a ""
     */
    public static String getMapValue(final HashMap<String, String> collection, final String key) {
        // A key that is present but mapped to null returns null, not "".
        String value = "";
        if (collection != null && collection.containsKey(key)) {
            value = collection.get(key);
        }
        return value;
    }

    /**
     * return a list value pointed by key in a map collection.
     * @param collection
     *         the map collection ot search.
     * @param key
     *         the search key to be used.
     * @return the list value pointed by key in the map collection.
     *         if the collection is null or the key is not in
     *         the collection, it returns an empty list
     */
    public static LinkedList<String> getListValue(final HashMap<String,  LinkedList<String>> collection
            , final String key) {
        // When the key exists, the map's own list is returned, so the caller's changes alter the
        // stored list. A key mapped to null returns null. In every other case a fresh empty list
        // is returned.
        LinkedList<String> value = new LinkedList<String>();
        if (collection != null && collection.containsKey(key)) {
            value = collection.get(key);
        }
        return value;
    }
    /**
     *
     * @param value value to look up
     * @return key or null
     */
    public static String findKeyByValue(final String value) {
        // The first matching key in the map's iteration order wins. If several keys share the
        // value, that order decides which one is returned. null means no entry matched.
        for (final Map.Entry<String, String> entry : AdConfig.sharedParams.entrySet()) {
            if (entry.getValue().toString().equals(value)) {

                return entry.getKey().toString();
            }
        }
        return null;
    }


    /**
     * Parse host name from given url.
     *
     * @param url
     *        url to parse
     * @return host name
     */
    public static String extractDomain(final String url) {

        String domain = "";
        if (url != null && !"".equals(url)) {
            try {
                final String dup1url = url.substring(url.indexOf("://") + 3);
                final String dup2url = dup1url.split("[/?#]", 2)[0];
                domain = dup2url;
            } catch (Exception e) {
                domain = "ErrorInParsing";
                Logger.error("VastXMLResponseParser:domainParser: "
                        + "domain parsing has an exception for redirectUrl:" + url
                        , TargetingMode.YAHOO_SENSITIVE);
            }
        }

        return domain;
    }

}
