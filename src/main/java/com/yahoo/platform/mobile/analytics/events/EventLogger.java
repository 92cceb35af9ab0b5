/*
 * Builds Snoopy analytics parameters from notification data and logs messaging events through the
 * YSNSnoopy singleton. getNotificationParams turns a NotificationInfo into an EventParams that
 * callers can pass to logEvent, and setBucketParameter stores a global bucket value.
 */
package com.yahoo.platform.mobile.analytics.events;

import com.yahoo.mobile.client.android.snoopy.EventParams;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.platform.mobile.push.PushLogger;

public final class EventLogger {
    /**
     * Records a duplicate-notification page event, with the error text under "msg_err".
     */
    public static void logDuplicateNotification(String errorMessage) {
        EventParams params = new EventParams();
        params.put("msg_err", errorMessage);
        YSNSnoopy.getInstance().logPageEvent("msgsdk_duplicate_notification", params);
        // Debug output is written only when PushLogger.logLevel is 3 or lower; the same check gates
        // every debug line here.
        if (PushLogger.logLevel <= 3) {
            PushLogger.debug("MessagingYWA", "logDuplicateNotificationEvent()");
        }
    }

    /**
     * Sets "msg_type" to "local" or "remote" on every call, then adds title, topic and message id
     * only when each is non-null. For example, local=false, title "Hi", topic and messageId null
     * gives msg_type=remote and msg_txt=Hi. A null argument throws NullPointerException at the
     * first field read.
     */
    public static EventParams getNotificationParams(NotificationInfo notificationYWA) {
        EventParams params = new EventParams();
        if (notificationYWA.local) {
            params.put("msg_type", "local");
            if (PushLogger.logLevel <= 3) {
                PushLogger.debug("MessagingYWA", "getParamsForNotificationYWA(), local notification");
            }
        } else {
            params.put("msg_type", "remote");
            if (PushLogger.logLevel <= 3) {
                PushLogger.debug("MessagingYWA", "getParamsForNotificationYWA(), remote notification");
            }
        }
        if (notificationYWA.title != null) {
            params.put("msg_txt", notificationYWA.title);
            if (PushLogger.logLevel <= 3) {
                PushLogger.debug("MessagingYWA", "getParamsForNotificationYWA(), contentTitle is " + notificationYWA.title);
            }
        }
        if (notificationYWA.topic != null) {
            params.put("msg_topc", notificationYWA.topic);
            if (PushLogger.logLevel <= 3) {
                PushLogger.debug("MessagingYWA", "getParamsForNotificationYWA(), topic is " + notificationYWA.topic);
            }
        }
        if (notificationYWA.messageId != null) {
            params.put("msg_id", notificationYWA.messageId);
            if (PushLogger.logLevel <= 3) {
                PushLogger.debug("MessagingYWA", "getParamsForNotificationYWA(), message id is " + notificationYWA.messageId);
            }
        }
        return params;
    }

    public static void setBucketParameter(int bucket) {
        // The bucket goes into a global Snoopy int param named "msg_bkt", not into any single
        // event's params.
        YSNSnoopy.getInstance().setGlobalIntParam("msg_bkt", Integer.valueOf(bucket));
        if (PushLogger.logLevel <= 3) {
            PushLogger.debug("MessagingYWA", "setBucketParameter: bucket is " + bucket);
        }
    }

    public static void logEvent(String eventName, boolean userInteraction, EventParams eventParams) {
        // Passes eventParams through unchanged, with a fixed final argument of 3.
        YSNSnoopy.getInstance().logStandardEvent(eventName, userInteraction, eventParams, 3);
    }
}
