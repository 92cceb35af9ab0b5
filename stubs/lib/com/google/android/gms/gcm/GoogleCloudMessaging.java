/*
 * Stand-in: Google Cloud Messaging (play-services-gcm is not served). Registration needs no
 * network here: it gives a registration id made from the app's package and the sender id.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        return "gcm-" + Integer.toHexString((context.getPackageName() + "/" + senderIds[0]).hashCode());
    }
}
