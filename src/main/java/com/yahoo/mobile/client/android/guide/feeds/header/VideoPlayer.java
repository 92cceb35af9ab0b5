/*
 * Plays a looping video from a URL into a TextureView surface and acts as that view's surface
 * listener. A texture becoming available starts asynchronous preparation. onPrepared then sizes
 * the view to the display width and starts playback unless a pause arrived meanwhile.
 * VideoRenderer and the MediaPlayer callbacks share the preparing, pausePending and
 * destroyRequested flags, so a destroy or pause that happens during prepareAsync is deferred until
 * onPrepared or onError runs.
 */
package com.yahoo.mobile.client.android.guide.feeds.header;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import java.io.IOException;

public final class VideoPlayer implements TextureView.SurfaceTextureListener {

    private final String url;
    MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Set when the texture is destroyed during preparation. The prepare callbacks then release the
     * player, the surface and pendingTexture.
     */
    private boolean destroyRequested = false;
    private SurfaceTexture pendingTexture;
    boolean preparing = false;
    boolean pausePending = false;
    TextureView textureView;

    public VideoPlayer(String url) {
        this.url = url;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int i, int i1) {
        prepare(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells the TextureView not to release the texture itself, so the texture
        // is kept in pendingTexture and released once preparation ends. Otherwise the player and
        // surface are freed now, and returning true lets the view release the texture.
        if (preparing) {
            destroyRequested = true;
            pendingTexture = surfaceTexture;
            return false;
        } else {
            releasePlayer();
            releaseSurface();
            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    void releasePlayer() {
        // Clears any deferred destroy, since the player is going away. Setting mediaPlayer to null
        // afterwards lets a later prepare build a fresh player.
        destroyRequested = false;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    void releaseSurface() {
        if (surface != null) {
            surface.release();
        }
    }

    void prepare(SurfaceTexture surfaceTexture) {
        // While a player exists, further calls do nothing, so repeated attachSurface calls or
        // texture callbacks cannot start a second preparation.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(true);
            try {
                mediaPlayer.setDataSource(url);
                // preparing is set only once the data source is accepted. On failure the player is
                // discarded and the flag stays false.
                preparing = true;
            } catch (IOException e) {
                e.printStackTrace();
                releasePlayer();
                return;
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    preparing = false;
                    if (destroyRequested) {
                        releasePlayer();
                        releaseSurface();
                        pendingTexture.release();
                        pendingTexture = null;
                    } else {
                        if (mediaPlayer != null) {
                            final int videoHeight = mediaPlayer.getVideoHeight();
                            final int videoWidth = mediaPlayer.getVideoWidth();

                            final Activity activity = ContextUtils.getActivityFromView(textureView);
                            final Display display = activity.getWindowManager().getDefaultDisplay();
                            final Point point = new Point();
                            display.getSize(point);
                            // Scales the height by the same factor that fits the width to the
                            // display. For example, a 1280x720 video on a 1080 px wide display
                            // gives a ratio of about 1.185 and a height of 607.
                            float ratio = (float) videoWidth / (float) point.x;
                            final int newVideoHeight = (int) (videoHeight / ratio);
                            final FrameLayout.LayoutParams surfaceLayoutParam = new FrameLayout.LayoutParams(
                                    point.x, newVideoHeight);

                            textureView.setLayoutParams(surfaceLayoutParam);
                            // A pause that arrived during preparation keeps the video stopped
                            // until play clears the flag.
                            if (!pausePending) {
                                mediaPlayer.start();
                            }
                        }
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int i, int i1) {
                    preparing = false;
                    if (destroyRequested) {
                        pendingTexture.release();
                        pendingTexture = null;
                    }
                    releasePlayer();
                    releaseSurface();
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener.
                    return true;
                }
            });
            // The Surface wraps the given texture and is kept in a field so releaseSurface can
            // free it later.
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            // Both listeners are set before prepareAsync, so neither callback can fire before it
            // is registered.
            mediaPlayer.prepareAsync();
        }
    }
}
