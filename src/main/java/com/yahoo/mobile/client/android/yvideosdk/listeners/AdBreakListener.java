/*
 * Callback that receives the ad-breaks manager, with a shared NO_OP instance that ignores it for
 * places that need a listener but no reaction.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;

public interface AdBreakListener {
    public final static AdBreakListener NO_OP = new AdBreakListener() {
        @Override
        public final void onAdBreaks(final YAdBreaksManager manager) {

        }
    };

    void onAdBreaks(final YAdBreaksManager manager);
}
