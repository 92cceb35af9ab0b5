package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.yahoo.platform.mobile.crt.b.DispatchTask;
import com.yahoo.platform.mobile.push.PushLogger;

import java.io.IOException;

/**
 * The push service over GCM. It registers with GCM under the sender id (config.appId), keeps the
 * registration id in PushPrefs, reports it with a local GCM_REGISTRATION_RESULT broadcast and
 * registers it with the push registration server. GCM messages reach it through
 * GcmMessageReceiver.
 */
final class GcmPushService extends BasePushAgent implements PushServiceHandle {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String ACTION_REGISTRATION_RESULT = "com.yahoo.platform.mobile.messaging.GCM_REGISTRATION_RESULT";
    private final String senderId;

    GcmPushService(Context context, PushConfig config) {
        super(context, config);
        this.senderId = config.appId;
        // INFO, WARN and ERROR map onto the stage, stage and production URLs, as TCP's codes do.
        this.subscriptions = new SubscriptionManager(context,
                PushImpl.registerUrls[config.environment - PushConfig.LogLevelConstants.INFO], gcmTransportName);
        this.dispatcher2 = new PushNotificationDispatcher(context, this);
        subscribeDefaults();
        start();
    }

    /**
     * Registers with GCM unless an id saved for this app version is at hand.
     */
    @Override
    public final void start() {
        dispatch(new DispatchTask(this) {
            @Override
            public final void execute() {
                PushPrefs prefs = PushPrefs.getInstance(GcmPushService.this.context);
                String registrationId = prefs.getRegistrationId(gcmTransportName);
                Intent result = new Intent(ACTION_REGISTRATION_RESULT);
                if (registrationId == null) {
                    try {
                        registrationId = GoogleCloudMessaging.getInstance(GcmPushService.this.context).register(senderId);
                        prefs.saveRegistrationId(registrationId, gcmTransportName);
                    } catch (IOException e) {
                        PushLogger.error("RTGcmPush", "GCM registration failed: " + e.getMessage());
                        result.putExtra("gcm_registration_error_message", e.getMessage());
                    }
                }
                result.putExtra("gcm_registration_id", registrationId);
                LocalBroadcastManager.getInstance(GcmPushService.this.context).sendBroadcast(result);
                GcmPushService.this.subscriptions.setToken(registrationId);
            }
        });
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void handleIntent(String action, final Bundle extras) {
        if (ACTION_RECEIVE.equals(action) && extras != null) {
            dispatchNotification(extras, "RTGcmPush");
        }
    }
}
