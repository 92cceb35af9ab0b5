package com.yahoo.platform.mobile.messaging.tracking;

import com.yahoo.platform.mobile.analytics.events.NotificationInfo;

/**
 * What a remote notification is tracked with: its text, topic and message id (each may be null).
 */
public final class TrackingInfo {
    private final NotificationInfo info = new NotificationInfo();

    public TrackingInfo setBody(String body) {
        info.title = body;
        return this;
    }

    public TrackingInfo setTopic(String topic) {
        info.topic = topic;
        return this;
    }

    public TrackingInfo setMessageId(String messageId) {
        info.messageId = messageId;
        return this;
    }

    NotificationInfo getNotificationInfo() {
        return info;
    }
}
