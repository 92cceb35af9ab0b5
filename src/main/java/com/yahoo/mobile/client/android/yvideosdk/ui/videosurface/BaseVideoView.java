/*
 * Holds the Surface that a video renders into and passes its life-cycle on to registered
 * SurfaceListeners. Subclasses call setSurface, start, stop and release as their view's surface
 * comes and goes, and each call is sent to every listener; start and stop are sent only while a
 * surface is set. Visibility changes are forwarded only when the value actually changes, and
 * setDimensions records the video size for subclasses.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.videosurface;

import android.graphics.Bitmap;
import android.view.Surface;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseVideoView {

    public interface SurfaceListener {
        void onSurfaceChanged(final Surface surface);
        void onVisibilityChanged(final boolean visible);
        void onRelease();
        void onStart();
        void onStop();
    }

    public interface BitmapCallback {
        void onBitmap(final Bitmap bitmap);
    }

    protected Surface surface;
    /**
     * Iteration runs over a snapshot, so a listener may add or remove listeners during a callback;
     * adding the same listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<SurfaceListener> listeners = new CopyOnWriteArraySet<>();

    public boolean visible = false;
    protected int width;
    protected int height;

    public final void addListener(final SurfaceListener listener) {
        listeners.add(listener);
    }
    public final void removeListener(final SurfaceListener listener) {
        listeners.remove(listener);
    }

    public void setVisible(final boolean visible) {
        // If visibility has changed
        if (this.visible != visible) {
            this.visible = visible;

            for (final SurfaceListener listener: listeners) {
                listener.onVisibilityChanged(this.visible);
            }
        }
    }

    protected final void setSurface(final Surface surface) {
        this.surface = surface;
        for (final SurfaceListener listener : listeners) {
            listener.onSurfaceChanged(surface);
        }
    }

    protected final void stop() {
        if (this.surface != null) {
            for (final SurfaceListener listener : listeners) {
                listener.onStop();
            }
        }
    }

    protected final void start() {
        if (this.surface != null) {
            for (final SurfaceListener listener : listeners) {
                listener.onStart();
            }
        }
    }

    protected final void release() {
        for (final SurfaceListener listener : listeners) {
            listener.onRelease();
        }

        // The surface is cleared after the callbacks, so listeners can still read getSurface()
        // inside onRelease; after that, start and stop send nothing until a new surface is set.
        this.surface = null;
    }

    public final Surface getSurface() {
        return surface;
    }

    public abstract void attachTo(final FrameLayout parent);
    public abstract int getVideoWidth();
    public abstract int getVideoHeight();

    /**
     * width & height represent the dimensions of the *video*
     */
    public void setDimensions(final int width, final int height, final int rotation, final float aspect) {
        // rotation and aspect are ignored here.
        this.width = width;
        this.height = height;
    }

    public void requestBitmap(final BitmapCallback callback, final int maxWidth) {
        // The default has no frame to capture and answers null at once.
        callback.onBitmap(null);
    }
    public void retain() {}
    public void detach() {}
    public void setScaleType(int scaleType) {}
}
