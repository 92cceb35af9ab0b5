package com.yahoo.platform.mobile.crt.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app's receiver for the messages GCM delivers (declared in the manifest). It hands each to
 * the GCM push service, once the app has created it.
 */
public final class GcmMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushServiceHandle service = PushServiceFactory.getServiceByType(PushConfig.LogLevelConstants.ERROR);
        if (service != null) {
            service.handleIntent(intent.getAction(), intent.getExtras());
        }
    }
}
