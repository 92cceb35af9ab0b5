/*
 * Saves a fetched cookie result on the held event store as global param "bcookie". The error
 * argument is ignored.
 */
package com.yahoo.mobile.client.android.snoopy;

class YSNSnoopy$2 implements YIDCookie.SnoopyGetBcookieCallBack {
  YSNEventStore store;

  @Override
  public final void onBcookieResult(final String result, final YSNSnoopyError error) {
    store.setGlobalParam("bcookie", result);
  }
}
