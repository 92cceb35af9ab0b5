/*
 * Parses a push JSON payload into an object that exposes the message body, tracking data and an
 * intent that opens FeedActivity. parse() requires an "alert" object with a "body" string and a
 * "meta" object with a "topic" string, and reads an optional "MSGSDK_META_MID" message id. It
 * copies body, topic and id into a TrackingInfo. The single concrete subclass adds a
 * from-notification flag and the tracking data to its intent.
 */
package com.yahoo.mobile.client.android.guide.notification;

import android.content.Context;
import android.content.Intent;

import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.platform.mobile.messaging.tracking.IntentTracker;
import com.yahoo.platform.mobile.messaging.tracking.TrackingInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that represents all the necessary params provided in each notification.
 */
public abstract class NotificationInfo {

    public abstract String getBody();
    public abstract TrackingInfo getTrackingInfo();
    public abstract Intent createIntent(Context context);

    /**
     * Extra key prefixed with the class name; it is set to true on intents created from a
     * notification.
     */
    public static final String EXTRA_IS_FROM_NOTIFICATION =
            NotificationInfo.class.getName() + "_IS_FROM_NOTIFICATION";

    /**
     * Parses a JSON object into a {@link NotificationInfo}.
     *
     * @throws JSONException if the json passed is invalid
     */
    public static final NotificationInfo parse(JSONObject json) throws JSONException {
        String message = null;
        // optJSONObject and optString return null when the key is absent, so a missing alert or
        // body reaches the check below instead of throwing.
        JSONObject alertObject = json.optJSONObject("alert");
        if (alertObject != null) {
            message = alertObject.optString("body", null);
        }

        String id = null;
        // getJSONObject and getString throw JSONException when "meta" or "topic" is missing, so
        // those failures surface as JSONException rather than IllegalArgumentException.
        JSONObject metaObject = json.getJSONObject("meta");
        if (metaObject != null) {
            id = metaObject.getString("topic");
        }

        // The message id is optional and stays null when absent.
        String mid = json.optString("MSGSDK_META_MID", null);

        // For example, {"alert":{},"meta":{"topic":"t"}} has no body and fails here.
        if (alertObject == null || id == null || message == null) {
            throw new IllegalArgumentException("Invalid json:" + json.toString());
        }

        TrackingInfo trackingInfo = new TrackingInfo();
        trackingInfo.setBody(message)
                .setTopic(id).setMessageId(mid);
        return new GlobalNotificationInfo(message, trackingInfo);

    }

    /**
     * Builds an intent using fields from the NotificationInfo.
     */
    private static class GlobalNotificationInfo extends NotificationInfo {
        private final String body;
        private final TrackingInfo trackingInfo;

        GlobalNotificationInfo(String body, TrackingInfo trackingInfo) {
            this.body = body;
            this.trackingInfo = trackingInfo;
        }

        @Override
        public String getBody() {
            return body;
        }

        @Override
        public TrackingInfo getTrackingInfo() {
            return trackingInfo;
        }
        @Override
        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, FeedActivity.class);
            addTrackingExtras(intent);
            return intent;
        }
    }

    /**
     * Marks the intent as coming from a notification and attaches the tracking info, which the
     * subclass supplies through getTrackingInfo().
     */
    protected void addTrackingExtras(Intent intent) {
        intent.putExtra(EXTRA_IS_FROM_NOTIFICATION, true);
        IntentTracker.addToIntent(intent, getTrackingInfo());
    }
}
