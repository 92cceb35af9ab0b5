/*
 * Callback that receives each MediaEvent object passed to it.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

import com.yahoo.android.adaptive.MediaEvent;

public interface ResultListener {
    void onMediaEvent(MediaEvent event);
}
