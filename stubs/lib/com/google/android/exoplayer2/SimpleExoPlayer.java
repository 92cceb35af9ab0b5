/*
 * Stand-in: ExoPlayer 2.x SimpleExoPlayer without renderers. prepare() reports BUFFERING and then
 * READY on the calling thread's looper (and, with a surface set, a 640x360 first frame); the
 * position runs on the clock while playWhenReady is set, and the end of the source reports ENDED.
 * The source's length is MediaSource.durationMs.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler;
    private VideoListener videoListener;
    private MediaSource source;
    private Surface surface;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long positionMs;
    private long clockBase;
    private float volume = 1f;
    private boolean firstFrame;

    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_READY && playWhenReady && getCurrentPosition() >= source.durationMs) {
                positionMs = source.durationMs;
                setState(STATE_ENDED);
            } else {
                scheduleEnd();
            }
        }
    };

    SimpleExoPlayer(TrackSelector trackSelector) {
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void prepare(MediaSource mediaSource) {
        this.source = mediaSource;
        this.positionMs = 0;
        this.firstFrame = false;
        setState(STATE_BUFFERING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source != null && state == STATE_BUFFERING) {
                    setState(STATE_READY);
                    renderFirstFrame();
                }
            }
        });
    }

    private void renderFirstFrame() {
        if (!firstFrame && surface != null && state == STATE_READY && videoListener != null) {
            firstFrame = true;
            videoListener.onVideoSizeChanged(640, 360, 0, 1f);
            videoListener.onRenderedFirstFrame();
        }
    }

    private void setState(int newState) {
        if (newState == STATE_READY || newState == STATE_ENDED || newState == STATE_IDLE) {
            positionMs = getCurrentPosition();
        }
        state = newState;
        clockBase = SystemClock.uptimeMillis();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
        scheduleEnd();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (state == STATE_READY && playWhenReady && source != null) {
            handler.postDelayed(endCheck, Math.max(1, source.durationMs - getCurrentPosition()));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        clockBase = SystemClock.uptimeMillis();
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }
        scheduleEnd();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (state == STATE_READY && playWhenReady) {
            position += SystemClock.uptimeMillis() - clockBase;
        }
        return source == null ? position : Math.min(position, source.durationMs);
    }

    public long getBufferedPosition() {
        return source == null ? 0 : source.durationMs;
    }

    public long getDuration() {
        return source == null || state == STATE_IDLE ? C.TIME_UNSET : source.durationMs;
    }

    public void seekTo(long positionMs) {
        this.positionMs = source == null ? positionMs : Math.min(Math.max(0, positionMs), source.durationMs);
        this.clockBase = SystemClock.uptimeMillis();
        if (state == STATE_ENDED && this.positionMs < source.durationMs) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity();
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        renderFirstFrame();
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void stop() {
        setState(STATE_IDLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        source = null;
        listeners.clear();
    }
}
