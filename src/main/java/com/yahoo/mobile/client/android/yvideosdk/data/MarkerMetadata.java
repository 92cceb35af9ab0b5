/*
 * Marker point with a time in milliseconds and an index, sent across Parcels as a long followed by
 * an int.
 */
package com.yahoo.mobile.client.android.yvideosdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkerMetadata implements Parcelable {
    private long timeMs;

    private int index;

    public static final Creator<MarkerMetadata> CREATOR = new Creator<MarkerMetadata>() {
        @Override
        public MarkerMetadata createFromParcel(Parcel in) {
            return new MarkerMetadata(in);
        }

        @Override
        public MarkerMetadata[] newArray(int size) {
            return new MarkerMetadata[size];
        }
    };

    public MarkerMetadata(long _timeMs, int _index) {
        timeMs = _timeMs;
        index = _index;
    }

    /**
     * Reads in the same order writeToParcel writes, long then int; changing one side without the
     * other corrupts both values.
     */
    private MarkerMetadata(Parcel in) {
        timeMs = in.readLong();
        index = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeMs);
        dest.writeInt(index);
    }
}
