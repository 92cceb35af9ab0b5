package com.yahoo.mobile.client.android.yvideosdk.player;

import com.yahoo.mobile.client.android.yvideosdk.data.BitmapCallbacks;
import com.yahoo.mobile.client.android.yvideosdk.data.SegmentStats;
import com.yahoo.mobile.client.android.yvideosdk.ui.videosurface.BaseVideoView;

import java.util.Map;

/**
 * The media player a VideoToolbox drives: one stream at a time on one video view.
 */
public interface VideoPlayer {

    ExoPlayerState getState();

    BaseVideoView getVideoView();

    boolean canSetDataSource();

    void setDataSource(String url);

    void setAutoPlay(boolean autoPlay);

    void setTitle(String title);

    void clearTitle();

    void setMetadata(Map<String, String> metadata);

    void clearMetadata();

    void play();

    void pause();

    void seekTo(long milliseconds);

    void reset();

    void release();

    boolean isReleased();

    boolean isPlaying();

    boolean isPrepared();

    boolean isStopped();

    boolean isReadyToPlay();

    boolean isSeekable();

    boolean isRunning();

    boolean isDurationReady();

    boolean hasCaptions();

    long getCurrentPosition();

    long getDuration();

    void setVolume(float volume);

    void clearSurface();

    void captureFrame(BitmapCallbacks.OnBitmapListener listener, int maxWidth);

    SegmentStats getSegmentStats();

    String getRendererName();

    long getObservedBitrate();

    long getIndicatedBitrate();

    long getMaxAllowedBitrate();

    /**
     * Where the player is in its life: created without a source, preparing a source, prepared
     * (then playing, paused or completed), in error, or released.
     */
    final class ExoPlayerState {
        static final int RELEASED = 0;
        static final int IDLE = 1;
        static final int PREPARING = 2;
        static final int PREPARED = 3;
        static final int PLAYING = 4;
        static final int PAUSED = 5;
        static final int COMPLETED = 6;
        static final int ERROR = -1;

        int state = IDLE;

        public boolean isCreated() {
            return state != RELEASED;
        }

        public boolean isIdle() {
            return state == IDLE;
        }

        public boolean isPreparing() {
            return state == PREPARING;
        }

        public boolean isPrepared() {
            return state >= PREPARED;
        }

        public boolean isPlaying() {
            return state == PLAYING;
        }

        public boolean isCompleted() {
            return state == COMPLETED;
        }

        public boolean isEnded() {
            return state == COMPLETED;
        }

        public boolean isInErrorState() {
            return state == ERROR;
        }
    }
}
