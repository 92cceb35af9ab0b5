/*
 * Fans player-state events out to every registered PlayerStateListener and, after a seek, also
 * drives the player itself. onReady, onPlay and onEnd only forward. onSeek forwards first, then
 * reads and updates fields on the shared VideoToolbox and pushes a position update to the progress
 * tracker passed in at construction.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import com.yahoo.mobile.client.android.yvideosdk.listeners.DurationListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlayerStateListener;

import java.util.ArrayList;

/**
 * A PlayerStateListener implementation that calls each listener method on every listener in the
 * listeners list.
 */
public final class PlaybackListenerGroup extends ListenerList<PlayerStateListener> implements PlayerStateListener {

    private VideoToolbox player;
    private DurationListener progressTracker;

    PlaybackListenerGroup(VideoToolbox player, DurationListener progressTracker) {
        this(player, progressTracker, new ArrayList<>());
    }

    private PlaybackListenerGroup(VideoToolbox player, DurationListener progressTracker, ArrayList<PlayerStateListener> list) {
        super(list);
        this.player = player;
        this.progressTracker = progressTracker;
    }

    @Override
    public final void onReady() {
        for (PlayerStateListener listener : listeners) {
            listener.onReady();
        }
    }

    @Override
    public final void onPlay() {
        for (PlayerStateListener listener : listeners) {
            listener.onPlay();
        }
    }

    @Override
    public final void onEnd() {
        for (PlayerStateListener listener : listeners) {
            listener.onEnd();
        }
    }

    @Override
    public final void onSeek(long position) {
        for (PlayerStateListener listener : listeners) {
            listener.onSeek(position);
        }

        // Runs only when the session position is nonzero or the video is fresh. For example,
        // position 0 on a video that is not fresh forwards the seek and stops there. Clearing the
        // fresh flag means a later seek at position 0 no longer takes this branch.
        if (player.getPlaybackSessionPosition() != 0 || player.isFreshVideo) {
            player.isFreshVideo = false;
            // Force time update when seeking is done.
            progressTracker.onPositionChanged(player.getPlaybackSessionPosition(), player.getDuration());

            // pause unless playback was requested
            if (!player.willPlayWhenReady && !player.pendingResume) {
                // Either willPlayWhenReady or pendingResume being set is enough to resume instead
                // of pausing.
                player.pauseInternal();
            } else {
                player.playInternal();
            }
        }
    }
}
