package com.yahoo.mobile.client.android.guide;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Test support: runs the main looper, with time passing, until a screen shows what a test waits for. */
public final class Screens {

    private Screens() {
    }

    /** Gives up after about ten seconds; the caller's assertions then say what is missing. */
    public static void settleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
