/*
 * Keeps process-wide ad settings as static state shared by every caller: string maps for params,
 * headers, extras and cookies, a concurrent shared-param map, an integer-keyed map that keeps
 * insertion order, a map of AdBreak by id, and single values such as session id, locale, region
 * and timeout. Callers fill it through the put and set methods or by writing the public fields
 * directly. reset returns everything to empty strings, zero and empty maps. Only sharedParams is a
 * ConcurrentHashMap; the other maps are plain HashMaps.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.sdk;

import com.yahoo.mobile.client.android.yvideosdk.videoads.parser.AdBreak;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdConfig {

    public static HashMap<String, String> params = new HashMap<String, String>();
    public static ConcurrentHashMap<String, String> sharedParams = new ConcurrentHashMap<String, String>();
    public static String sessionId = "";
    public static HashMap<String, String> headers = new HashMap<String, String>();
    private static String appVersion = "";
    public static Integer timeout = 0;
    public static String locale = "";
    public static HashMap<String, String> extras = new HashMap<String, String>();
    public static HashMap<String, String> cookies = new HashMap<String, String>();
    public static String region = "";
    private static String userId = "";
    public static String countryCode = "";
    public static LinkedHashMap<Integer, String> orderedEntries = new LinkedHashMap<Integer, String>();
    public static Map<String, AdBreak> adsById = new HashMap<String, AdBreak>();

    /**
     * Maps are cleared in place rather than replaced, so any code still holding a reference to one
     * of them sees it empty too.
     */
    public static void reset() {
        params.clear();
        sharedParams.clear();
        sessionId = "";
        headers.clear();
        appVersion = "";
        timeout = 0;
        locale = "";
        extras.clear();
        cookies.clear();
        region = "";
        userId = "";
        countryCode = "";
        orderedEntries.clear();
        adsById.clear();
    }

    /**
     * The map fields are public and assignable, so one may have been set to null; it is rebuilt
     * here before the put instead of throwing. putSharedParam, putHeader, putExtra and putCookie
     * follow the same pattern.
     */
    public static void putParam(String key, String value)
    {
        if(params == null)
        {
            params = new HashMap<String, String> ();
        }
        params.put(key, value);
    }

    public static void putSharedParam(String key, String value)
    {
        if(sharedParams == null)
        {
            sharedParams = new ConcurrentHashMap<String, String> ();
        }
        sharedParams.put(key, value);
    }

    public static void setSessionId(String sessionId) {
        AdConfig.sessionId = sessionId;
    }

    public static void putHeader(String key, String value)
    {
        if(headers == null)
        {
            headers = new HashMap<String, String> ();
        }
        headers.put(key, value);
    }

    public static void setAppVersion(String version)
    {
        appVersion = version;
    }

    public static void putExtra(String key, String value)
    {
        if(extras == null)
        {
            extras = new HashMap<String, String> ();
        }
        extras.put(key, value);
    }

    /**
     * Null or empty input gives 0. Text that Integer.parseInt rejects also gives 0 and prints the
     * stack trace. For example, "45" gives 45, "-3" gives -3 and "4.5" gives 0.
     */
    public static void setTimeout(String timeoutStr)
    {
        if(timeoutStr == null || timeoutStr.length() == 0)
        {
            timeout = 0;
        }
        else
        {
            try
            {
                Integer timeoutInt = Integer.parseInt(timeoutStr);
                timeout = timeoutInt.intValue();
            }
            catch(Exception e)
            {
                timeout = 0;
                e.printStackTrace();
            }
        }
    }

    public static void putCookie(String key, String value)
    {
        if(cookies == null)
        {
            cookies = new HashMap<String, String> ();
        }
        cookies.put(key, value);
    }

    public static void setRegion(String region) {
        AdConfig.region = region;
    }

    public static void setUserId(String userId) {
        AdConfig.userId = userId;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * LinkedHashMap iterates in first-insertion order, and putting an existing key again replaces
     * its value without moving it. Putting 2, then 1, then 2 again iterates as 2, 1.
     */
    public static void putIndexedParam(Integer key, String value)
    {
        if(orderedEntries == null)
        {
            orderedEntries = new LinkedHashMap<Integer, String> ();
        }
        orderedEntries.put(key, value);
    }

    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * Returns "" when the key is absent. A key that is present but mapped to null still returns
     * null, because containsKey is true.
     */
    public static String getHeader(String key) {
        return headers.containsKey(key) ? headers.get(key) : "";
    }
}
