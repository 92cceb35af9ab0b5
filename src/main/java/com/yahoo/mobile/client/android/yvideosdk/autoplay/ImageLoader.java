package com.yahoo.mobile.client.android.yvideosdk.autoplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.g.b.g;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.i.h;
import com.bumptech.glide.i_2;
import com.yahoo.mobile.client.share.util.ThreadUtils;

/**
 * Loads bitmaps at a requested size and hands them to a callback.
 */
public final class ImageLoader {
    final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Accepts null, in which case it does nothing.
     */
    public static void cancelRequest(j requestHandler) {
        if (requestHandler != null) {
            i_2.a(requestHandler);
        }
    }

    public interface BitmapCallback {

        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Returns null without loading when the context is a destroyed Activity.
     */
    public j loadBitmap(final String url, final int targetWidth, final int targetHeight, final BitmapCallback callback) {
        j result = null;
        if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
            if (h.b()) {
                result = i_2.b(context)
                        .a(url)
                        .g()
                        .a(new g(targetWidth, targetHeight) {
                            @Override
                            public void a(Object bitmap, c_2 transition) {
                                // The loaded resource is cast to Bitmap before it reaches the
                                // callback.
                                callback.onBitmapLoaded((Bitmap) bitmap);
                            }
                        });
            } else {
                // In this branch the request is posted through ThreadUtils.runOnUiThread and null
                // is returned, so the caller gets no handle for cancelRequest.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        i_2.b(context)
                                .a(url)
                                .g()
                                .a(new g(targetWidth, targetHeight) {
                                    @Override
                                    public void a(Object bitmap, c_2 transition) {
                                        callback.onBitmapLoaded((Bitmap) bitmap);
                                    }
                                });
                    }
                });
            }
        }

        return result;
    }
}
