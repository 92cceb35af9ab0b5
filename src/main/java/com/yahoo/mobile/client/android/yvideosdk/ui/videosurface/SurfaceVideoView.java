/*
 * A video surface drawn by a SurfaceView: the holder's Surface is published when it is created,
 * and when it is destroyed listeners are told onStart and then onRelease.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.videosurface;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public final class SurfaceVideoView extends ViewBackedVideoView {

    private SurfaceView surface;

    public SurfaceVideoView(final Context context) {
        super(context);
    }

    @Override
    protected final View createView(final Context context) {
        // createView runs from the superclass constructor, before this class's field initializers;
        // surface has no initializer, so this assignment survives.
        surface = new SurfaceView(context);
        surface.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override public final void surfaceCreated(final SurfaceHolder holder) {
                setSurface(holder.getSurface());
            }
            // Size changes are not forwarded to listeners.
            @Override public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) { }
            @Override
            public final void surfaceDestroyed(final SurfaceHolder holder) {
                // start() runs while the surface is still set, so its null check passes before
                // release() clears it.
                start();
                release();
            }
        });
        return surface;
    }

    @Override public final int getVideoWidth() { return surface.getWidth(); }
    @Override public final int getVideoHeight() { return surface.getHeight(); }
}
