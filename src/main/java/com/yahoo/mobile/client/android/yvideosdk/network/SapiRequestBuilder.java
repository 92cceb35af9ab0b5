/*
 * Builds the URLs and request objects used to fetch video streams and related-video lists.
 * buildSapiUrl is the shared step. It picks a base URL from a local override or the remote config,
 * or a per-uuid failover entry once attempts reach a threshold. It fills in the comma-joined
 * uuids, passes the result through UrlSigner and appends device, locale and format query
 * parameters. createUuidRequest and the fetchers wrap that URL in a VideosFetchRequest, while the
 * static createRelatedVideosRequest builds its own URL on a fixed host.
 */
package com.yahoo.mobile.client.android.yvideosdk.network;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.RelatedVideosFetchRequest;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.SapiRelatedVideoCallbackListener;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.SapiVideoCallbackListener;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.VideosFetchRequest;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;
import com.yahoo.mobile.client.android.yvideosdk.util.ScreenUtils;
import com.yahoo.mobile.client.android.yvideosdk.util.UrlSigner;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Class that forms the YQL SAPI request.
 */
public class SapiRequestBuilder {
    private static final String TAG = SapiRequestBuilder.class.getSimpleName();
    /**
     * Package-visible so that VideoRequests can reach system services for its connectivity checks.
     */
    Context context;
    private ConfigManager configStore;

    public SapiRequestBuilder(Context context, ConfigManager configStore) {
        this.context = context;
        this.configStore = configStore;
    }

    /**
     * Creates a uuid sapi request that requests videos with an empty uuid list.
     *
     * @param config app info
     * @param listener videolistener
     * @param tracker playback tracker
     * @param attempt attempt number
     * @param options options to modify the way the sapi request is built
     */
    final YVideoFetchRequest createUuidRequest(ClientInfo config, VideoListCallback listener, PlaybackAnalytics tracker, int attempt, InputOptions options) {
        // Because the uuid list is empty, buildSapiUrl skips the failover lookup and fills the
        // template's uuid slot with an empty string.
        List<String> uuids = new ArrayList<>(); // empty uuid list
        String sapiUrl = buildSapiUrl(attempt, uuids, config, options);
        final SapiVideoCallbackListener listener2 = new SapiVideoCallbackListener(uuids, options.getLocation(), listener, tracker, sapiUrl);
        return new VideosFetchRequest(sapiUrl, listener2);
    }

    /**
     * Builds the sapi url.
     *
     * @param attempt attemp number
     * @param listUuid uuids of the videos to fetch
     * @param config app info
     */
    final String buildSapiUrl(int attempt, List<String> listUuid, ClientInfo config, InputOptions options) {
        String sapiUrl;
        // When the config holds no value the threshold is 3, and since attempts are compared with
        // >=, the failover lookup first applies on attempt 3.
        int sapiProblemThreshold = configStore.getConfig().getInt("sapi_failover_threshold", 3);

        // Only the first uuid selects a failover entry, and an empty or null list never uses
        // failover.
        if (attempt >= sapiProblemThreshold && listUuid != null && !listUuid.isEmpty()) {
            // Attempt to use failover SAPI url if present.
            String firstUuid = listUuid.get(0);
            JSONObject failoverUuids = configStore.getConfig().getJSONObject("sapi_failover_uuids");
            String failoverUuid;
            if (failoverUuids != null) {
                // optString returns an empty string when the key is absent, so a uuid without an
                // entry falls through to the normal URL.
                failoverUuid = failoverUuids.optString(firstUuid);
            } else {
                failoverUuid = "";
            }
            if (!TextUtils.isEmpty(failoverUuid)) {
                // The failover value is returned as the whole URL, with no signing and no query
                // parameters added.
                return failoverUuid;
            }
        }

        // A locally overridden base url wins over the remote config one
        String overrideUrl = configStore.yConfigManager.getDefaultReader().getString("sapi_base_url", null);
        // The chosen base URL must hold one %s placeholder, which String.format fills with the
        // joined uuids further down.
        sapiUrl = !TextUtils.isEmpty(overrideUrl) ? overrideUrl
                : configStore.getConfig().getString("sapi_base_url", "https://video.media.example/v1/video/sapi/streams/%s");

        boolean hlspre = configStore.shouldUseHlsPre();

        int sdkType = config.sdkType;

        final String acctId = String.valueOf(sdkType);
        final String site = config.locale;
        // Vertical playback sends width 0; otherwise the largest screen size in dp is sent.
        final int widthDp = options != null && options.getIsVertical() ? 0 : ScreenUtils.getLargestScreenDp();
        final String width = String.valueOf(widthDp);
        final String rt = "android_app";
        final String deviceType = config.clientType;
        final String region = config.country;
        // From here on options must be non-null, because its methods are called on it directly.
        final String expn = options.getExperienceName();
        final String deviceId = config.deviceId;
        // Sends the text true or false, taken from the client's cookie flag.
        final String dnt = String.valueOf(config.hasYidCookie);
        final String pspid = config.snoopyToken;
        final String pver = "5.6.1";
        final String hlspre2 = String.valueOf(hlspre);
        final int androidVersion = 1;

        String uuids = "";
        StringBuilder builder = new StringBuilder();
        if (listUuid != null) {
            // For uuids [a, b] this gives a,b, while a null list leaves an empty string.
            builder.append(TextUtils.join(",", listUuid));
        }

        uuids = builder.toString();

        // For example, a template ending in streams/%s with uuids a,b becomes one ending in
        // streams/a,b.
        sapiUrl = String.format(sapiUrl, uuids);

        String videoFormat = "m3u8";
        // Mime type 0 selects mp4 and 1 selects m3u8, and any other value keeps the m3u8 default.
        switch (options.getMimeType()) {
            case 0:
                videoFormat = "mp4";
                break;
            case 1:
                videoFormat = "m3u8";
                break;
            default:
                break;
        }

        final String format = videoFormat; //eg. "mp4" or "m3u8" playback format
        // The signer gets the formatted URL, the joined uuids, the client info and the location.
        // The query parameters below are appended to whatever URL it returns.
        String signedSapiUrl = UrlSigner.buildSignedUrl(sapiUrl, uuids, config, options.getLocation());

        // Uri.Builder percent-encodes each value as it appends it.
        Uri.Builder builder2 = Uri.parse(signedSapiUrl).buildUpon()
                .appendQueryParameter("acctid", acctId)
                .appendQueryParameter("format", format)
                .appendQueryParameter("site", site)
                .appendQueryParameter("width", width)
                .appendQueryParameter("rt", rt)
                .appendQueryParameter("devtype", deviceType)
                .appendQueryParameter("region", region)
                .appendQueryParameter("expn", expn)
                .appendQueryParameter("deviceId", deviceId)
                .appendQueryParameter("dnt", dnt)
                .appendQueryParameter("pspid", pspid)
                .appendQueryParameter("hlspre", hlspre2)
                .appendQueryParameter("pver", pver)
                .appendQueryParameter("androidVersion", Integer.toString(androidVersion));

        Uri url = builder2.build();
        // Logs the full URL at debug level under a sensitive targeting mode.
        Logger.debug("SAPI_URL: " + url.toString(), AdEnums.TargetingMode.YAHOO_SENSITIVE);

        return url.toString();
    }

    /**
     * Called to get related videos for main video request.
     */
    static YVideoFetchRequest createRelatedVideosRequest(InputOptions options, ClientInfo config, int imageSize, VideoListCallback listener, PlaybackAnalytics tracker, int startIndex, int pageSize) {
        String channelId = options.getChannelId();
        String channelAlias = options.getChannelAlias();
        String videoUUid = options.getVideoUUid();
        String expName = options.getExperienceName();

        // Builds the URL on a fixed https host and path, not the configurable base URL, and does
        // not pass it through UrlSigner. lang is the default locale's language tag on Lollipop and
        // later, and language-country such as en-US on older versions.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("video.media.example")
                .appendEncodedPath("v1/video/alias/channels/wf-channel=related-videos")
                .appendQueryParameter("video_uuid", videoUUid)
                .appendQueryParameter("start", String.valueOf(startIndex))
                .appendQueryParameter("count", String.valueOf(pageSize))
                .appendQueryParameter("dev_type", config.clientType)
                .appendQueryParameter("site", config.locale)
                .appendQueryParameter("image_sizes", String.valueOf(imageSize))
                .appendQueryParameter("region", config.country)
                .appendQueryParameter("expn", expName)
                .appendQueryParameter("pver", "5.6.1")
                .appendQueryParameter("lang", Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Locale.getDefault().toLanguageTag() : Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());

        // A channel id takes precedence; the alias is sent only when the id is empty, and neither
        // is sent when both are empty.
        if (!TextUtils.isEmpty(channelId)) {
            builder.appendQueryParameter("channel_id", channelId);
        } else if (!TextUtils.isEmpty(channelAlias)) {
            builder.appendQueryParameter("channel_alias", channelAlias);
        }
        String url = builder.build().toString();

        // Unlike the stream requests, this listener gets null for its uuid list and location.
        SapiRelatedVideoCallbackListener listener2 = new SapiRelatedVideoCallbackListener(null, null, listener, tracker, url);
        // The request is returned without being started.
        return new RelatedVideosFetchRequest(url, listener2);
    }
}
