/*
 * Base for one-shot timers posted on a Handler. start cancels any pending run, sets running, and
 * posts the shared task after the subclass's getDelay. cancel clears running and removes the task.
 * The task calls onTimeout, which the subclasses shown use to clear running.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.Handler;

import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.share.logging.Log;

abstract class TimeoutTimer {
    private static String logTag = TimeoutTimer.class.getSimpleName();
    private Handler handler;
    protected VideoToolbox player;
    protected ConfigManager adPlayer;
    Runnable timeoutTask;
    boolean running;

    TimeoutTimer(Handler handler, VideoToolbox player, ConfigManager adPlayer) {
        this.handler = handler;
        this.player = player;
        this.adPlayer = adPlayer;
        // One Runnable is reused for every post, so removeCallbacks in cancel can find it.
        timeoutTask = new Runnable() {
            @Override
            public final void run() {
                onTimeout();
            }
        };
    }

    final void start() {
        // Cancelling first keeps at most one timeout pending per timer.
        cancel();
        Log.debug(logTag, "start");
        running = true;
        handler.postDelayed(timeoutTask, getDelay());
    }

    final void cancel() {
        running = false;
        Log.debug(logTag, "cancel");
        handler.removeCallbacks(timeoutTask);
    }

    protected abstract void onTimeout();

    abstract long getDelay();
}
