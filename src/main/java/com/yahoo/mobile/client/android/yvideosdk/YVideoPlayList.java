/*
 * Parcelable playlist state: the full playlist, a queue that addToQueue appends to, and the
 * current video. getCurrentVideoId reports the current video's id or URL, or null when no video is
 * current.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class YVideoPlayList implements Parcelable {

    public YVideoInfo currentVideo;

    public List<YVideoInfo> playlist;

    public List<YVideoInfo> queue;

    public static final Parcelable.Creator<YVideoPlayList> CREATOR =
            new Parcelable.Creator() {
        public final YVideoPlayList createFromParcel(Parcel in) {
            return new YVideoPlayList(in);
        }

        public final YVideoPlayList[] newArray(int size) {
            return new YVideoPlayList[size];
        }
    };

    public YVideoPlayList() {
        playlist = new ArrayList<>();
        queue = new ArrayList<>();
    }

    /**
     * Reads playlist, queue, then current video, the same order writeToParcel uses; the lists come
     * back as new ArrayLists built with YVideoInfo.CREATOR.
     */
    private YVideoPlayList(Parcel in) {
        playlist = in.createTypedArrayList(YVideoInfo.CREATOR);
        queue = in.createTypedArrayList(YVideoInfo.CREATOR);
        currentVideo = in.readParcelable(YVideoInfo.class.getClassLoader());
    }

    /**
     * Appends without checking for duplicates or null.
     */
    public final void addToQueue(YVideoInfo videoInfo) {
        queue.add(videoInfo);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(playlist);
        dest.writeTypedList(queue);
        dest.writeParcelable(currentVideo, flags);
    }

    public final String getCurrentVideoId() {
        return currentVideo != null ? currentVideo.getVideoIdOrUrl() : null;
    }

}
