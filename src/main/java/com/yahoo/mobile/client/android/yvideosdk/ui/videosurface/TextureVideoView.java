/*
 * A video surface drawn by a TextureView that can keep its SurfaceTexture when the view leaves the
 * window. The first texture that becomes available is wrapped in a Surface and published. If the
 * view is detached or the texture is destroyed while retained or pinned, the kept texture is put
 * back onto the view. Otherwise listeners get onStart once and then onRelease, and the texture is
 * dropped. retain() covers a single detach, because the detach listener clears it.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.videosurface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.ui.scaling.ScalableTextureView;

public final class TextureVideoView extends ViewBackedVideoView {

    /**
     * True once onStart has been sent for the current detach or destroy, so the window-detach hook
     * and texture destruction don't both send it; reset on attach and when a texture becomes
     * available.
     */
    boolean detached;
    boolean retained;
    /**
     * The texture behind the published Surface, kept across detaches while retained or pinned.
     */
    SurfaceTexture surfaceTexture;

    boolean pinned = false;
    ScalableTextureView player;

    public TextureVideoView(final Context context) {
        super(context);
    }

    @Override
    protected final View createView(final Context context) {
        // player has no field initializer, so this assignment, made during the superclass
        // constructor, survives.
        player = new ScalableTextureView(context) {
            @Override
            public final void onAttachedToWindow() {
                detached = false;
                super.onAttachedToWindow();
            }
            @Override
            public final void onDetachedFromWindow() {
                if (!retained && !pinned && !detached) {
                    detached = true;
                    start();
                }
                super.onDetachedFromWindow();
            }
        };
        player.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public final void onViewAttachedToWindow(final View v) { }
            @Override
            public final void onViewDetachedFromWindow(final View v) {
                // Put the kept SurfaceTexture back onto the view when it is retained or pinned
                if (retained || pinned) {
                    if (surfaceTexture != null && player.getSurfaceTexture() != surfaceTexture) {
                        player.setSurfaceTexture(surfaceTexture);
                    }

                    retained = false;
                }
            }
        });
        player.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public final void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
                detached = false;
                // Only the first texture is adopted; while one is kept, a new texture's arrival
                // publishes nothing.
                if (surfaceTexture == null) {
                    surfaceTexture = surface;
                    TextureVideoView.this.setSurface(new Surface(surfaceTexture));
                }
            }
            @Override public final void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) { }
            @Override
            public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                // Returning false tells the TextureView not to release the texture, and the posted
                // task puts it back on the view after the destroy callback has finished.
                if (retained || pinned) {
                    player.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (surfaceTexture != null && player.getSurfaceTexture() != surfaceTexture) {
                                player.setSurfaceTexture(surfaceTexture);
                            }
                        }
                    });
                    return false;

                }

                if (!detached) {
                    detached = true;
                    TextureVideoView.this.start();
                }
                // Clearing the field lets the next available texture be adopted; returning true
                // lets the TextureView release the old one.
                TextureVideoView.this.release();
                surfaceTexture = null;

                return true;
            }

            @Override
            public final void onSurfaceTextureUpdated(final SurfaceTexture surface) {
                // Each new frame calls stop(), which reaches listeners only while a surface is
                // set.
                stop();
            }
        });

        // If the surface has been created before with a SurfaceTexture, use that.
        if (surfaceTexture != null) {
            player.setSurfaceTexture(surfaceTexture);
        }

        return player;
    }

    @Override
    public final void requestBitmap(final BitmapCallback callback, final int maxWidth) {
        if (visible) {
            int scaledWidth = width;
            int scaledHeight = height;
            // Scales to maxWidth while keeping the aspect ratio: 1920 by 1080 with maxWidth 640
            // gives 640 by 360; the height is multiplied before dividing, so integer division
            // loses less.
            if (maxWidth > 0 && scaledWidth > maxWidth) {
                scaledHeight = scaledHeight * maxWidth / scaledWidth;
                scaledWidth = maxWidth;
            }

            final Bitmap bitmap;
            // With no known video width, the bitmap takes the view's own size.
            if (width > 0) {
                bitmap = player.getBitmap(Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.RGB_565));
            } else {
                bitmap = player.getBitmap();
            }

            callback.onBitmap(bitmap);
        } else {
            callback.onBitmap(null);
        }
    }

    @Override
    public final void retain() {
        retained = true;
    }

    @Override public final int getVideoWidth() { return player.getWidth(); }
    @Override public final int getVideoHeight() { return player.getHeight(); }

    @Override public final void setScaleType(final int scaleType) {
        super.setScaleType(scaleType);
        player.setScaleType(scaleType);
    }
    @Override
    public final void setDimensions(final int width, final int height, final int rotation, final float aspect) {
        super.setDimensions(width, height, rotation, aspect);
        final ScalableTextureView textureView = this.player;
        int newWidth = Math.max(0, width);
        int newHeight = Math.max(0, height);
        // Negative sizes count as 0, and only a real change notifies the size listener and
        // requests layout; repeating the same size does nothing.
        if (textureView.videoWidth != newWidth || textureView.videoHeight != newHeight) {
            textureView.videoWidth = newWidth;
            textureView.videoHeight = newHeight;
            if (textureView.sizeListener != null) {
                textureView.sizeListener.onVideoSizeChanged(textureView.videoWidth, textureView.videoHeight);
            }
            textureView.requestLayout();
        }
    }
}
