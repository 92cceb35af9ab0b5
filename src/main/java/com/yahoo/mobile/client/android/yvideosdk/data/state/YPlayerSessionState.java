/*
 * Parcelable pairing an instrumentation session with a playback state, both written and read as
 * nested parcelables in the same order. copyOf is shallow: the copy shares the source's
 * instrumentation and playback objects rather than duplicating them. It also fills any missing
 * part with a fresh create() instance, so its result has no null fields. The private constructor
 * leaves both fields null. The parcel path can too, if null was written.
 */
package com.yahoo.mobile.client.android.yvideosdk.data.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.yahoo.mobile.client.android.yvideosdk.YVideoInstrumentationSession;

public class YPlayerSessionState implements Parcelable {
    public static YPlayerSessionState create() {
        return new YPlayerSessionState();
    }

    public YVideoInstrumentationSession instrumentation;
    public YPlaybackSessionState playbackState;

    private YPlayerSessionState() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Order matters: instrumentation first, then playbackState, matching the parcel
        // constructor.
        dest.writeParcelable(instrumentation, flags);
        dest.writeParcelable(playbackState, flags);
    }

    public static final Creator<YPlayerSessionState> CREATOR = new Creator<YPlayerSessionState>() {
        @Override
        public YPlayerSessionState createFromParcel(final Parcel in) {
            return new YPlayerSessionState(in);
        }

        @Override
        public YPlayerSessionState[] newArray(final int size) {
            return new YPlayerSessionState[size];
        }
    };

    public static YPlayerSessionState copyOf(final YPlayerSessionState other) {
        final YPlayerSessionState playerSessionState = new YPlayerSessionState();

        if (other != null) {
            // A null part in the source is replaced by a new default; a non-null part is reused as
            // the same object.
            playerSessionState.instrumentation = other.instrumentation != null
                ? other.instrumentation
                : YVideoInstrumentationSession.create();
            playerSessionState.playbackState = other.playbackState != null
                ? other.playbackState
                : YPlaybackSessionState.create();
        } else {
            playerSessionState.instrumentation = YVideoInstrumentationSession.create();
            playerSessionState.playbackState = YPlaybackSessionState.create();
        }

        return playerSessionState;
    }

    public YPlayerSessionState(final Parcel in) {
        instrumentation = in.readParcelable(YVideoInstrumentationSession.class.getClassLoader());
        playbackState = in.readParcelable(YPlayerSessionState.class.getClassLoader());
    }
}
