/*
 * Mirrors a series-info JSON object nested in a channel record. Gson fills each field from the key
 * named in @SerializedName.
 */
package com.yahoo.mobile.client.android.yvideosdk.api.data;

import com.google.gson.annotations.SerializedName;

public class SeriesInfoResponse {
    @SerializedName("type")
    String mType;

    @SerializedName("episode_number")
    int mEpisodeNumber;

    @SerializedName("season_number")
    int mSeasonNumber;

    @SerializedName("playlist_id")
    String mPlayListId;

    @SerializedName("seriesId")
    String seriesId;

    /**
     * Two fields hold the series alias under snake_case and camelCase keys. Either one stays null
     * when its key is absent.
     */
    @SerializedName("series_alias")
    String mSeriesAlias;

    @SerializedName("seriesAlias")
    String mSeriesAlias2;
}
