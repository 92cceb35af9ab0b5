package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

import android.util.Log;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.util.concurrent.ThreadFactory;

/**
 * Custom ThreadFactory for AdThreadPool to name the threads used in the pool
 */
public final class AdThreadFactory implements ThreadFactory {
    
    /**
     * default exception handler for uncaught exceptions from threads in the threadpool
     */
    private static final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Log the exception with its stack trace and cause
         * 
         */
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            // The cause is appended after the full stack trace, so it shows up once more at the
            // end.
            Logger.error("AdSDKThreadFactory:YAdSDKUncaughtExceptionHandler:uncaughtException"+" Caught Exception: " + 
                    Log.getStackTraceString(e) + e.getCause(), AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }
    }
    
    // name of the threads created by this factory
    private String threadName;
    // the thread number is appended at the end of the name
    private int threadNumber = 0;

    public AdThreadFactory(String name) {
        threadName = name;
    }

    /**
     * Create a new Thread with the given name
     * 
     * @param target runnable which will be called with the thread is executed
     * @return - thread with specified name
     */
    @Override
    public Thread newThread(Runnable target) {
        Logger.debug("AdSDKThreadFactory:newThread:"+" Created Thread: " + threadName,
                AdEnums.TargetingMode.YAHOO_SENSITIVE);

        // Pre-increment numbers the threads from 1: a factory named "ad" yields "ad1", "ad2" and
        // so on. The log line above shows only the base name.
        Thread thread = new Thread(target, threadName + ++threadNumber);

        // add uncaught exception handling
        thread.setUncaughtExceptionHandler(new UncaughtHandler());

        return thread;
    }
}
