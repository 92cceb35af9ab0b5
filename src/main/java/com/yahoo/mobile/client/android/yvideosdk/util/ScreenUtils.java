/*
 * Returns the longer screen side in density-independent pixels, rounded to nearest, or 1920 when
 * system metrics are missing. For example, 1080x1920 px at density 3.0 gives 360 and 640, so the
 * result is 640.
 */
package com.yahoo.mobile.client.android.yvideosdk.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    public static int getLargestScreenDp() {
        final Resources res = Resources.getSystem();
        final DisplayMetrics metrics = res != null ? res.getDisplayMetrics() : null;
        
        return metrics != null ?
                Math.max(
                        (int) (((float) metrics.widthPixels / metrics.density) + 0.5),
                        (int) (((float) metrics.heightPixels / metrics.density) + 0.5)) :
                1920;
    }
}
