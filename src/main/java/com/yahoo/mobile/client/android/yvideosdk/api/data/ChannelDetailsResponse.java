/*
 * Mirrors one channel record from a JSON response. Each field is bound by Gson's @SerializedName
 * to its key. Keys missing from the JSON leave reference fields null and primitives at false or 0.
 * Fields are package-private with no accessors, so classes in this package such as
 * RelatedVideosResponse read them directly.
 */
package com.yahoo.mobile.client.android.yvideosdk.api.data;

import com.google.gson.annotations.SerializedName;

public class ChannelDetailsResponse {

    @SerializedName("id")
    String mId;

    @SerializedName("space_id")
    String mSpaceId;

    @SerializedName("name")
    String mName;

    @SerializedName("alias_name")
    String mAlias;

    @SerializedName("description")
    String mDescription;

    @SerializedName("tags")
    String mTags;

    @SerializedName("source_type")
    String mSourceType;

    @SerializedName("last_modified")
    String mLastModified;

    @SerializedName("is_visible")
    boolean mIsVisible;

    @SerializedName("follow_count")
    int mFollowCount;

    @SerializedName("lang")
    String mLanguage;

    @SerializedName("region")
    String mRegion;

    @SerializedName("is_featured")
    boolean mIsFeatured;

    @SerializedName("is_category")
    boolean mIsCategory;

    @SerializedName("default_parent_channel")
    String mDefaultParentChannel;

    /**
     * Nested JSON object, parsed into a SeriesInfoResponse.
     */
    @SerializedName("series_info")
    SeriesInfoResponse mSeriesInfo;

    @SerializedName("brand_banner")
    String mBrandBanner;

    @SerializedName("dock_logo")
    String mDockLogo;

    @SerializedName("homerun_logo")
    String mHomeRunLogo;

    @SerializedName("brand_logo")
    String mBrandLogo;

    @SerializedName("brand_logo_new")
    String mBrandLogoNew;

    @SerializedName("brand_name")
    String mBrandName;

    @SerializedName("is_logical")
    boolean mIsLogical;

    @SerializedName("nav_badge_new")
    boolean mIsNavBadgeNew;

    @SerializedName("list_query_rules")
    String mListQueryRules;

    @SerializedName("ads_types")
    String mAdsTypes;

    @SerializedName("cast_crew")
    String mCastList;

    @SerializedName("canonical_url")
    String mCanonicalUrl;

    /**
     * Unlike most keys here, this one is camelCase and must match exactly.
     */
    @SerializedName("displayShowName")
    boolean mShowAsName;

    @SerializedName("sort_options")
    String[] mSortOptions;

    @SerializedName("supportedPaymentPlans")
    String mSupportedPaymentPlans;

    /**
     * RelatedVideosResponse turns each element into a YVideo. It treats a null or empty array as
     * "no videos".
     */
    @SerializedName("videos")
    VideoDetailsResponse[] mVideos;

    /**
     * Returned unchanged by RelatedVideosResponse.getInstrumentString for the first result.
     */
    @SerializedName("instrument")
    String mInstrument;
}
