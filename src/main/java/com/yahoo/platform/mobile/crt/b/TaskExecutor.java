package com.yahoo.platform.mobile.crt.b;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The worker pool of the Dispatcher. Each runnable, once run, is handed to the poster so the
 * dispatcher learns on its own thread that the runner is done. A full pool rejects new runners.
 */
final class TaskExecutor extends ThreadPoolExecutor {

    interface Poster {
        void post(Runnable r);
    }

    private final Poster poster;

    TaskExecutor(Poster poster) {
        super(1, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(32), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "RTWorker");
                thread.setDaemon(true);
                return thread;
            }
        });
        this.poster = poster;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        poster.post(r);
    }
}
