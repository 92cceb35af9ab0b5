/*
 * Turns a Gson-parsed video API reply into YVideo objects. Gson fills the nested static classes
 * from JSON rooted at query.results. getVideosList checks isValidResponse and then walks each
 * media object, copying its status, meta, first stream, metrics and yvap ad-rule fields into a
 * YVideo.Builder. Helpers choose a thumbnail, parse marker colors, split comma lists and convert
 * Gson JSON to org.json. Entries whose status code is not "100" become stubs carrying only id and
 * status; entries with an OK or missing status but no meta are dropped. getInstrumentString
 * exposes the raw instrument block separately.
 */
package com.yahoo.mobile.client.android.yvideosdk.api.data;

import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.data.MarkerMetadata;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.util.ScreenUtils;
import com.yahoo.mobile.client.android.yvideosdk.util.UrlSigner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoResponse {

    /**
     * Root of the parsed reply; it is null when the JSON has no query key, which both
     * isValidResponse and getInstrumentString check before descending.
     */
    @SerializedName("query")
    Query query;
    private static final String TAG = VideoResponse.class.getSimpleName();
    /**
     * Status code marking a media object as playable; any other code turns the entry into a stub
     * in getVideosList.
     */
    public static final String SAPI_OK = "100";

    /**
     * Returns one YVideo per usable media object, in response order, or an empty list when the
     * response is invalid. apiConfig and currentLocation serve only to sign the first stream's
     * URL. The builder is filled step by step and built once, so a later setter on the same field
     * overwrites an earlier one.
     */
    public List<YVideo> getVideosList(final ClientInfo apiConfig, final Location currentLocation) {
        List<YVideo> videoList = new ArrayList<>();
        if(isValidResponse()) {
            for(MediaObj mediaObj : this.query.results.mediaObj) {
                // A null entry in the JSON array is skipped and produces no video.
                if(null != mediaObj) {
                    final YVideo.Builder yVideoBuilder = YVideo.builder();
                    yVideoBuilder.setSiteId(mediaObj.id);
                    // A missing status counts as success; a present one copies its message and
                    // code into the builder before the code is tested.
                    if(null != mediaObj.status) {
                        yVideoBuilder.setDescription(mediaObj.status.msg);
                        yVideoBuilder.setTitle(mediaObj.status.code);
                        // For any code other than "100", a stub holding only the site id and
                        // status text is added, and all meta, stream and ad parsing is skipped for
                        // that entry.
                        if(!SAPI_OK.equals(mediaObj.status.code)) {
                            videoList.add(yVideoBuilder.build());
                            continue;
                        }
                    }

                    // The final build and add sit inside this check too, so an OK entry without
                    // meta yields no video at all.
                    if (mediaObj.meta != null) {
                        yVideoBuilder.setVideoId(mediaObj.meta.title);
                        yVideoBuilder.setLinkUrl(mediaObj.meta.url);
                        yVideoBuilder.setCopyright(getThumbnailUrl(mediaObj.meta));
                        yVideoBuilder.setStartTime(mediaObj.meta.duration);
                        yVideoBuilder.setRating(mediaObj.meta.showName);
                        // Event type starts at 0 here and is replaced by the first stream's live
                        // flag further down when a stream exists.
                        yVideoBuilder.setEventType(0);
                        yVideoBuilder.setLanguage(mediaObj.meta.liveState);
                        yVideoBuilder.setCdnName(mediaObj.meta.publishTime);
                        yVideoBuilder.setDurationMillis(mediaObj.meta.midrollAdpodDur);
                        yVideoBuilder.setThumbnailUrl(mediaObj.meta.description);

                        // Provider name and id are copied only when the provider block is present;
                        // otherwise those builder fields stay unset.
                        if (mediaObj.meta.provider != null) {
                            yVideoBuilder.setSourceUrl(mediaObj.meta.provider.name);
                            yVideoBuilder.setGenre(mediaObj.meta.provider.providerId);
                        }

                        // Markers whose color cannot be parsed still appear, carrying
                        // Integer.MIN_VALUE as their color.
                        if (mediaObj.meta.videoMarkers != null) {
                            yVideoBuilder.setMarkers(parseMarkerMetadata(mediaObj.meta.videoMarkers.markers));
                        }

                        // Each credits string is split on commas, so "A,B" becomes a two-element
                        // list; a null credit field gives a null list rather than an empty one.
                        if (mediaObj.meta.credits != null) {
                            yVideoBuilder.setTags(optStringList(mediaObj.meta.credits.featuredArtists));
                            yVideoBuilder.setLabels(optStringList(mediaObj.meta.credits.director));
                            yVideoBuilder.setCategories(optStringList(mediaObj.meta.credits.mainArtists));
                            yVideoBuilder.setAltUrls(optStringList(mediaObj.meta.credits.label));
                        }

                        if (mediaObj.meta.financeTicker != null) {
                            yVideoBuilder.setWeights(mediaObj.meta.financeTicker);
                        }

                        // Only the first stream feeds the builder. Its host and path are joined by
                        // plain concatenation before signing, and a missing rc_mode is stored as
                        // "none".
                        if(null != mediaObj.streams && mediaObj.streams.length > 0 && null != mediaObj.streams[0]) {
                            yVideoBuilder.setPublisher(UrlSigner.buildSignedUrl(
                                    mediaObj.streams[0].host + mediaObj.streams[0].path,
                                    mediaObj.id,
                                    apiConfig,
                                    currentLocation));
                            yVideoBuilder.setProvider(mediaObj.streams[0].cdn);
                            yVideoBuilder.setEventType(mediaObj.streams[0].live ? 1 : 0);
                            yVideoBuilder.setAdConfig(mediaObj.streams[0].rcmode == null ? "none" : mediaObj.streams[0].rcmode);

                        }

                        if (mediaObj.metrics != null) {
                            yVideoBuilder.setSection(mediaObj.metrics.isrc);
                        }

                        // yvap supplies ad strings; its adRules block is read for the raw
                        // adResponse string and, separately, for the structured result.
                        if(mediaObj.yvap != null) {
                            yVideoBuilder.setTrailerUrl(mediaObj.yvap.category);
                            yVideoBuilder.setLicenseUrl(mediaObj.yvap.adBreaks);
                            yVideoBuilder.setAuthor(mediaObj.yvap.adTargeting);
                            if (mediaObj.yvap.adrules != null && mediaObj.yvap.adrules.adResponse != null) {
                                yVideoBuilder.setSeriesName(mediaObj.yvap.adrules.adResponse);
                            }
                            if (mediaObj.yvap.adrules != null && mediaObj.yvap.adrules.result != null) {
                                // The Gson result is converted to an org.json JSONObject. That
                                // conversion returns null on failure, and the null is passed to
                                // the builder as well.
                                final JSONObject result = getJSONResultFromJsonResult(mediaObj.yvap.adrules.result);
                                yVideoBuilder.setResult(result);

                                if (mediaObj.yvap.adrules.result != null) {
                                    yVideoBuilder.setResult(result);
                                    // Walks result.adList[0].key and copies spaceId and lmsId when
                                    // present. Each step is null-checked, but adList must be a
                                    // JSON array and key a JSON object for the getAs calls to
                                    // succeed.
                                    final JsonElement adListJsonElement = mediaObj.yvap.adrules.result.get("adList");
                                    if (adListJsonElement != null) {
                                        final JsonArray adListArray = adListJsonElement.getAsJsonArray();
                                        if (adListArray != null && adListArray.size() > 0) {
                                            final JsonObject firstAdListObject = adListArray.get(0).getAsJsonObject();
                                            if (firstAdListObject != null) {
                                                final JsonElement keyJsonElement = firstAdListObject.get("key");
                                                if (keyJsonElement != null) {
                                                    final JsonObject keyJsonObject = keyJsonElement.getAsJsonObject();
                                                    if (keyJsonObject != null) {
                                                        if (keyJsonObject.has("spaceId")) {
                                                            yVideoBuilder.setContentType(keyJsonObject.get("spaceId").getAsString());
                                                        }
                                                        if (keyJsonObject.has("lmsId")) {
                                                            yVideoBuilder.setType(keyJsonObject.get("lmsId").getAsString());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Built only after every setter above has run, so all of them are
                        // reflected.
                        final YVideo yVideo = yVideoBuilder.build();

                        // Streams and closed captions are set directly on the built object rather
                        // than through the builder, and only when at least one stream exists.
                        // Entries without streams therefore also lose their closed captions.
                        if (mediaObj.streams != null && mediaObj.streams.length > 0) {
                            yVideo.streams = mediaObj.streams;
                            yVideo.closedCaptions = mediaObj.closedCaptions;
                        }
                        videoList.add(yVideo);
                    }
                }
            }
        }
        return videoList;
    }

    /**
     * Converts markers to MarkerMetadata in the same order; a null array gives an empty list.
     */
    private List<MarkerMetadata> parseMarkerMetadata(final Marker[] markers) {
        List<MarkerMetadata> markerList = new ArrayList<>();
        if (markers != null) {
            for (Marker marker : markers) {
                // Integer.MIN_VALUE marks "no color" when the string is empty or Color.parseColor
                // rejects it; valid input such as "#FF0000" parses to 0xFFFF0000.
                int parsedColor = Integer.MIN_VALUE;
                String color = marker.color;
                if (!TextUtils.isEmpty(color)) {
                    try {
                        parsedColor = Color.parseColor(color);
                    } catch (IllegalArgumentException e) {
                        // ignore
                    }
                }
                markerList.add(new MarkerMetadata(marker.startTime, parsedColor));
            }
        }
        return markerList;
    }

    /**
     * Returns the instrument JSON as text, or null when any level from query down to instrument is
     * missing. It does not call isValidResponse, so it works even when there are no media objects.
     */
    public String getInstrumentString() {
        if(query == null || query.results == null || query.results.instrument == null)
            return null;
        return query.results.instrument.toString();
    }

    /**
     * Round-trips through text, with Gson's toString output parsed by org.json. Malformed text
     * gives null, and a null argument lands in the NullPointerException branch, also giving null.
     */
    JSONObject getJSONResultFromJsonResult(final JsonObject result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result.toString());
        } catch (JSONException e) {
            jsonObject = null;
        } catch (NullPointerException e) {
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Checks if current response is valid
     * @return response validity status
     */
    boolean isValidResponse(
    ) {
        // A present but empty mediaObj array also counts as invalid, so getVideosList returns an
        // empty list for it.
        return null != query &&
                null != query.results &&
                null != query.results.mediaObj &&
                0 != query.results.mediaObj.length;
    }

    /**
     * Splits string and creates a list
     * @param string comma-separated string
     * @return list of strings, or null if string is null
     */
    static List<String> optStringList(final String string) {
        // split drops trailing empty pieces and does not trim, so "a, b," gives ["a", " b"]. The
        // list from Arrays.asList is fixed-size, so entries cannot be added or removed.
        return null != string ? Arrays.asList(string.split(",")) : null;
    }

    /**
     * Uses the plain thumbnail when there are no resized ones; otherwise uses the first resized
     * URL, possibly replaced by a better-sized match.
     */
    private String getThumbnailUrl(Meta meta) {
        String thumbUrl;

        if (meta.resizedThumbnails == null || meta.resizedThumbnails.length <= 0) {
            thumbUrl = meta.thumbnail;
        } else {
            thumbUrl = meta.resizedThumbnails[0].mUrl;

            // The tag search runs only with more than one candidate and a non-null first URL. For
            // example, a largest screen size of 640 dp matches the first thumbnail tagged "640",
            // compared ignoring case. If nothing matches, the first URL stays.
            if (thumbUrl != null && meta.resizedThumbnails.length > 1) {
                final String screenWidth = String.valueOf(ScreenUtils.getLargestScreenDp());
                for (ThumbnailDetailsResponse thumbnail : meta.resizedThumbnails) {
                    if (screenWidth.equalsIgnoreCase(thumbnail.mTag)) {
                        thumbUrl = thumbnail.mUrl;
                        break;
                    }
                }
            }
        }

        return thumbUrl;
    }

    /**
     * One element of results.mediaObj; id becomes the site id and is also passed to the URL
     * signer.
     */
    public static class MediaObj {
        @SerializedName("id")
        String id;
        @SerializedName("status")
        Status status;
        @SerializedName("meta")
        Meta meta;
        @SerializedName("license")
        License license;
        @SerializedName("vpaTraceDigest")
        String vpaTraceDigest;
        @SerializedName("streams")
        Stream[] streams;
        @SerializedName("streamProfiles")
        StreamProfile[] streamProfiles;
        @SerializedName("yvap")
        Yvap yvap;
        @SerializedName("metrics")
        Metrics metrics;
        @SerializedName("closedcaptions")
        ClosedCaption[] closedCaptions;
        @SerializedName("visualseek")
        Visualseek visualseek;
    }

    /**
     * Primitive fields such as duration and midroll_adpod_dur stay 0 or false when their keys are
     * absent, unlike the nullable strings and objects.
     */
    public static class Meta {
        @SerializedName("live_state")
        String liveState;
        @SerializedName("description")
        String description;
        @SerializedName("credits")
        Credits credits;
        @SerializedName("embed_rights")
        boolean embedRights;
        @SerializedName("event_start")
        long eventStart;
        @SerializedName("age_gate")
        String ageGate;
        @SerializedName("show_name")
        String showName;
        @SerializedName("thumbnail_dimensions")
        ThumbnailDimensions thumbnailDimensions;
        @SerializedName("publish_time")
        String publishTime;
        @SerializedName("provisioning_source")
        String provisioningSource;
        @SerializedName("create_date")
        String createDate;
        @SerializedName("duration")
        int duration;
        @SerializedName("event_stop")
        long eventStop;
        @SerializedName("midroll_adpod_dur")
        long midrollAdpodDur;
        @SerializedName("title")
        String title;
        @SerializedName("castable")
        boolean castable;
        @SerializedName("provider")
        Provider provider;
        @SerializedName("thumbnail")
        String thumbnail;
        @SerializedName("url")
        String url;
        @SerializedName("attribution")
        String attribution;
        @SerializedName("genre")
        String genre;

        @SerializedName("video_markers")
        VideoMarkers videoMarkers;

        @SerializedName("resized_thumbnails")
        ThumbnailDetailsResponse[] resizedThumbnails;

        @SerializedName("finance_ticker")
        Map<String, Double> financeTicker;
    }

    /**
     * Gson fills these ints from the nested thumbnail_dimensions object, leaving 0 when a key is
     * missing.
     */
    public static class ThumbnailDimensions {
        @SerializedName("height")
        int height;
        @SerializedName("width")
        int width;
    }

    public static class Credits {
        @SerializedName("featured_artists")
        String featuredArtists;
        @SerializedName("director")
        String director;
        @SerializedName("main_artists")
        String mainArtists;
        @SerializedName("label")
        String label;
    }

    public static class Provider {
        @SerializedName("publisher_id")
        String publisherId;
        @SerializedName("provider_id")
        String providerId;
        @SerializedName("provider_video_id")
        String providerVideoId;
        @SerializedName("logourl")
        String logourl;
        @SerializedName("url")
        String url;
        @SerializedName("name")
        String name;
    }

    /**
     * Fields are public because the whole array is handed to the built YVideo unchanged; only the
     * first element feeds the builder.
     */
    public static class Stream {
        @SerializedName("host")
        public String host;
        @SerializedName("path")
        public String path;
        @SerializedName("duration")
        public int duration;
        @SerializedName("bitrate")
        public int bitrate;
        @SerializedName("cdn")
        public String cdn;
        @SerializedName("rc_mode")
        public String rcmode;
        @SerializedName("format")
        public String format;
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
        @SerializedName("channels")
        public int channels;
        @SerializedName("mime_type")
        public String mimeType;
        @SerializedName("framerate")
        public int framerate;
        @SerializedName("is_primary")
        public boolean isPrimary;
        @SerializedName("live")
        public boolean live;
        @SerializedName("hls_info")
        public HlsInfo hlsInfo;
    }

    /**
     * code is compared as a string with SAPI_OK; Gson also reads a JSON number into this String
     * field, so 100 and "100" both match.
     */
    public static class Status {
        @SerializedName("code")
        String code;
        @SerializedName("msg")
        String msg;
    }

    public static class StreamProfile {
        @SerializedName("host")
        String host;
        @SerializedName("path")
        String path;
        @SerializedName("duration")
        int duration;
        @SerializedName("bitrate")
        int bitrate;
        @SerializedName("cdn")
        String cdn;
        @SerializedName("format")
        String format;
        @SerializedName("width")
        int width;
        @SerializedName("height")
        int height;
        @SerializedName("channels")
        int channels;
        @SerializedName("mime_type")
        String mimeType;
        @SerializedName("framerate")
        int framerate;
        @SerializedName("is_primary")
        boolean isPrimary;
        @SerializedName("live")
        boolean live;
    }

    /**
     * instrument is kept as raw Gson JSON, and mediaObj is the array that isValidResponse requires
     * to be non-empty.
     */
    public static class Results {
        @SerializedName("instrument")
        com.google.gson.JsonObject instrument;

        @SerializedName("mediaObj")
        MediaObj[] mediaObj;
        @SerializedName("colo")
        String colo;
    }

    public static class Yvap {
        @SerializedName("mobile_midroll_yvap_id")
        String mobileMidrollYvapId;
        @SerializedName("category")
        String category;

        @SerializedName("show_name")
        String showName;

        @SerializedName("adRules")
        Adrules adrules;

        @SerializedName("adBreaks")
        String adBreaks;

        @SerializedName("ad_targeting")
        String adTargeting;
    }

    /**
     * adResponse is a plain string, while result stays raw Gson JSON so getVideosList can both
     * convert it and walk it for adList.
     */
    public static class Adrules {
        @SerializedName("adResponse")
        String adResponse;

        @SerializedName("result")
        JsonObject result;
    }

    /**
     * Declares no fields, so Gson creates an empty instance for each ywa entry.
     */
    public static class Ywa {
    }

    /**
     * Also field-less, so each beacons entry becomes an empty object.
     */
    public static class Beacon {
    }

    public static class Metrics {
        @SerializedName("pspid")
        String pspid;
        @SerializedName("ywa")
        Ywa[] ywas;

        @SerializedName("beacons")
        Beacon[] beaconses;
        @SerializedName("mmActivityId")
        String mmActivityId;
        @SerializedName("plidl")
        String plidl;
        @SerializedName("isrc")
        String isrc;
        @SerializedName("comscore6")
        String comscore6;
        @SerializedName("comscore_cm5")
        String comscoreCm5;
        @SerializedName("mediametrie")
        String mediametrie;
    }

    /**
     * Nested in each Stream; fields are public because streams leave this class attached to the
     * built YVideo.
     */
    public static class HlsInfo {
        @SerializedName("segment_duration")
        public int segmentDuration;
        @SerializedName("last_segment_duration")
        public double lastSegmentDuration;
        @SerializedName("start_index")
        public int startIndex;
        @SerializedName("segments_count")
        public int segmentsCount;
        @SerializedName("ts_url")
        public String tsUrl;
        @SerializedName("mime_type")
        public String mimeType;
    }

    public static class License {
        @SerializedName("title")
        String title;
        @SerializedName("account_id")
        String accountId;
        @SerializedName("originating_property")
        String originatingProperty;
        @SerializedName("account_name")
        String accountName;
        @SerializedName("is_drm")
        boolean isDrm;
        @SerializedName("salesforce_id")
        String salesforceId;
    }

    /**
     * Wrapper for the top-level results object; getVideosList and getInstrumentString both reach
     * the data through it.
     */
    public static class Query {
        @SerializedName("results")
        Results results;
    }

    public static class VideoMarkers {
        @SerializedName("markers")
        public Marker[] markers;
    }

    /**
     * startTime goes straight into MarkerMetadata, while color is turned into an Android color int
     * by parseMarkerMetadata.
     */
    public static class Marker {
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("color")
        public String color;
    }

    /**
     * Copied to YVideo unchanged, and only when the same media object has at least one stream.
     */
    public static class ClosedCaption {
        @SerializedName("url")
        public String url;
        @SerializedName("content_type")
        public String contentType;
        @SerializedName("lang")
        public String lang;
    }

    public static class Visualseek {
        @SerializedName("frequency")
        int frequency;
        @SerializedName("height")
        int height;
        @SerializedName("images")
        Image[] images;
        @SerializedName("width")
        int width;
    }

    public static class Image {
        @SerializedName("count")
        int count;
        @SerializedName("start_index")
        int startIndex;
        @SerializedName("url")
        String url;
    }
}
