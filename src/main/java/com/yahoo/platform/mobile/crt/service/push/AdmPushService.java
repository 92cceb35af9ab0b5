package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.os.Bundle;

import com.yahoo.platform.mobile.crt.b.DispatchTask;

/**
 * The push service over Amazon Device Messaging, used only where the ADM class is present. ADM
 * registers the app itself; the id it gives is kept in PushPrefs and registered with the push
 * registration server (production).
 */
final class AdmPushService extends BasePushAgent implements PushServiceHandle {
    static final String ACTION_RECEIVE = "com.amazon.device.messaging.intent.RECEIVE";

    AdmPushService(Context context, PushConfig config) {
        super(context, config);
        this.subscriptions = new SubscriptionManager(context, PushImpl.registerUrls[2], admTransportName);
        this.dispatcher2 = new PushNotificationDispatcher(context, this);
        subscribeDefaults();
        start();
    }

    @Override
    public final void start() {
        dispatch(new DispatchTask(this) {
            @Override
            public final void execute() {
                AdmPushService.this.subscriptions.setToken(
                        PushPrefs.getInstance(AdmPushService.this.context).getRegistrationId(admTransportName));
            }
        });
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void handleIntent(String action, final Bundle extras) {
        if (ACTION_RECEIVE.equals(action) && extras != null) {
            dispatchNotification(extras, "RTAdmPush");
        }
    }
}
