package com.yahoo.mobile.client.android.yvideosdk.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for a channel query: {"channel":{"result":[channel entries]}}.
 */
public class ChannelResponse {

    @SerializedName("channel")
    Channel mChannel;

    public static class Channel {
        @SerializedName("result")
        ChannelDetailsResponse[] mResult;
    }
}
