package com.yahoo.mobile.client.android.yvideosdk.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.yahoo.android.adaptive.SelectionListener;
import com.yahoo.mobile.client.android.yvideosdk.data.BitmapCallbacks;
import com.yahoo.mobile.client.android.yvideosdk.data.SegmentStats;
import com.yahoo.mobile.client.android.yvideosdk.listeners.CaptionListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.MessageListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlayerStateListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PositionListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.ResultListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.videosurface.BaseVideoView;

import java.io.IOException;

/**
 * Keeps the player state and turns the engine's events into the SDK's listener calls:
 * PlaybackListener onStart (load begins), onPause (source set), onBufferStart (prepared),
 * onSeekStart (playing), onComplete (paused), onAdEnd (stream ended), onStop (fatal error);
 * PlayerStateListener onReady / onPlay (rebuffering starts / ends), onSeek (seek done), onEnd.
 */
public abstract class BaseVideoPlayer implements VideoPlayer, ExoPlayer.EventListener, SimpleExoPlayer.VideoListener,
        AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener, BandwidthMeter.EventListener, SelectionListener {

    protected final ExoPlayerState state = new ExoPlayerState();
    private final SegmentStats segmentStats = new SegmentStats();
    private boolean rebuffering;

    protected MessageListener messageListener;
    protected CaptionListener captionListener;
    protected PlaybackListener playbackEvents;
    protected PlayerStateListener stateListener;
    protected PositionListener positionListener;
    protected ResultListener resultListener;

    @Override
    public final ExoPlayerState getState() {
        return state;
    }

    /**
     * Marks the source as being prepared; the engine's READY ends it.
     */
    protected final void onSourceSet() {
        state.state = ExoPlayerState.PREPARING;
        rebuffering = false;
        if (playbackEvents != null) {
            playbackEvents.onStart();
            playbackEvents.onPause();
        }
    }

    /**
     * Moves between playing and paused once prepared, telling the listeners.
     */
    protected final void onPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady && (state.state == ExoPlayerState.PREPARED || state.state == ExoPlayerState.PAUSED)) {
            state.state = ExoPlayerState.PLAYING;
            if (playbackEvents != null) {
                playbackEvents.onSeekStart();
            }
        } else if (!playWhenReady && state.state == ExoPlayerState.PLAYING) {
            state.state = ExoPlayerState.PAUSED;
            if (playbackEvents != null) {
                playbackEvents.onComplete();
            }
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                if (state.isPrepared() && !rebuffering) {
                    rebuffering = true;
                    if (stateListener != null) {
                        stateListener.onReady();
                    }
                }
                break;
            case ExoPlayer.STATE_READY:
                if (state.state == ExoPlayerState.PREPARING) {
                    state.state = ExoPlayerState.PREPARED;
                    if (playbackEvents != null) {
                        playbackEvents.onBufferStart();
                    }
                    playWhenReady = isEnginePlaying();
                } else if (rebuffering) {
                    rebuffering = false;
                    if (stateListener != null) {
                        stateListener.onPlay();
                    }
                }
                onPlayWhenReady(playWhenReady);
                break;
            case ExoPlayer.STATE_ENDED:
                if (state.isPrepared() && state.state != ExoPlayerState.COMPLETED) {
                    state.state = ExoPlayerState.COMPLETED;
                    if (stateListener != null) {
                        stateListener.onEnd();
                    }
                    if (playbackEvents != null) {
                        playbackEvents.onAdEnd();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Whether the engine plays once ready.
     */
    protected abstract boolean isEnginePlaying();

    @Override
    public void onPositionDiscontinuity() {
        if (stateListener != null) {
            stateListener.onSeek(getCurrentPosition());
        }
    }

    @Override
    public void onLoadError(IOException error) {
        failPlayback(String.valueOf(error.getMessage()));
    }

    /**
     * Ends playback on an error: the state becomes ERROR, the message listener gets the message
     * and the playback listener onStop.
     */
    protected final void failPlayback(String message) {
        state.state = ExoPlayerState.ERROR;
        if (messageListener != null) {
            messageListener.onMessage(message);
        }
        if (playbackEvents != null) {
            playbackEvents.onStop();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTimelineChanged(Object timeline, Object manifest) {
    }

    @Override
    public final boolean isPlaying() {
        return state.isPlaying();
    }

    @Override
    public final boolean isPrepared() {
        return state.isPrepared();
    }

    @Override
    public final boolean isStopped() {
        return state.state == ExoPlayerState.PAUSED || state.isCompleted();
    }

    @Override
    public final boolean isReadyToPlay() {
        return state.state == ExoPlayerState.PREPARED || state.state == ExoPlayerState.PAUSED;
    }

    @Override
    public final boolean isSeekable() {
        return state.isPrepared();
    }

    @Override
    public final boolean isRunning() {
        return state.isPlaying() && !rebuffering;
    }

    @Override
    public final boolean isDurationReady() {
        return state.isPrepared() && getDuration() > 0;
    }

    @Override
    public final boolean canSetDataSource() {
        return state.isIdle() || state.isInErrorState();
    }

    @Override
    public boolean hasCaptions() {
        return false;
    }

    @Override
    public final void captureFrame(final BitmapCallbacks.OnBitmapListener listener, int maxWidth) {
        if (getVideoView() != null) {
            getVideoView().requestBitmap(new BaseVideoView.BitmapCallback() {
                @Override
                public void onBitmap(android.graphics.Bitmap bitmap) {
                    listener.onBitmap(bitmap);
                }
            }, maxWidth);
        }
    }

    @Override
    public final SegmentStats getSegmentStats() {
        return segmentStats;
    }

    @Override
    public String getRendererName() {
        return "exoplayer2";
    }
}
