/*
 * Runs AsyncTasks on one shared cached thread pool on API 11 and later, so tasks run in parallel
 * there. Older releases fall back to the platform's execute().
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncTaskExecutor {
    private ExecutorService executor = Executors.newCachedThreadPool();
    private static AsyncTaskExecutor instance;

    private AsyncTaskExecutor() {
    }

    @SuppressLint("NewApi")
    public static <T> void executeTask(AsyncTask<T, ?, ?> task, T... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The holder and its pool are created lazily by the first task; older releases never
            // create them.
            if (instance == null) {
                instance = new AsyncTaskExecutor();
            }
            task.executeOnExecutor(instance.executor, params);
        } else {
            task.execute(params);
        }
    }

}
