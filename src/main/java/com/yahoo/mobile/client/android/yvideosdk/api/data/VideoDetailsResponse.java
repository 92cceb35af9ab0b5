/*
 * Holds one video's details as Gson fills them from a JSON object, each field bound to the JSON
 * key named in its SerializedName annotation. Gson writes the package-private fields directly and
 * uses the empty constructor to create the instance. Nested objects and arrays such as provider,
 * thumbnails, credits and the NFL lists become their own response types. The instrument block
 * stays raw Gson JSON, and finance_ticker becomes a map. Fields whose keys are missing stay null,
 * or false for the one primitive boolean.
 */
package com.yahoo.mobile.client.android.yvideosdk.api.data;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * <p>Data structure populated by deserialization of video details.</p>
 * Contains highly video related specific fields.
 */
public class VideoDetailsResponse {

    /** Time the video was created */
    @SerializedName("create_date")
    String mCreationDate;

    /** Video description */
    @SerializedName("description")
    String mDescription;

    /** Video duration */
    @SerializedName("duration")
    Long mDuration;

    /** Unique identifier for the video */
    @SerializedName("id")
    String mId;

    /** Show name */
    @SerializedName("show_name")
    String mShowName;

    /** video title */
    @SerializedName("title")
    String mTitle;

    /** Streaming url of this video */
    @SerializedName("streaming_url")
    String mStreamingUrl;

    /** <p>Total view count of the video</p> */
    @SerializedName("view_count")
    Long mViewCount;

    /** Video provider identification string */
    @SerializedName("provider_id")
    String mProviderId;

    /** Provider publish time */
    @SerializedName("provider_publish_time")
    String mProviderPublishTime;

    /** Video publish time */
    @SerializedName("publish_time")
    String mPublishTime;

    /** Video provider name string */
    @SerializedName("provider_name")
    String mProviderName;

    /** Video provider object reference */
    @SerializedName("provider_object_ref")
    String mProviderObjectRef;

    /** Video provider details */
    @SerializedName("provider")
    ProviderDetailsResponse mProvider;

    /** Video share link */
    @SerializedName("share_link")
    String mShareLink;

    /**
     * Beacons arrive as one unparsed string, while beacon_urls below is split into an array.
     */
    @SerializedName("beacons")
    String mBeacons;

    @SerializedName("beacon_urls")
    String[] mBeaconUrls;

    @SerializedName("canonical_url")
    String mCanonicalUrl;

    @SerializedName("alias_name")
    String mAliasName;

    @SerializedName("lms_license")
    String mLmsLicense;

    @SerializedName("channels")
    String mChannels;

    @SerializedName("supportedPaymentPlans")
    String mSupportedPaymentPlans;

    /**
     * The yahoo_media_* values are kept as plain strings, so whatever structure they carry is not
     * parsed here.
     */
    @SerializedName("yahoo_media_streams")
    String mYahooMediaStreams;

    @SerializedName("yahoo_media_closed_captions")
    String mYahooMediaClosedCaptions;

    @SerializedName("yahoo_media_video_credits")
    String mYahooMediaVideoCredits;

    @SerializedName("yahoo_media_video_apps_annotations")
    String mYahooMediaVideoAppsAnnotations;

    @SerializedName("yahoo_media_visual_seek")
    String mYahooMediaVisualSeek;

    @SerializedName("yahoo_media_preview_streams")
    String mYahooMediaPreviewStreams;

    @SerializedName("yahoo_media_video_beacon")
    String mYahooMediaVideoBeacon;

    @SerializedName("yahoo_media_yvap_info")
    String mYahooMediaYvapInfo;

    @SerializedName("yahoo_media_live_video")
    String mYahooMediaLiveVideo;

    /**
     * Primitive, so a missing isEmbeddable key leaves it false rather than null.
     */
    @SerializedName("isEmbeddable")
    boolean mIsEmbeddable;

    @SerializedName("copyright")
    String mCopyright;

    @SerializedName("preview_video_uuid")
    String mPreviewVideoUuid;

    @SerializedName("fairplay_content_key")
    String mFairplayContentKey;

    @SerializedName("thumbnails")
    ThumbnailDetailsResponse[] mThumbnails;

    @SerializedName("hrefLang")
    String[] mRefLanguage;

    @SerializedName("credits")
    CreditsDetailsResponse[] mCredits;

    @SerializedName("tags")
    String[] mTags;

    @SerializedName("nflteams")
    NflTeamsDetailsResponse[] mNflTeams;

    @SerializedName("nflplayers")
    NflPlayersDetailsResponse[] mNflPlayers;

    /**
     * Kept as a raw Gson JsonObject so its contents need no fixed schema.
     */
    @SerializedName("instrument")
    JsonObject mInstrument;

    @SerializedName("playcontext")
    PlayContextDetailsResponse mPlayContext;

    @SerializedName("series_info")
    SeriesInfoResponse mSeriesInfo;

    @SerializedName("ads")
    AdDetailsResponse mAds;

    @SerializedName("tumblrpost")
    TumblrPost mTumblrPost;

    /**
     * Maps each ticker name to a double; Gson fails the whole parse if a value is not numeric.
     */
    @SerializedName("finance_ticker")
    Map<String, Double> mFinanceTicker;

    /**
     * Needed by Gson to instantiate the class; it sets nothing, so every field starts at its Java
     * default.
     */
    public VideoDetailsResponse() {

    }
}
