/*
 * Holds VideoState entries in an LRU cache keyed by string, with the size budget counted in bytes,
 * and offers a helper that picks a display title from a controller.
 */
package com.yahoo.mobile.client.android.yvideosdk.autoplay;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoState;

public final class BitmapCache extends LruCache<String, VideoState> {
    /**
     * Weighs an entry in bytes as the bitmap's allocation size, or 0 without a bitmap, plus 256,
     * so a 40,000-byte bitmap counts as 40,256.
     */
    @Override
    protected int sizeOf(String key, VideoState value) {
        // Rough estimate: bitmap size plus 256 bytes per entry
        Bitmap bitmap = value.getBitmap();
        int bitmapSize = bitmap == null ? 0 : android.support.v4.graphics.BitmapCompat.getAllocationByteCount(bitmap);

        return bitmapSize + 256;
    }

    public BitmapCache() {
        // The budget is 8,388,608 bytes, in the same units sizeOf returns.
        super(8 * 1024 * 1024); // 8 meg cache
    }

    /**
     * Returns null when the controller or its videoInfo is null. Otherwise it returns the current
     * name, unless controls are locked and playlist, inputOptions and a non-empty experience name
     * are all present, in which case the experience name wins.
     */
    static String getVideoTitle(SdkViewController videoInfo) {
        String videoTitle = null;
        if (videoInfo != null && videoInfo.videoInfo != null) {
            videoTitle = videoInfo.getCurrentName();

            if (videoInfo.playlist != null
                    && videoInfo.inputOptions != null
                    && videoInfo.activeControls != null
                    && videoInfo.activeControls.isLocked
                    && !TextUtils.isEmpty(videoInfo.inputOptions.getExperienceName())) {
                videoTitle = videoInfo.inputOptions.getExperienceName();
            }
        }
        return videoTitle;
    }
}
