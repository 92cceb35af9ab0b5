package com.yahoo.mobile.client.android.snoopy;

import com.yahoo.uda.yi13n.q;

public class YIDIdentity {

    public static void fetchEDeviceId(final SnoopyGetEDeviceIDCallback callback) {
        q.e_2 ysnCallback = new q.e_2() {
            @Override
            public final void a(String eDeviceId) {
                // A null callback is accepted; the id is then fetched and dropped.
                if (callback != null) {
                    callback.onEDeviceIdReceived(eDeviceId);
                }
            }
        };
        q.b().a(ysnCallback);
    }

    public interface SnoopyGetEDeviceIDCallback {
        void onEDeviceIdReceived(String eDeviceID);
    }
}
