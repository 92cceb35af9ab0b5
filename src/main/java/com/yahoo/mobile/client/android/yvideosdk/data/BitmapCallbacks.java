/*
 * Declares the callback interface through which a single Bitmap is delivered to its listener.
 */
package com.yahoo.mobile.client.android.yvideosdk.data;

import android.graphics.Bitmap;

@SuppressWarnings("unused")
public class BitmapCallbacks {

    @SuppressWarnings("unused")
    private static final String TAG = BitmapCallbacks.class.getSimpleName();

    public interface OnBitmapListener {
        void onBitmap(Bitmap bitmap);
    }
}
