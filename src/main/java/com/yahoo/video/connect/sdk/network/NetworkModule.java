/*
 * Holds the app Context and static builders for the Wi-Fi manager, a worker-thread Handler and an
 * RxJava Scheduler on that Handler.
 */
package com.yahoo.video.connect.sdk.network;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;

import rx.Scheduler;
import rx.android.schedulers.HandlerScheduler;

public class NetworkModule {
    final Context context;

    public NetworkModule(Context context) {
        this.context = context;
    }

    static WifiManager createWifiManager(Context context) {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    static Handler createHandler() {
        HandlerThread worker = new HandlerThread("WorkerThread");
        // getLooper returns null on a thread that has not been started, so start must run first or
        // the Handler would get no looper.
        worker.start();
        return new Handler(worker.getLooper());
    }

    static Scheduler createScheduler(Handler handler) {
        return HandlerScheduler.from(handler);
    }
}
