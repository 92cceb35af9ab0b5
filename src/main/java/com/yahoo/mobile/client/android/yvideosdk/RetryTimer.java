/*
 * Retries a failed video load after an exponential backoff delay, counted from when the load
 * started. The timeout marks the video as fresh and reloads it.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.Handler;
import android.os.SystemClock;

import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.share.logging.Log;

class RetryTimer extends TimeoutTimer {

    private static final String logTag3 = RetryTimer.class.getSimpleName();

    RetryTimer(Handler handler, VideoToolbox player, ConfigManager adPlayer) {
        super(handler, player, adPlayer);
    }

    @Override
    public final void onTimeout() {
        Log.debug(logTag3, "Error retry onTimedOut()");
        running = false;
        player.isFreshVideo = true;
        player.loadVideo2();
    }

    /**
     * Gets the retry delay. The delay is based on exponential backoff rule.
     * @return delay in milliseconds
     */
    @Override
    final long getDelay() {
        long loadStartTime = player.loadStartTime;
        int retryCount = player.retryCount;

        long now = SystemClock.elapsedRealtime();

        // These config keys fall back to 1000 ms and a multiplier of 2 when unset.
        int minRetryInt = adPlayer.getConfig().getInt("sapi_minimum_retry_interval_ms", 1000);
        int mul = adPlayer.getConfig().getInt("sapi_backoff_multiplier", 2);
        long retryDuration = now - loadStartTime;
        // The target is minimum × multiplier^retryCount. With the defaults and three retries that
        // is 8000 ms. If 3000 ms have passed since the load started, the delay is 5000 ms. Once
        // the target has already passed, the delay is 0 and the retry runs at once.
        long nextRetryDuration = minRetryInt * (long)Math.pow(mul, retryCount);
        long delta = retryDuration > nextRetryDuration ? 0 : nextRetryDuration - retryDuration;
        return delta;
    }
}
