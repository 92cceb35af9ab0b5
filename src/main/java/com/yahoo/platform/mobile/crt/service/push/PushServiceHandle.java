package com.yahoo.platform.mobile.crt.service.push;

import android.os.Bundle;

/**
 * The transport side of a push service: started and stopped by its users, and handed the intents
 * its transport delivers (see GcmMessageReceiver).
 */
interface PushServiceHandle {
    void start();

    void stop();

    void handleIntent(String action, Bundle extras);
}
