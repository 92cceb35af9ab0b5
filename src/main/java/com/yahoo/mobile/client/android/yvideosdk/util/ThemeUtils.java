/*
 * Resolves the theme's actionBarSize attribute to whole pixels, giving 0 when the theme does not
 * set it. The TypedArray is recycled in a finally block even if reading throws.
 */
package com.yahoo.mobile.client.android.yvideosdk.util;

import android.content.Context;
import android.content.res.TypedArray;

public final class ThemeUtils {
    public static int getActionBarHeight(final Context context) {
        int actionBarHeight = 0;
        final int[] attr = {android.R.attr.actionBarSize};
        TypedArray ta = null;

        try {
            ta = context.getTheme().obtainStyledAttributes(attr);
            actionBarHeight = ta.getDimensionPixelSize(0, 0);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }

        return actionBarHeight;
    }
}
