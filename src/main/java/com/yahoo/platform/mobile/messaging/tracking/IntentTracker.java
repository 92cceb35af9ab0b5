package com.yahoo.platform.mobile.messaging.tracking;

import android.content.Intent;

import com.yahoo.platform.mobile.analytics.events.NotificationInfo;

/**
 * Puts a notification's tracking fields on the intent its tap opens, in the extras the opened
 * activity reads to log msgsdk_read_notification (see DeepLinkActivity).
 */
public final class IntentTracker {
    private IntentTracker() {
    }

    public static void addToIntent(Intent intent, TrackingInfo trackingInfo) {
        NotificationInfo info = trackingInfo.getNotificationInfo();
        intent.putExtra("com.yahoo.platform.mobile.crt.service.push.LOG_READ_NOTIFICATION_EVENT", true);
        if (info.title != null) {
            intent.putExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_CONTENT_TITLE", info.title);
        }
        if (info.topic != null) {
            intent.putExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_TOPIC", info.topic);
        }
        if (info.messageId != null) {
            intent.putExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_MESSAGE_ID", info.messageId);
        }
    }
}
