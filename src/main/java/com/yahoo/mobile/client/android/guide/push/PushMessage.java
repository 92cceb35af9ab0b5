/*
 * Turns a raw push payload into a PushMessage and builds the Intent that opens it. parse reads the
 * alert body, meta topic, deep link and message id, and requires the body and topic. It packs the
 * body, topic and id into a NotificationInfo and returns a private immutable subclass. That
 * subclass's createIntent copies the NotificationInfo fields into extras for the push library and
 * sets the deep link as the intent data.
 */
package com.yahoo.mobile.client.android.guide.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.yahoo.mobile.client.android.guide.DeepLinkActivity;
import com.yahoo.platform.mobile.analytics.events.NotificationInfo;
import com.yahoo.platform.mobile.push.PushLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstraction over raw push message contents.
 * Clients should use the provided {@link #parse(JSONObject)} to acquire
 * PushMessage instances.
 *
 * <pre>
 *     {
 *     "alert": {
 *         "body": ""
 *     },
 *     "MSGSDK_META_MID": "",
 *     "deeplink": "",
 *     "meta": {
 *          "topic": ""
 *     }
 * }
 * </pre>
 */
public abstract class PushMessage {

    /**
     * Built from the class name, so it cannot collide with other extras. createIntent always sets
     * it to true.
     */
    public static final String EXTRA_IS_FROM_NOTIFICATION = PushMessage.class.getName() + "_IS_FROM_NOTIFICATION";

    public abstract String getBody();
    public abstract NotificationInfo getYwaParams();

    /**
     * Creates a new intent appropriately configured for this push message data.
     */
    public abstract Intent createIntent(Context context);

    /**
     * Parse a push message into a PushMessage instance.
     */
    public static PushMessage parse(JSONObject json) throws JSONException, IllegalArgumentException {
        // Both stay null unless found below; the check after the lookups relies on that.
        String messageBody = null;
        String topic = null;

        JSONObject alert = json.optJSONObject("alert");

        if (alert != null) {
            // The null fallback makes a missing "body" come back as null, which the check below
            // rejects.
            messageBody = alert.optString("body", null);
        }
        // Unlike the opt* calls, getJSONObject and getString throw JSONException when "meta" or
        // its "topic" is missing, so those cases fail here rather than at the
        // IllegalArgumentException check.
        JSONObject meta = json.getJSONObject("meta");
        if (meta != null) {
            topic = meta.getString("topic");
        }

        // With no fallback, optString returns "" when "deeplink" is absent; createIntent treats an
        // empty link as no link.
        String deeplink = json.optString("deeplink");

        // The message id is optional and may stay null; createIntent then leaves out its extra.
        String messageId = json.optString("MSGSDK_META_MID", null);

        // Only the body and topic are required. For example, {"alert":{},"meta":{"topic":"t"}} has
        // a null body and is rejected here.
        if (alert == null || topic == null || messageBody == null) {
            throw new IllegalArgumentException("Invalid json:" + json.toString());
        }

        NotificationInfo ywaParams = new NotificationInfo();
        // The alert body doubles as the title that the notification analytics report.
        ywaParams.title = messageBody;
        ywaParams.topic = topic;
        ywaParams.messageId = messageId;

        return new ParsedPushMessage(messageBody, ywaParams, deeplink);
    }

    private static final class ParsedPushMessage extends PushMessage {
        private final String body;
        private final NotificationInfo ywaParams;
        private final String deepLink;

        ParsedPushMessage(String body, NotificationInfo ywaParams, String deepLink) {
            this.body = body;
            this.ywaParams = ywaParams;
            this.deepLink = deepLink;
        }

        @Override
        public String getBody() {
            return body;
        }

        @Override
        public NotificationInfo getYwaParams() {
            return ywaParams;
        }

        @Override
        public Intent createIntent(final Context context) {
            // The intent always targets DeepLinkActivity; the deep link, if any, only becomes its
            // data URI.
            Intent intent = new Intent(context, DeepLinkActivity.class);
            intent.putExtra(EXTRA_IS_FROM_NOTIFICATION, true);
            final NotificationInfo ywa = getYwaParams();
            // These string keys are the extras the push library reads to log the read-notification
            // event; null fields are left out instead of being stored as null.
            intent.putExtra("com.yahoo.platform.mobile.crt.service.push.LOG_READ_NOTIFICATION_EVENT", true);
            if (ywa.title != null) {
                intent.putExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_CONTENT_TITLE", ywa.title);
            }
            if (ywa.topic != null) {
                intent.putExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_TOPIC", ywa.topic);
            }
            if (ywa.messageId != null) {
                intent.putExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_MESSAGE_ID", ywa.messageId);
            }
            if (ywa.local) {
                intent.putExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_LOCAL", true);
            }

            if (PushLogger.logLevel <= Log.DEBUG) {
                PushLogger.debug("NotificationYWAHelper", "putExtraForReceiveNotificationEvent()");
            }

            // Leaves the data unset for both null and "" links, so DeepLinkActivity gets no URI.
            if (!TextUtils.isEmpty(deepLink)) {
                intent.setData(Uri.parse(deepLink));
            }

            return intent;
        }
    }

}
