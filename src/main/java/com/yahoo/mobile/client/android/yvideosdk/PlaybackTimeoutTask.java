/*
 * A timeout timer that stops non-ad playback through the listener when it fires and takes its
 * delay from config.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.Handler;

import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener;
import com.yahoo.mobile.client.share.logging.Log;

class PlaybackTimeoutTask extends TimeoutTimer {
    private static final String TAG = PlaybackTimeoutTask.class.getSimpleName();

    private PlaybackListener errorListener;

    PlaybackTimeoutTask(VideoToolbox player, PlaybackListener eventListener, Handler handler, ConfigManager config) {
        super(handler, player, config);
        this.errorListener = eventListener;
    }

    @Override
    public final void onTimeout() {
        running = false;
        // When the current stream is an ad, the timeout only marks the timer as not running and
        // notifies nobody.
        if (!player.isCurrentStreamAd) {
            Log.debug(TAG, "video error timeout expired.  going to onPlaybackFatalErrorEncountered");
            errorListener.onStop();
        }
    }

    @Override
    final long getDelay() {
        ConfigManager configManager = adPlayer;
        // A gatekeeper check for the package picks the config key. The default is 30000 ms when
        // "use_exoplayer2" is allowed and 60000 ms otherwise.
        if (configManager.isGatekeeperAllowed("use_exoplayer2", configManager.packageName)) {
            return configManager.getConfig().getInt("exoplayer2_error_timeout_ms", 30000);
        } else {
            return configManager.getConfig().getInt("error_timeout_ms", 60000);
        }
    }
}
