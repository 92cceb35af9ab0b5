package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Keeps the device awake while a delivered notification is handed to the app's callbacks. Each
 * acquire gives a request id to release with; a lock left unreleased ends after a minute.
 */
final class WakeLockManager {
    private static final long TIMEOUT_MILLIS = 60000L;
    private static final SparseArray<PowerManager.WakeLock> locks = new SparseArray<PowerManager.WakeLock>();
    private static int nextRequestId = 1;

    private WakeLockManager() {
    }

    static synchronized int acquireWakeLock(Context context, String tag) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        lock.acquire(TIMEOUT_MILLIS);
        int requestId = nextRequestId++;
        locks.put(requestId, lock);
        return requestId;
    }

    static synchronized void releaseWakeLock(int requestId) {
        PowerManager.WakeLock lock = locks.get(requestId);
        if (lock != null) {
            locks.remove(requestId);
            if (lock.isHeld()) {
                lock.release();
            }
        }
    }
}
