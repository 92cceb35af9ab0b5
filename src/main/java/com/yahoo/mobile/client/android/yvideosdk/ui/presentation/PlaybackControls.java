/*
 * Declares the playback queries and commands the UI relies on: state, position, duration and
 * buffering, plus play, pause, seek, retry and time shift.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

public interface PlaybackControls {
    int getState();

    void seekTo(long positionMsAbsolute);

    boolean play();

    void setTimeShift(long timeShiftMs);

    boolean isBuffering();

    boolean isWillPlayWhenReady();

    boolean pause();

    boolean isStopped();

    long getPosition();

    long getDuration();

    void retry();
}
