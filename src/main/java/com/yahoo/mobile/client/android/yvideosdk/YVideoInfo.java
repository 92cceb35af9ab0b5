/*
 * Parcelable description of one video to play. It holds the YVideo, a start position in
 * milliseconds, and an optional ad-call response, ad breaks and source string attached later
 * through update(). The static factories all funnel into one private constructor that builds a
 * YVideo from whichever of video, id or URL is given.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.yvideosdk.ads.VideoAdCallResponseContainer;
import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;

public class YVideoInfo implements Parcelable {

    public static final String TAG = YVideoInfo.class.getSimpleName();

    String source;

    public YVideo video;

    public VideoAdCallResponseContainer adCallResponse;

    YAdBreaksManager adBreaks;

    int startPosition;

    public static final Parcelable.Creator<YVideoInfo> CREATOR = new Parcelable.Creator() {
        public final YVideoInfo createFromParcel(Parcel in) {
            return new YVideoInfo(in);
        }

        public final YVideoInfo[] newArray(int size) {
            return new YVideoInfo[size];
        }
    };

    /**
     * Precedence is video, then videoId as the site id, then url as the publisher; with all three
     * null, a YVideo with a null publisher is still requested from the builder.
     */
    private YVideoInfo(String videoId, String url, YVideo video, int positionMillis) {
        if (video != null) {
            this.video = video;
        } else if (videoId != null) {
            this.video = YVideo.builder().setSiteId(videoId).build();
        } else {
            this.video = YVideo.builder().setPublisher(url).build();
        }
        startPosition = positionMillis;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other misreads every later field.
     */
    protected YVideoInfo(Parcel in) {
        video = in.readParcelable(YVideo.class.getClassLoader());
        startPosition = in.readInt();
        adCallResponse = in.readParcelable(VideoAdCallResponseContainer.class.getClassLoader());
        adBreaks = in.readParcelable(YAdBreaksManager.class.getClassLoader());
        source = in.readString();
    }

    public static YVideoInfo fromUrl(String url, int positionMillis) {
        return new YVideoInfo(null, url, null, positionMillis);
    }

    public static YVideoInfo fromVideoId(String videoId, int positionMillis) {
        return new YVideoInfo(videoId, null, null, positionMillis);
    }

    public static YVideoInfo fromVideo(YVideo video, int positionMillis) {
        return new YVideoInfo(null, null, video, positionMillis);
    }

    /**
     * The start position is 0 when format contains "mp4" (for example "video/mp4") and 1
     * otherwise, including for a null or empty format.
     */
    public static YVideoInfo fromVideoAndFormat(YVideo video, String format) {
        return fromVideo(video,
                !TextUtils.isEmpty(format) && format.contains("mp4") ? 0 : 1);
    }

    /**
     * Replaces the video, ad response and source together; startPosition and adBreaks keep their
     * values.
     */
    final void update(YVideo video, VideoAdCallResponseContainer videoCallContainer,
            String source) {
        this.video = video;
        adCallResponse = videoCallContainer;
        this.source = source;
    }

    public final String getVideoId() {
        return video != null ? video.getSiteId() : null;
    }

    /**
     * Falls back to the publisher URL when there is no site id, which is where fromUrl stores the
     * URL.
     */
    public final String getVideoIdOrUrl() {
        String videoId = getVideoId();
        return videoId == null ? getVideoUrl() : videoId;
    }

    public final String getVideoUrl() {
        return video != null ? video.getPublisher() : null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(video, flags);
        dest.writeInt(startPosition);
        dest.writeParcelable(adCallResponse, flags);
        dest.writeParcelable(adBreaks, flags);
        dest.writeString(source);
    }
}
