/*
 * Loads an image URL into a Bitmap through Glide and hands it to a callback, always starting the
 * request on the main thread. cancelRequest clears a target that loadBitmap returned.
 */
package com.yahoo.mobile.client.android.yvideosdk.autoplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.yahoo.mobile.client.share.util.ThreadUtils;

public final class ImageLoader {
    final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * A null target is ignored; loadBitmap returns null in several cases.
     */
    public static void cancelRequest(Target requestHandler) {
        if (requestHandler != null) {
            Glide.clear(requestHandler);
        }
    }

    public interface BitmapCallback {

        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Returns the Glide target only when called on the main thread with a live context. From
     * another thread the request is posted to the UI thread and null comes back. For a destroyed
     * Activity no request is made at all.
     */
    public Target loadBitmap(final String url, final int targetWidth, final int targetHeight, final BitmapCallback callback) {
        Target result = null;
        // Non-Activity contexts, such as an application context, always pass this check.
        if (!(context instanceof Activity) || !((Activity) context).isDestroyed()) {
            if (Util.isOnMainThread()) {
                result = Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>(targetWidth, targetHeight) {
                            // Only onResourceReady is overridden, so the callback is called only
                            // when a bitmap arrives.
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                callback.onBitmapLoaded((Bitmap) bitmap);
                            }
                        });
            } else {
                // The posted Runnable repeats the same request, but its target is created later on
                // the UI thread and is not returned.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context)
                                .load(url)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>(targetWidth, targetHeight) {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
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
