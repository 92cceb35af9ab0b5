package com.yahoo.platform.mobile.messaging.tracking;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.platform.mobile.analytics.events.EventLogger;

/**
 * Logs that a remote notification was shown (msgsdk_received_notification).
 */
public final class NotificationTracker {
    private NotificationTracker() {
    }

    public static void logNotificationShown(TrackingInfo trackingInfo) {
        YSNSnoopy.getInstance().logPageEvent("msgsdk_received_notification",
                EventLogger.getNotificationParams(trackingInfo.getNotificationInfo()));
    }
}
