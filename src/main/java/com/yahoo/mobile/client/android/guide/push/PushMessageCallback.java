/*
 * Handles each incoming push: parses it, posts a system notification and logs a
 * received-notification event. Context comes from the shared PushTopicRegistrar. Malformed
 * payloads go to the crash manager and stop processing. The same notification id and PendingIntent
 * request code are reused every time, so a newer push replaces the one already shown.
 */
package com.yahoo.mobile.client.android.guide.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;
import com.yahoo.platform.mobile.analytics.events.EventLogger;
import com.yahoo.platform.mobile.analytics.events.NotificationInfo;
import com.yahoo.platform.mobile.crt.service.push.PushService;
import com.yahoo.platform.mobile.push.PushLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageCallback implements PushService.MessageCallback {
    /**
     * Provides the Context; when that is null, a parsed message is dropped without being shown.
     */
    final PushTopicRegistrar registrar;

    public PushMessageCallback(PushTopicRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onMessage(JSONObject jsonObject) {
        final Context context = registrar.context;
        PushMessage message;
        try {
            // Parsing runs before the context check, so a bad payload is still reported even when
            // no context is available.
            message = PushMessage.parse(jsonObject);

            if (context == null) {
                return;
            }
        } catch (JSONException | IllegalArgumentException exception) {
            exception.printStackTrace();
            // The breadcrumbs record the raw JSON before the exception is logged, so the crash
            // report shows which payload failed.
            YCrashManager.leaveBreadcrumb("Push notification");
            YCrashManager.leaveBreadcrumb(jsonObject.toString());
            YCrashManager.logHandledException(exception);
            return;
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras with the latest message's.
        PendingIntent intent = PendingIntent.getActivity(context,
                0, message.createIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setSmallIcon(R.drawable.ic_stat_notifyicon);
        builder.setContentTitle(message.getBody());
        builder.setContentText(message.getBody());
        builder.setContentIntent(intent);

        builder.build();

        // The fixed id 1 makes each new push replace the previous notification rather than adding
        // another.
        notificationManager.notify(1, builder.getNotification());

        final NotificationInfo ywaParams = message.getYwaParams();
        // Ensure the bucket is between 0 and 100
        if (ywaParams.bucket < 0 || ywaParams.bucket > 100) {
            if (PushLogger.logLevel <= Log.WARN) {
                PushLogger.warn("MessagingYWA", "invalid sampling percentage " + ywaParams.bucket);
            }
        }
        YSNSnoopy.getInstance().logPageEvent("msgsdk_received_notification",
                EventLogger.getNotificationParams(ywaParams));
        if (PushLogger.logLevel <= Log.DEBUG) {
            PushLogger.debug("MessagingYWA", "logReceiveNotificationEvent" + "(), " +
                    "sampling percentage is 100");
        }
    }
}
