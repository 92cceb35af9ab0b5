/*
 * Turns a push payload into a system notification. It parses the payload with
 * NotificationInfo.parse and, if parsing fails, reports the failure to the crash manager and
 * returns. Otherwise it posts a notification whose tap opens the intent built by the parsed info,
 * then logs that the notification was shown.
 */
package com.yahoo.mobile.client.android.guide.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;
import com.yahoo.platform.mobile.messaging.tracking.NotificationTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles showing notifications and imports the information for each notification.
 */
public class NotificationHandler {

    /**
     * Shows a notification alert when a notification is received and a phone activity intent when
     * the notification is clicked.
     * @param json notification payload
     */
    static void showNotification(Context context, JSONObject json) {
        NotificationInfo notificationInfo;
        try {
            notificationInfo = NotificationInfo.parse(json);
            // The null-context exit comes after parsing, so a bad payload is still reported even
            // when there is no context.
            if (context == null) return;
        } catch (JSONException | IllegalArgumentException exception) {
            // Breadcrumbs record the raw payload before the handled exception is logged, so the
            // report carries the JSON that failed.
            exception.printStackTrace();
            YCrashManager.leaveBreadcrumb("Push notification");
            YCrashManager.leaveBreadcrumb(json.toString());
            YCrashManager.logHandledException(exception);
            return;
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, one pending intent is reused and its extras
        // are replaced by those of the newest notification.
        PendingIntent intent = PendingIntent.getActivity(context,
                0,
                notificationInfo.createIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        builder.setSmallIcon(R.drawable.ic_stat_notifyicon);
        // The body fills both the title and the text.
        builder.setContentTitle(notificationInfo.getBody());
        builder.setContentText(notificationInfo.getBody());
        builder.setContentIntent(intent);
        builder.setAutoCancel(true);

        // The fixed id 1 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(1, builder.build());
        NotificationTracker.logNotificationShown(notificationInfo.getTrackingInfo());
    }
}
