/*
 * On a broadcast carrying volume extras for the music stream, works out each VideoToolbox's
 * applied volume from its muted flag and saved volume, reports any change to instrumentation, and
 * then stores the broadcast's new volume as the saved volume.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoToolbox;

public final class VolumeChangeReceiver extends BroadcastReceiver {
    private final Iterable<SdkViewController> toolboxes;

    public VolumeChangeReceiver(final Iterable<SdkViewController> toolboxes) {
        this.toolboxes = toolboxes;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            // A missing stream type defaults to -1, which never equals STREAM_MUSIC, so such
            // broadcasts are ignored.
            final int streamType = intent.getExtras().getInt("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
            // A missing value reads as 0, the default of Bundle.getInt.
            final int newVolume = extras.getInt("android.media.EXTRA_VOLUME_STREAM_VALUE");

            if (streamType == AudioManager.STREAM_MUSIC) {

                // Notifying Toolbox on volume change
                for (final VideoToolbox videoToolbox : toolboxes) {
                    if (videoToolbox == null) {
                        continue;
                    }

                    // The applied volume comes from the saved volume of the previous broadcast,
                    // not from newVolume, because savedVolume is overwritten only afterwards;
                    // muted toolboxes get 0. Example: with saved 5, applied 3 and not muted,
                    // applied becomes 5 and instrumentation receives 5, and the cast to int
                    // truncates any fraction.
                    final float newPlayerVolume = videoToolbox.isMuted ? 0.0f : videoToolbox.audioFocusManager.savedVolume;
                    if (newPlayerVolume != videoToolbox.appliedVolume) {
                        videoToolbox.appliedVolume = newPlayerVolume;
                        videoToolbox.instrumentation.onVolumeChange((int) newPlayerVolume);
                    }

                    // Stored after the comparison, so this broadcast's volume first takes effect
                    // on the next broadcast.
                    videoToolbox.audioFocusManager.savedVolume = newVolume;
                }
            }
        }
    }
}
