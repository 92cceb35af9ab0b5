/*
 * Mutable, parcelable record of playback metrics for one video session: accumulated play and pause
 * time, buffering timings, counts and state flags. Its fields are package-visible and are also
 * written directly by the player's analytics code; the helper methods below group the common
 * updates. writeToParcel, the Parcel constructor and copyOf each list every field, so a new field
 * has to be added to all three.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;

public class YVideoInstrumentationSession implements Parcelable {

        long playTime;
        long seekCount;
        long lastPauseTime;
        long adCount;
        long totalPauseTime;
        long bufferStartTime;
        long bufferTime;
        long rebufferTime;
        long startupDelay;
        /**
         * -1 marks a time that has not been recorded yet; getPlayDuration relies on endTime
         * staying negative until it is set.
         */
        long startTime = -1;
        long endTime = -1;
        long lastEventTime = -1;
        String sessionId;
        String referrer;
        int sourceType;
        /**
         * Starts at -1 on a new session, but reset() sets it to 0.
         */
        long bufferCount = -1;
        int errorCount;

        boolean seeking;
        boolean muted;
        boolean adBreakActive;
        boolean buffering;
        boolean paused;
        boolean completed;

        YVideo video;

        private static final String TAG = YVideoInstrumentationSession.class.getSimpleName();

        public static final Parcelable.Creator<YVideoInstrumentationSession> CREATOR =
                new Parcelable.Creator() {
            public final YVideoInstrumentationSession createFromParcel(Parcel in) {
                return new YVideoInstrumentationSession(in);
            }

            public final YVideoInstrumentationSession[] newArray(int size) {
                return new YVideoInstrumentationSession[size];
            }
        };

        private YVideoInstrumentationSession() {
        }

        /**
         * The player type is stored as sourceType; all counters keep their defaults.
         */
        YVideoInstrumentationSession(YVideo video, int playerType, long startTime) {
            this.video = video;
            sourceType = playerType;
            this.startTime = startTime;
        }

        YVideoInstrumentationSession(Parcel in) {
            playTime = in.readLong();
            seekCount = in.readLong();
            lastPauseTime = in.readLong();
            adCount = in.readLong();
            totalPauseTime = in.readLong();
            bufferStartTime = in.readLong();
            bufferTime = in.readLong();
            rebufferTime = in.readLong();
            startupDelay = in.readLong();
            startTime = in.readLong();
            endTime = in.readLong();
            lastEventTime = in.readLong();
            bufferCount = in.readLong();
            errorCount = in.readInt();
            // Any stored value other than 1 is read back as 0, so a parceled 2 arrives as 0.
            sourceType = in.readInt() == 1 ? 1 : 0;
            seeking = in.readByte() != 0;
            muted = in.readByte() != 0;
            adBreakActive = in.readByte() != 0;
            buffering = in.readByte() != 0;
            paused = in.readByte() != 0;
            completed = in.readByte() != 0;
            sessionId = in.readString();
            referrer = in.readString();
            video = in.readParcelable(YVideo.class.getClassLoader());
        }

        public static YVideoInstrumentationSession create() {
            return new YVideoInstrumentationSession();
        }

        /**
         * A null argument yields a fresh session with default values. Otherwise each field is
         * copied one by one, but video is copied as a reference, so both sessions share the same
         * YVideo.
         */
        public static YVideoInstrumentationSession copyOf(YVideoInstrumentationSession session) {
            YVideoInstrumentationSession copy = create();
            if (session != null) {
                copy.playTime = session.playTime;
                copy.seekCount = session.seekCount;
                copy.lastPauseTime = session.lastPauseTime;
                copy.adCount = session.adCount;
                copy.totalPauseTime = session.totalPauseTime;
                copy.bufferStartTime = session.bufferStartTime;
                copy.bufferTime = session.bufferTime;
                copy.rebufferTime = session.rebufferTime;
                copy.startupDelay = session.startupDelay;
                copy.startTime = session.startTime;
                copy.endTime = session.endTime;
                copy.lastEventTime = session.lastEventTime;
                copy.bufferCount = session.bufferCount;
                copy.errorCount = session.errorCount;
                copy.sourceType = session.sourceType;
                copy.seeking = session.seeking;
                copy.muted = session.muted;
                copy.adBreakActive = session.adBreakActive;
                copy.buffering = session.buffering;
                copy.paused = session.paused;
                copy.completed = session.completed;
                copy.sessionId = session.sessionId;
                copy.referrer = session.referrer;
                copy.video = session.video;
            }
            return copy;
        }

        /**
         * Clears counters and accumulated times, but keeps startTime, endTime, bufferStartTime,
         * bufferTime, sourceType, state flags, session id, referrer and video.
         */
        final void reset() {
            playTime = 0;
            seekCount = 0;
            lastPauseTime = 0;
            totalPauseTime = 0;
            adCount = 0;
            rebufferTime = 0;
            startupDelay = 0;
            errorCount = 0;
            lastEventTime = -1;
            bufferCount = 0;

        }

        /**
         * Clears the buffer timings and the seeking, paused and buffering flags; muted,
         * adBreakActive and completed are kept.
         */
        final void resetBuffering() {
            rebufferTime = 0;
            startupDelay = 0;
            bufferStartTime = 0;
            bufferTime = 0;
            seeking = false;
            paused = false;
            buffering = false;
        }

        final void addPlayTime(long milliseconds) {
            playTime += milliseconds;
        }

        /**
         * lastPauseTime is replaced while totalPauseTime accumulates: pauses of 300 then 200 leave
         * lastPauseTime at 200 and totalPauseTime at 500.
         */
        final void addPauseTime(long pauseTime) {
            lastPauseTime = pauseTime;
            totalPauseTime += lastPauseTime;
        }

        /**
         * The delay also counts as play time: with playTime at 1000, a delay of 250 gives
         * startupDelay 250 and playTime 1250.
         */
        final void recordStartupDelay(long delay) {
            startupDelay = delay;
            addPlayTime(startupDelay);
        }

        /**
         * Returns -1 while endTime is negative; a start of 5000 and an end of 12000 give 7000.
         */
        final long getPlayDuration() {
            return endTime >= 0 ? endTime - startTime : -1;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the Parcel constructor field for field; booleans go out as
         * single bytes of 0 or 1.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(playTime);
            dest.writeLong(seekCount);
            dest.writeLong(lastPauseTime);
            dest.writeLong(adCount);
            dest.writeLong(totalPauseTime);
            dest.writeLong(bufferStartTime);
            dest.writeLong(bufferTime);
            dest.writeLong(rebufferTime);
            dest.writeLong(startupDelay);
            dest.writeLong(startTime);
            dest.writeLong(endTime);
            dest.writeLong(lastEventTime);
            dest.writeLong(bufferCount);
            dest.writeInt(errorCount);
            dest.writeInt(sourceType);
            dest.writeByte((byte) (seeking ? 1 : 0));
            dest.writeByte((byte) (muted ? 1 : 0));
            dest.writeByte((byte) (adBreakActive ? 1 : 0));
            dest.writeByte((byte) (buffering ? 1 : 0));
            dest.writeByte((byte) (paused ? 1 : 0));
            dest.writeByte((byte) (completed ? 1 : 0));
            dest.writeString(sessionId);
            dest.writeString(referrer);
            dest.writeParcelable(video, flags);
        }
    }
