package com.yahoo.mobile.client.android.yvideosdk.util;

import android.os.Handler;

import com.yahoo.mobile.client.share.logging.Log;

import java.util.ArrayList;
import java.util.List;

public class Clock {
    public static final String TAG = Clock.class.getSimpleName();

    private final String label;

    private final long interval;

    public final Handler handler;

    /**
     * Iterated on every tick, so adding or removing listeners from inside onTick can throw
     * ConcurrentModificationException.
     */
    public final List<TickListener> listeners = new ArrayList<TickListener>();

    /**
     * Notifies all tick listeners and posts itself again after the interval.
     */
    public final class Ticker implements Runnable {
        /**
         * Listeners run on the handler's thread. Reposting at the end keeps the clock ticking
         * until stop removes the pending ticker.
         */
        public final void run() {
            for (final TickListener listener : listeners) {
                listener.onTick();
            }

            // Add time interval back to the handler so that it gets called again
            handler.postDelayed(this, interval);
        }
    }

    /**
     * Interface to listen for clock ticks.
     */
    public interface TickListener {
        void onTick();
    }

    public boolean running;

    public final Ticker ticker = new Ticker();

    private Clock(final String label, final long interval, final Handler handler) {
        this.label = label;
        this.interval = interval;
        this.handler = handler;
    }

    /**
     * Create a clock that ticks once a second.
     */
    public Clock(final String label) {
        // new Handler() binds to the calling thread's Looper, so this must be constructed on a
        // thread that has one.
        this(label, 1000, new Handler());
    }

    /**
     * Calling stop while not running changes nothing and only logs.
     */
    public final void stop() {
        if (running) {
            running = false;

            handler.removeCallbacks(ticker);
        } else {
            Log.info(TAG, "Cannot stop! Clock is not running!");
        }
    }
}
