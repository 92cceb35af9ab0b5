/*
 * Mutable notification fields that getNotificationParams turns into analytics parameters.
 */
package com.yahoo.platform.mobile.analytics.events;

public final class NotificationInfo {
    public String title;
    public String topic;
    public String messageId;

    public boolean local = false;

    public int bucket = 10;
}
