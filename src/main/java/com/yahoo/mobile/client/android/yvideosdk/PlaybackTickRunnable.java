/*
 * Performs the per-tick playback work for a VideoToolbox. Each clock tick posts this object to a
 * Handler, and run then, on that handler's thread, records a resume point, starts a pending ad
 * break, feeds quartile progress to the ad tracker and watches for stalls. lastPosition and
 * lastProgressTime persist between ticks and form the stall timer; the timeout comes from the
 * config manager.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.Handler;
import android.os.SystemClock;

import com.yahoo.mobile.client.android.yvideosdk.listeners.DurationListener;
import com.yahoo.mobile.client.android.yvideosdk.ads.QuartileVideoTracker;
import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.util.Clock;
import com.yahoo.mobile.client.share.logging.Log;

/**
 * Handles playback-related events on each clock tick.
 */
class PlaybackTickRunnable implements Clock.TickListener, Runnable {

    private static final String TAG = PlaybackTickRunnable.class.getSimpleName();

    private VideoToolbox player;
    private Handler handler;
    private QuartileVideoTracker adTracker;
    private DurationListener progressListener;
    private ConfigManager reporter;

    /**
     * -1 marks that no position or time has been recorded yet.
     */
    private long lastPosition = -1;
    private long lastProgressTime = -1;

    PlaybackTickRunnable(VideoToolbox player, Handler handler, QuartileVideoTracker adTracker,
            DurationListener progressListener, ConfigManager reporter) {
        this.player = player;
        this.handler = handler;
        this.adTracker = adTracker;
        this.progressListener = progressListener;
        this.reporter = reporter;
    }

    @Override
    public final void onTick() {
        handler.post(this);
    }

    @Override
    public void run() {
        final long now = SystemClock.elapsedRealtime();
        if (player.isMediaPlayerReady() && !player.isMediaPlayerCompleted()) {
            long position = player.getPlayerPosition(); // ms
            long duration = player.getDuration();
            // For content whose engine duration is not ready yet, the current position is kept as
            // the point onBufferStart seeks to for a fresh video.
            if (!player.isCurrentStreamAd
                    && !(player.mediaPlayer != null && player.mediaPlayer.isDurationReady())) {
                player.seekToTimeFromError = position;
            }

            // play the latest ad break at or before the current position, unless it was played already
            int positionMs = (int) position;
            YVideoInfo videoInfo = player.videoInfo;
            YAdBreaksManager adBreaksManager = videoInfo != null ? videoInfo.adBreaks : null;
            if (adBreaksManager != null && !player.isCurrentStreamAd) {
                Integer adBreakTime = null;
                // Scans from the end of playedBreakIds and keeps the first time at or before the
                // position. For example, [0, 30000, 60000] at 45000 ms skips 60000 and picks
                // 30000.
                for (int i = adBreaksManager.playedBreakIds.size() - 1; i >= 0; i--) {
                    Integer time = adBreaksManager.playedBreakIds.get(i);
                    if (time <= positionMs) {
                        adBreakTime = time;
                        break;
                    }
                }
                // When the manager has no break for that time, the break id and current position
                // are saved on the player and ads are requested for that break's positions.
                if (adBreakTime != null && !adBreaksManager.hasBreak(adBreakTime)) {
                    player.pendingBreakId = adBreakTime;
                    player.seekTarget = positionMs;
                    Log.error(VideoToolbox.logTag, "playAdBreakAtTime mSeekToTimeFromAd=" + player.seekTarget);
                    player.errorHandler.requestAds(player.videoInfo.video, null, adBreaksManager.positionsByBreak.get(adBreakTime),
                            player.errorHandler, player.getExperienceName(), player.getExperienceName(), player.metricsState.clientType);
                }
            }

            // Float division: 15000 ms of 60000 ms gives 0.25 for the quartile tracker.
            float progress = (float) position / duration;
            adTracker.update(progress);
            if (player.isPlaying()) {
                // The position moved while playing: report it, hide the loader, reset retry
                // state and restart the stall timer.
                if (position != lastPosition) {
                    progressListener.onPositionChanged(position, duration);
                    player.cancelLoader();
                    player.resetRetryState();
                    this.lastProgressTime = now;
                    this.lastPosition = position;
                } else {
                    Log.debug(TAG, "onTick - video is not progressing - startRelevantTimeoutRunnableIfNotAlreadyRunning");
                    player.startLoader();
                    // The first stalled tick starts the timer, so the timeout counts from when
                    // progress was first seen to stop.
                    if (lastProgressTime == -1L) {
                        lastProgressTime = now;
                    }
                    final int bufferTimeout = reporter.getConfig().getInt("buffer_timeout_before_auto_retry_ms", 30000);
                    // With the default 30000 ms, a stall first seen at 100000 ms retries once now
                    // exceeds 130000 ms. lastProgressTime is not reset here, so every later
                    // stalled tick retries again until the position moves.
                    if (now > lastProgressTime + bufferTimeout) {
                        Log.debug(TAG,
                                "onTick - we've buffered longer than bufferTimeout - " + bufferTimeout + "; calling autoRetryOnEngineNonFatalError");
                        player.autoRetry();
                    }
                }
            } else {
                // Leaving the playing state clears the stall timer.
                lastProgressTime = -1L;
            }
        }
    }
}
