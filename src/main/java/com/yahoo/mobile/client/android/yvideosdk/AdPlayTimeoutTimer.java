/*
 * Gives up on an ad that takes too long to start playing. Its delay is the config's ad timeout for
 * Wi-Fi or for cellular. When it fires while the player is still on an ad, it sends a
 * playback-error beacon. It then either starts the next pending ad or ends the ad break and loads
 * the main video.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.Handler;

import com.yahoo.mobile.client.android.yvideosdk.comscore.ComScoreReporter;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.share.logging.Log;

class AdPlayTimeoutTimer extends TimeoutTimer {

    private static final String logTag2 = AdPlayTimeoutTimer.class.getSimpleName();
    private PlaybackListener playbackController;
    private ComScoreReporter adTracker;

    AdPlayTimeoutTimer(VideoToolbox player,
                       PlaybackListener playbackController,
                       Handler handler,
                       ComScoreReporter tracker,
                       ConfigManager adPlayer) {
        super(handler, player, adPlayer);
        this.playbackController = playbackController;
        adTracker = tracker;
    }

    @Override
    public final void onTimeout() {
        // Cleared first, so the timer reads as idle even when the checks below skip everything.
        running = false;

        // The ad playback has timed out. Give up on this ad and play the current main content.
        if (!player.isDestroyed() && player.isCurrentStreamAd) {
            Log.debug(logTag2, "Attempt to play ad took too long, " +
                    "skipping ad");
            ComScoreReporter.fireBeacon(AdEnums.VastErrorCode.PlayBackError.name(),
                    player.videoInfo, player.getExperienceName(),
                    player.getCurrentName(),
                    player.metricsState.clientType);
            YVideoInfo info = player.videoInfo;
            // playPendingAd is tried first. The break ends and the main content URL loads only
            // when no pending ad starts and a video is known. With a null videoInfo, nothing
            // further happens here.
            if (!player.playPendingAd() && info != null && info.video != null) {
                playbackController.onAdEnd();
                player.clearPendingAdBreak();
                player.setStreamingUrl(info.getVideoUrl(), false);
            }
        }
    }

    /**
     * @return delay in milliseconds
     */
    @Override
    final long getDelay() {
        // Wi-Fi state is read each time start() asks for the delay, so a network change between
        // ads picks the other config value.
        return SdkCore.getInstance().getNetworkClient().isWifiConnected()
                ? adPlayer.getAdTimeoutWifi() : adPlayer.getAdTimeoutCell();
    }
}
