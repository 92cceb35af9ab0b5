/*
 * Carries the result of an ad call (call URL, tracking URL, creative id, request id and duration)
 * across Android Parcels. writeToParcel writes five values in a fixed order, and the Parcel
 * constructor reads them back in that same order. The URLs travel as their external-form strings,
 * with null standing for an absent URL.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

public class VideoAdCallResponse implements Parcelable
{
    /**
     * Android uses CREATOR to rebuild instances from a Parcel, either singly through the protected
     * constructor or as an empty array.
     */
    public static final Creator<VideoAdCallResponse> CREATOR = new Creator<VideoAdCallResponse>() {
        @Override
        public VideoAdCallResponse createFromParcel(Parcel in) {
            return new VideoAdCallResponse(in);
        }

        @Override
        public VideoAdCallResponse[] newArray(int size) {
            return new VideoAdCallResponse[size];
        }
    };

    public URL callUrl;

    public URL trackingUrl;

    public String creativeId;

    public String requestId;

    public Long duration;


    /**
     * The read order must match writeToParcel exactly: callUrl, trackingUrl, creativeId,
     * requestId, duration. A null string leaves the matching URL null.
     */
    protected VideoAdCallResponse(Parcel in) {
        try {
            String urlPieceStr = in.readString();
            if (urlPieceStr != null) {
                callUrl = new URL(urlPieceStr);
            }
            urlPieceStr = in.readString();
            if (urlPieceStr != null) {
                trackingUrl = new URL(urlPieceStr);
            }
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        }
        creativeId = in.readString();
        requestId = in.readString();
        // readValue returns a boxed Long or null, mirroring writeValue, so a missing duration
        // survives the round trip as null.
        duration = (Long) in.readValue(Long.class.getClassLoader());
    }

    public VideoAdCallResponse() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each URL is written as a string, or as null when unset, so the reader always finds two
     * string slots before creativeId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (callUrl != null) {
            dest.writeString(callUrl.toExternalForm());
        } else {
            dest.writeString(null);
        }
        if (trackingUrl != null) {
            dest.writeString(trackingUrl.toExternalForm());
        } else {
            dest.writeString(null);
        }
        dest.writeString(creativeId);
        dest.writeString(requestId);
        dest.writeValue(duration);
    }
}
