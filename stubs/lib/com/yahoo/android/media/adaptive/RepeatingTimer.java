/* Stand-in: the adaptive library's repeating timer: start() runs onTick() once after getIntervalMs() on the handler. */
package com.yahoo.android.media.adaptive;

import android.os.Handler;

public abstract class RepeatingTimer {
    private final Handler handler;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public RepeatingTimer(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, getIntervalMs());
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public abstract long getIntervalMs();

    protected abstract void onTick();
}
