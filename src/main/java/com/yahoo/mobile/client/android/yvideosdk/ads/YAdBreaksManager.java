package com.yahoo.mobile.client.android.yvideosdk.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds the ad break state: break positions, played breaks and pending breaks.
 */
public class YAdBreaksManager implements Parcelable {

    /**
     * The mapping of ad break positions.
     */
    public LinkedHashMap<Integer, Integer> positionsByBreak;

    /**
     * The played ad breaks.
     */
    public ArrayList<Integer> playedBreakIds;

    /**
     * The pending ad breaks.
     */
    public ArrayList<Integer> pendingBreakIds;

    /**
     * Checks whether the given ad break is among the pending breaks.
     * @param breakId Id of the ad break to check.
     * @return True if the ad break is pending.
     */
    public final boolean hasBreak(Integer breakId) {
        // All three fields are null after the no-arg constructor, so pendingBreakIds must be set
        // before this is called. contains uses equals, so a boxed id matches by value.
        return pendingBreakIds.contains(breakId);
    }

    public YAdBreaksManager(){}

    // Parcelable methods
    public static Creator<YAdBreaksManager> CREATOR = new Creator() {
        /**
         * Create a Parcelable type from saved state.
         * @param source The saved state.
         * @return Parcelable object.
         */
        public Object createFromParcel(Parcel source) {
            return new YAdBreaksManager(source);
        }

        public Object[] newArray(int size) {
            return new YAdBreaksManager[size];
        }
    };

    private YAdBreaksManager(Parcel source){
        // readMap fills an existing map, so the map is created first.
        this.positionsByBreak = new LinkedHashMap<>();
        source.readMap(positionsByBreak, this.getClass().getClassLoader());
        // The read order (map, played, pending) must match the write order in writeToParcel.
        this.playedBreakIds = source.readArrayList(this.getClass().getClassLoader());
        this.pendingBreakIds = source.readArrayList(this.getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private constructor reads these back in this same order.
        dest.writeMap(this.positionsByBreak);
        dest.writeList(this.playedBreakIds);
        dest.writeList(this.pendingBreakIds);
    }

}
