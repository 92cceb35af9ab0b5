package com.yahoo.mobile.client.android.yvideosdk.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one resized thumbnail: its URL and its size tag.
 */
public class ThumbnailDetailsResponse {

    @SerializedName("url")
    String mUrl;

    @SerializedName("tag")
    String mTag;
}
