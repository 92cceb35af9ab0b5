/*
 * Broadcast receiver that checks every VideoToolbox in the supplied iterable on each broadcast. It
 * restarts playback through playInternal when a toolbox's current stream is an ad and its network
 * monitor reports a connection. The intent is never inspected, so any broadcast this receiver is
 * registered for triggers the check.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoToolbox;
import com.yahoo.mobile.client.share.logging.Log;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    private final Iterable<SdkViewController> toolboxes;

    public NetworkChangeReceiver(final Iterable<SdkViewController> toolboxes) {
        this.toolboxes = toolboxes;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        for (final VideoToolbox videoToolbox : toolboxes) {
            // Null entries are skipped; the debug line is logged for every non-null toolbox,
            // before the connectivity check.
            if (videoToolbox == null) {
                continue;
            }

            Log.debug(VideoToolbox.logTag, "onNetworkChanged - isCurrentStreamAnAd: " + videoToolbox.isCurrentStreamAd + "; hasConnectivity: " + videoToolbox.networkMonitor.isNetworkConnected());

            // Resume ad playback once connectivity is available
            if (videoToolbox.isCurrentStreamAd && videoToolbox.networkMonitor.isNetworkConnected()) {
                videoToolbox.playInternal();
            }
        }
    }
}
