/*
 * Parcelable value holder for a playback position and three flags: playing, ended and seeking.
 * Instances come from create (zero and all false), of (given values), copyOf (field by field) or
 * the parcel constructor through CREATOR. writeToParcel and the parcel constructor must use the
 * same layout: the long position first, then one byte per flag in playing, ended, seeking order.
 * Changing either side alone would shift every later field.
 */
package com.yahoo.mobile.client.android.yvideosdk.data.state;

import android.os.Parcel;
import android.os.Parcelable;

public class YPlaybackSessionState implements Parcelable {
    public long position;
    public boolean playing;
    public boolean ended;
    public boolean seeking;

    public static YPlaybackSessionState create() {
        return new YPlaybackSessionState();
    }

    private YPlaybackSessionState() {
        position = 0;
        playing = false;
        ended = false;
        seeking = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(position);
        // Each flag becomes a byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte)(playing ? 1 : 0));
        dest.writeByte((byte)(ended ? 1 : 0));
        dest.writeByte((byte)(seeking ? 1 : 0));
    }

    public static final Creator<YPlaybackSessionState> CREATOR = new Creator<YPlaybackSessionState>() {
        @Override
        public YPlaybackSessionState createFromParcel(final Parcel in) {
            return new YPlaybackSessionState(in);
        }

        @Override
        public YPlaybackSessionState[] newArray(final int size) {
            return new YPlaybackSessionState[size];
        }
    };

    public static YPlaybackSessionState copyOf(final YPlaybackSessionState other) {
        final YPlaybackSessionState playbackState = new YPlaybackSessionState();

        // copyOf(null) returns a state with position 0 and all flags false instead of failing.
        if (other != null) {
            playbackState.position = other.position;
            playbackState.seeking = other.seeking;
            playbackState.playing = other.playing;
            playbackState.ended = other.ended;
        }

        return playbackState;
    }

    public static YPlaybackSessionState of(final long playbackPosition, final boolean playing,
                                           final boolean ended, final boolean seeking) {
        final YPlaybackSessionState playbackState = new YPlaybackSessionState();
        playbackState.position = playbackPosition;
        playbackState.seeking = seeking;
        playbackState.playing = playing;
        playbackState.ended = ended;
        return playbackState;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    public YPlaybackSessionState(final Parcel in) {
        position = in.readLong();
        playing = in.readByte() != 0;
        ended = in.readByte() != 0;
        seeking = in.readByte() != 0;
    }
}
