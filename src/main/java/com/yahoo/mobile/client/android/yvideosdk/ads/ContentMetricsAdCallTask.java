/*
 * Requests preroll ads with the viewer's playback history attached. The constructor snapshots
 * watch time and clip counts from PlaybackStatsTracker, and doInBackground packs them with the
 * content id into a ViewMetrics passed to VideoAdManager.adCall. The resulting map goes into a
 * VideoAdCallResponseContainer, while AdCallTask supplies the timeout, the cancellation and the
 * delivery to the listener.
 */
package com.yahoo.mobile.client.android.yvideosdk.ads;

import android.os.Handler;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackStatsTracker;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdCallResponse;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * AsyncTask for fetching ad calls that desire view metrics from the player
 */
public final class ContentMetricsAdCallTask extends AdCallTask {

    private final Integer secondsViewed;
    private final Integer secondsNflViewed;
    private final Integer vevoClipCount;
    private final Integer warnerClipCount;
    private final Integer clipCount;
    private final String contentId;
    private final String adType;

    public ContentMetricsAdCallTask(AdResponseValidator validator, YVideo video, Handler handler,
                                    String contentId, AdCallListener listener, String zone,
                                    String section, String pageType) {
        super(validator, video, handler, listener, zone, section, pageType);

        this.contentId = contentId;

        // Stats are read when the task is built, so the request reports the history as it stood at
        // construction, not when the background work runs; each counter is picked by its category
        // string.
        PlaybackStatsTracker tracker = PlaybackStatsTracker.getInstance();
        this.secondsViewed = tracker.getSecondsWatched("NON_NFL");
        this.secondsNflViewed = tracker.getSecondsWatched("NFL");
        this.vevoClipCount = tracker.getVideosWatched("VEVO");
        this.warnerClipCount = tracker.getVideosWatched("WARNER");
        this.clipCount = tracker.getVideosWatched("NON_NFL");
        // Placement is fixed, so every request from this task asks for a preroll slot.
        this.adType = "preroll";
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Keys come from the ContentStat names, so each count is labelled by that enum's string; a
        // HashMap keeps no order among them.
        HashMap<String,Integer> contentCounts = new HashMap<>();
        contentCounts.put(AdEnums.ContentStat.SecondsContentViewed.toString(), secondsViewed);
        contentCounts.put(AdEnums.ContentStat.SecondsNFLContentViewed.toString(), secondsNflViewed);
        contentCounts.put(AdEnums.ContentStat.NumOfVevoClips.toString(), vevoClipCount);
        contentCounts.put(AdEnums.ContentStat.NumOfWarnerClips.toString(), warnerClipCount);
        contentCounts.put(AdEnums.ContentStat.NumOfClips.toString(), clipCount);

        ViewMetrics viewMetrics = new ViewMetrics();
        viewMetrics.adUnit = contentId;
        viewMetrics.counts = contentCounts;
        viewMetrics.placement = adType;

        viewMetrics.pageUrl = zone;
        viewMetrics.userAgent = section;
        viewMetrics.deviceId = pageType;

        // Runs on the worker thread; the returned map, keyed by ad id, is filtered by the
        // container constructor, which fires a NoAd beacon for each invalid entry.
        LinkedHashMap<String, VideoAdCallResponse> responses = VideoAdManager.adCall(viewMetrics);
        return new VideoAdCallResponseContainer(validator, responses, zone, section, pageType);
    }
}
