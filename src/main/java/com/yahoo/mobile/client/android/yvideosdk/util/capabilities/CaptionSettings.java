/*
 * Checks whether the system caption settings screen can be used, which needs API 19 (KitKat) or
 * later, and opens it through the UI host. The TargetApi annotation marks openCaptionSettings as
 * KitKat-only, pairing it with isSupported. A failed launch is reported three ways: a message on
 * the host, an error to the listener, and a log entry.
 */
package com.yahoo.mobile.client.android.yvideosdk.util.capabilities;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

import com.yahoo.mobile.client.android.yvideosdk.Strings;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlayerEventListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.UiHost;
import com.yahoo.mobile.client.share.logging.Log;

public class CaptionSettings {
    private static final String TAG = CaptionSettings.class.getSimpleName();

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void openCaptionSettings(final UiHost host, final PlayerEventListener listener) {
        // With a null host nothing happens: no launch, no message, no listener call and no log.
        if (host != null) {
            try {
                // Raw action string of the system captioning settings screen.
                host.launchIntent(new Intent("android.settings.CAPTIONING_SETTINGS"));
            } catch (ActivityNotFoundException e) {
                host.showMessage("Failed to open captioning settings");
                // The listener is optional; without it the failure is still shown on the host and
                // logged.
                if (listener != null) {
                    listener.onPlaybackError(6, Strings.describeError(e));
                }

                Log.error(TAG, e.toString());
            }
        }
    }

}
