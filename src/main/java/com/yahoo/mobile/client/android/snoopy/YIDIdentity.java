/*
 * Asks Yi13nClient for the user identity and passes the string it returns to the caller as the
 * eDeviceId. With a null callback the fetch still runs, but the result is dropped.
 */
package com.yahoo.mobile.client.android.snoopy;

import com.yahoo.uda.yi13n.Yi13nClient;

public class YIDIdentity {

    public static void fetchEDeviceId(final SnoopyGetEDeviceIDCallback callback) {
        Yi13nClient.StringCallback ysnCallback = new Yi13nClient.StringCallback() {
            @Override
            public final void onValue(String eDeviceId) {
                if (callback != null) {
                    callback.onEDeviceIdReceived(eDeviceId);
                }
            }
        };
        Yi13nClient.getInstance().fetchUserIdentity(ysnCallback);
    }

    public interface SnoopyGetEDeviceIDCallback {
        void onEDeviceIdReceived(String eDeviceID);
    }
}
