/*
 * Saves a fetched cookie result on the held event store as global param "aocookie". The error
 * argument is ignored.
 */
package com.yahoo.mobile.client.android.snoopy;

class YSNSnoopy$3 implements YIDCookie.SnoopyGetBcookieCallBack {
    YSNEventStore store;

    @Override
    public final void onBcookieResult(final String result, final YSNSnoopyError error) {
        store.setGlobalParam("aocookie", result);
    }
}
