package com.yahoo.mobile.client.android.yvideosdk.comscore;

import android.net.Uri;
import android.text.TextUtils;

import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.mobile.client.android.yvideosdk.YVideoInfo;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.text.ListJoiner;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdCallResponse;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.threading.HttpHandler;
import com.yahoo.mobile.client.android.yvideosdk.videoads.threading.RequestClient;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Intended as a utility class for sending the various events used by comScore through
 * network calls.
 */
final public class ComScoreReporter {

    private EventRequest mEventRequest;
    private ConfigManager config;
    public boolean enabled;

    public ComScoreReporter(EventRequest eventRequest, ConfigManager config) {
        this.mEventRequest = eventRequest;
        this.config = config;
    }

    /**
     * Util method to fire beacon to ad server with the selected ad of the given video info.
     *
     * @param vastEventType the vast event type
     * @param videoInfo     the video info containing the ad call response
     * @param zone          the zone, used for tracking
     * @param section       the section, used for tracking
     * @param pageType      the page type, used for tracking
     */
    public static void fireBeacon(String vastEventType, YVideoInfo videoInfo, String zone,
                                  String section, String pageType) {
        // Without an event type, video info or ad response there is nothing to attribute the
        // beacon to, so it returns without a call.
        if (TextUtils.isEmpty(vastEventType) ||
                videoInfo == null || videoInfo.adCallResponse == null) {
            return;
        }

        final String adId = videoInfo.adCallResponse.getSelectedAdId();
        // getSelectedAdId gives null when no ad is selected (selectedIndex still -1) or the index
        // is outside the valid ids, and no beacon is sent then.
        if (adId == null) {
            return;
        }

        // fire off beacon
        VideoAdManager.fireBeacon(vastEventType, adId, zone, section, pageType);
    }

    /**
     * Sends comScore events upon detecting certain play events such as video start/stop/play/etc.
     *
     * @param playerEvent The playing event triggered.
     * @param videoInfo   The relevant YVideoInfo for this playing event.
     * @param videoVolume The volume of this video.
     */
    public final void reportEvent(int playerEvent, YVideoInfo videoInfo, int videoVolume) {
        // nothing to report without video info
        if (videoInfo == null) {
            return;
        }

        // The ad call response of the ads involved in this event.
        VideoAdCallResponse videoAdCallResponse = (videoInfo.adCallResponse == null ? null
                : videoInfo.adCallResponse.getSelectedResponse());

        // This is the same EventRequest on every call, so its mEventId clip counter carries over
        // from one event to the next.
        EventRequest eventRequest = mEventRequest;
        YVideo video = videoInfo.video;

        // resolve the logger url once and cache it on the config
        ConfigManager config = this.config;
        // The URL is read from remote config only while the cached field is null. It is stored on
        // the shared ConfigManager, so every reporter using that config sees it. An empty value is
        // cached too, which turns reporting off without the URL being read again.
        if (config.cachedSiteKey == null) {
            config.cachedSiteKey = config.yConfigManager.getDefaultReader()
                    .getString("comscore_url_logger", "https://sb.scorecardresearch.com/p2");
        }
        String logUrl = config.cachedSiteKey;

        // Only ad videos with a logger URL are reported; any other event returns without a
        // request.
        if (video != null && video.isAdType() && !TextUtils.isEmpty(logUrl)) {
            RequestClient requestClient = HttpHandler.getInstance();

            // Empty when no response is selected, and an empty id later leaves ad_id out of the
            // URL.
            final String requestId =
                    (videoAdCallResponse == null ? "" : videoAdCallResponse.requestId);

            String adId = "";
            String adType = "";
            String callEvent;

            // events 0 and 3 start playback, 1 and 4 end it, 2 pauses it
            switch (playerEvent) {
                case 0:
                case 3:
                    callEvent = "play";
                    break;
                case 1:
                case 4:
                    callEvent = "end";
                    break;
                case 2:
                    callEvent = "pause";
                    break;
                // Unknown codes still send a request, with an empty stream_event.
                default:
                    Log.debug("ComScore", String.format("Unsupported event=%d in buildUrlFromVideo()",playerEvent));
                    callEvent = "";
                    break;
            }

            // events 0 and 1 belong to a preroll ad
            String loadEvent;
            // Only events 0 and 1 send ad_load=yes and carry the request id as ad_id. Every other
            // code sends ad_load=no with no ad_type.
            switch (playerEvent) {
                case 0:
                case 1:
                    adType = "preroll";
                    loadEvent = "yes";
                    adId = requestId;
                    break;
                default:
                    loadEvent = "no";
                    break;
            }

            // append parameters to the url
            List<String> catList = video.getCategories();
            List<String> artList = video.getAltUrls();

            // Categories come first, then alt URLs. The list stays null only when both are null.
            // Example: ["a"] and ["b","c"] join to a|b|c.
            List<String> allArtistList = null;
            if (catList != null) {
                allArtistList = new ArrayList<>(catList);
            }
            if (artList != null) {
                if (allArtistList == null) {
                    allArtistList = new ArrayList<>(artList);
                } else {
                    allArtistList.addAll(artList);
                }
            }

            // c4 carries only the first alt URL, or an empty value when there is none.
            String c4 = (artList != null && !artList.isEmpty() ? artList.get(0) : "");

            Uri.Builder urlBuilder = Uri.parse(logUrl).buildUpon().appendQueryParameter("c1", "19")
                    .appendQueryParameter("c2", "YOUR_COMSCORE_CLIENT_ID")
                    .appendQueryParameter("name", video.getVideoId())
                    .appendQueryParameter("ns_site", "examplepartner")
                    .appendQueryParameter("_site", "syndication-examplepartner")
                    .appendQueryParameter("ns_type", "hidden")
                    .appendQueryParameter("all_artist", ListJoiner.join(allArtistList, "|"))
                    .appendQueryParameter("video_artist", ListJoiner.join(artList, "|"))
                    .appendQueryParameter("c4", c4)
                    .appendQueryParameter("ft_artist", ListJoiner.join(catList, "|"))
                    .appendQueryParameter("video_id", video.getSection())
                    .appendQueryParameter("clip_length", String.valueOf(video.getEventType() * 1000L))
                    .appendQueryParameter("clip_number", String.valueOf(eventRequest.eventId))
                    .appendQueryParameter("stream_event", callEvent)
                    .appendQueryParameter("stream_volume", String.valueOf(videoVolume))
                    .appendQueryParameter("syn_id", "YOUR_SYNDICATION_ID")
                    .appendQueryParameter("video_playback_location", "App")
                    .appendQueryParameter("device_name", "Android")
                    .appendQueryParameter("device_type", "Android")
                    .appendQueryParameter("ad_load", loadEvent);

            // ad_id and ad_type appear only for preroll events with a non-empty request id.
            if (!TextUtils.isEmpty(adId)) {
                urlBuilder.appendQueryParameter("ad_id", adId);
            }
            if (!TextUtils.isEmpty(adType)) {
                urlBuilder.appendQueryParameter("ad_type", adType);
            }

            String url = urlBuilder.build().toString();

            // The request is queued before the counter changes, so an event 3 request still
            // carries the old clip number.
            requestClient.newCall(ServerSetting.rewrite(url), new EventRequest$1(eventRequest, playerEvent));

            // increment the clip number on event 3
            if (playerEvent == 3) {
                // This advances after each event 3, so later events use a number one higher. For
                // example, clip_number 5 is sent with this event and 6 afterwards.
                ++eventRequest.eventId;
            }
        }
    }


    /**
     * Sends a comScore end event: event 1 (preroll end) when {@code playing} is true,
     * event 4 otherwise.
     *
     * @param playing     Selects which end event is reported.
     * @param videoInfo   The relevant YVideoInfo for this playing event.
     * @param videoVolume The volume of this video.
     */
    public final void reportPlayState(boolean playing, YVideoInfo videoInfo, int videoVolume) {
        int mappedEventCode = (playing ? 1 : 4);
        reportEvent(mappedEventCode, videoInfo, videoVolume);
    }


}
