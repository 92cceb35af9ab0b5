/*
 * Plays a looping video from one data source onto a TextureView. attachTo registers the controller
 * as the view's texture listener. When the texture becomes available, a new MediaPlayer is built
 * and prepared asynchronously. When the texture is destroyed, the player and surfaces are released
 * and both flags are reset, so each new texture starts a fresh player. start and pause act
 * directly only once the player is prepared; a pause sent before that stops preparation from
 * starting playback.
 */
package com.yahoo.mobile.client.android.guide.feed.hero;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.guide.utils.ContextUtils;

import java.io.IOException;

public class MediaPlayerController implements TextureView.SurfaceTextureListener {

    private TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private final String dataSource;
    /**
     * prepared becomes true only inside onPrepared, and pausePending is cleared both by start and
     * by texture destruction.
     */
    private boolean prepared = false;
    private boolean pausePending = false;

    public MediaPlayerController(String dataSource) {
        this.dataSource = dataSource;
    }

    public void start() {
        // Calls made before preparation finishes are ignored; onPrepared starts playback itself
        // unless a pause arrived after the last start.
        pausePending = false;
        if (player != null && prepared) player.start();
    }

    public void pause() {
        if (player != null) {
            if (prepared) player.pause();
            else pausePending = true;
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        player = new MediaPlayer();
        player.setLooping(true);

        try {
            player.setDataSource(dataSource);
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            player = null;
            return;
        }

        surface = new Surface(surfaceTexture);
        player.setSurface(surface);

        player.prepareAsync();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                int videoHeight = mediaPlayer.getVideoHeight();
                int videoWidth = mediaPlayer.getVideoWidth();

                Point point = new Point();
                ContextUtils.getActivity(textureView).getWindowManager().getDefaultDisplay().getSize(point);
                // Scales the video to the display width while keeping its aspect ratio. For
                // example, a 1280x720 video on a 1080-pixel-wide display gives 720 / (1280 /
                // 1080), which truncates to 607.
                int heightAdjustment = (int) (videoHeight / ((float) videoWidth / point.x));

                textureView.setLayoutParams(new FrameLayout.LayoutParams(point.x, heightAdjustment));
                if (!pausePending) mediaPlayer.start();
                prepared = true;
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Reset before release so that calls arriving between now and the next available texture
        // are treated as unprepared.
        prepared = false;
        pausePending = false;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (this.surface != null) {
            this.surface.release();
        }
        if (surface != null) {
            surface.release();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void attachTo(TextureView textureView) {
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
    }
}
