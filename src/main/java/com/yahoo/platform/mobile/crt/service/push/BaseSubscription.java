package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.os.Bundle;

import com.yahoo.platform.mobile.push.PushLogger;

/**
 * A request to a push transport for this app's token. Subclasses send the request in subscribe()
 * and read the token from the answer in onResult().
 */
abstract class BaseSubscription {
    protected final Context context;
    protected final int environment;
    protected final String transportName;
    protected final PushPrefs prefs;
    protected String appToken;
    /**
     * True from subscribe() until its answer arrives.
     */
    boolean pending;

    BaseSubscription(Context context, int environment, String transportName) {
        this.context = context;
        this.environment = environment;
        this.transportName = transportName;
        this.prefs = PushPrefs.getInstance(context);
    }

    protected void subscribe() {
        pending = true;
    }

    protected void onResult(Bundle bundle) {
        pending = false;
        if (PushLogger.logLevel <= 4) {
            PushLogger.info("RTSubImpl", transportName + " token request result " + bundle.getInt("result", -1));
        }
    }
}
