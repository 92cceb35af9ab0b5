/*
 * Stand-in: the share library's ThreadUtils; runOnUiThread runs the task at once on the main
 * thread, else posts it to the main looper.
 */
package com.yahoo.mobile.client.share.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
