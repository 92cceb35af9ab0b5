/*
 * Mutable record of one ad's tracking data: ids, timing, counters for skips, clicks, errors,
 * completions and impressions, and lists of tracking, error, click and viewability URLs. The
 * counters and startOffset start at 0, while the URL lists stay null until assigned.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.sdk;

import java.util.HashMap;
import java.util.LinkedList;

public final class AdTracking {

    public String adId;
    public String creativeId;
    public String requestId;
    public Integer startOffset = 0;
    public Integer duration;
    public String label = "";
    public HashMap<String, String> extraParams = new HashMap<String, String>();
    public String extra;
    public String urlTemplate;
    public String queryString;
    public String notes = "";
    public int skipCount = 0;
    public int clickCount = 0;
    public int errorCount = 0;
    public int completeCount = 0;
    public int impressionCount = 0;
    public String pageUrl;
    public String resultCode;
    public Long timestamp;

    public LinkedList<String> trackingUrls;
    public HashMap<String, LinkedList<String>> trackingEvents;
    public LinkedList<String> errorUrls;
    public LinkedList<String> clickUrls;
    public LinkedList<String> clickTrackingUrls;
    public String mmeBi;
    public String mmeCr;
    public String mmeAgp;
    public HashMap<String, LinkedList<String>> eventUrls;

    public LinkedList<String> viewableUrls;

    /**
     * The list is created on the first add, so trackingUrls is null until a URL has been added
     * this way.
     */
    public final void addTrackingUrl(String url)  {
        if (trackingUrls == null) {
            trackingUrls = new LinkedList<String>();
        }
        trackingUrls.add(url);
    }

    /**
     * The brackets are escaped because replaceAll treats its pattern as a regex, so only the
     * literal "[TIMESTAMP]" matches. Every occurrence is replaced with the current epoch
     * milliseconds, for example "t=[TIMESTAMP]" becomes "t=" followed by that digit string.
     */
    public final String getUrlWithTimestamp() {
        String timestamp = Long.toString(System.currentTimeMillis());
        return urlTemplate.replaceAll("\\[TIMESTAMP\\]", timestamp);
    }

    @Override
    public final String toString() {
        return "tracking" + trackingEvents.get("midpoint") + System.getProperty("line.separator");
    }
}
