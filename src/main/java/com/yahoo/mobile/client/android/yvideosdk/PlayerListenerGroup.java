/*
 * Fans PlaybackListener events out to registered listeners and reacts to them on the shared
 * VideoToolbox. It starts and stops the player's clock, shows and hides the loader, refreshes
 * volume, seeks to saved positions, moves from an ad to its content video, and chooses between
 * retry and fatal handling on errors. Some handlers forward before acting and some after, so
 * listeners see player state either as it was or as updated.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.SystemClock;

import com.yahoo.mobile.client.android.yvideosdk.listeners.DurationListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener;
import com.yahoo.mobile.client.android.yvideosdk.ads.QuartileVideoTracker;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.player.VideoPlayer;
import com.yahoo.mobile.client.android.yvideosdk.util.Clock;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.ArrayList;
import java.util.List;

public class PlayerListenerGroup extends ListenerList<PlaybackListener> implements PlaybackListener {

    private static final String TAG = PlayerListenerGroup.class.getSimpleName();

    private VideoToolbox player;
    private QuartileVideoTracker adTracker;
    private DurationListener progressListener;
    private KeepScreenOnManager playerState;
    private AudioFocusManager analytics;

    /**
     * Set by onSeekStart and cleared by onSeekEnd; read nowhere else in this class.
     */
    private boolean started = false;

    PlayerListenerGroup(VideoToolbox player, QuartileVideoTracker adTracker,
            DurationListener progressListener, AudioFocusManager analytics) {
        this(player, new ArrayList<>(), adTracker, progressListener, KeepScreenOnManager.getInstance(), analytics);
    }

    private PlayerListenerGroup(VideoToolbox player, ArrayList<PlaybackListener> list, QuartileVideoTracker adTracker, DurationListener progressListener,
            KeepScreenOnManager playerState, AudioFocusManager analytics) {
        super(list);
        this.player = player;
        this.adTracker = adTracker;
        this.progressListener = progressListener;
        this.playerState = playerState;
        this.analytics = analytics;
    }

    @Override
    public final void onAdStart() {
        for (PlaybackListener listener : listeners) {
            listener.onAdStart();
        }
    }

    @Override
    public final void onStart() {
        for (PlaybackListener listener : listeners) {
            listener.onStart();
        }
    }

    @Override
    public final void onPause() {
        VideoPlayer mediaPlayer = player.mediaPlayer;
        for (PlaybackListener listener : listeners) {
            listener.onPause();
        }
        // With a media player present, a positive session position is sought and then cleared so
        // it is used only once. Otherwise the player's seek target is sought, whatever its value.
        if (mediaPlayer != null) {
            long savedStateInitialSeekPosition = player.getPlaybackSessionPosition();
            if (savedStateInitialSeekPosition > 0) {
                Log.debug(TAG, "onInitialized getSavedStateInitialSeekPosition()=" + savedStateInitialSeekPosition);
                mediaPlayer.seekTo(savedStateInitialSeekPosition);
                player.clearSessionPosition();
            } else {
                long seekToTime = player.getSeekTargetMs();
                Log.debug(TAG, "onInitialized getSeekToTime()=" + seekToTime);
                mediaPlayer.seekTo(seekToTime);
            }
            // The seek target is reset to -1 only for content. During an ad it is kept, still
            // holding the content position saved when the ad break was requested.
            if (!player.isCurrentStreamAd) {
                player.seekTarget = -1;
            }
        }

        // A pending data source is retried after the seek.
        if (player.pendingDataSource) {
            player.trySetDataSource();
        }
    }

    @Override
    public final void onResume() {
        for (PlaybackListener listener : listeners) {
            listener.onResume();
        }
    }

    @Override
    public final void onBufferStart() {
        Log.debug(TAG, "onPrepared");

        for (PlaybackListener listener : listeners) {
            listener.onBufferStart();
        }
        player.cancelLoader();

        player.updateVolume();

        VideoPlayer mediaPlayer = player.mediaPlayer;
        VideoPlayer.ExoPlayerState state = mediaPlayer == null ? null : mediaPlayer.getState();

        // Acts only while in the foreground with a prepared engine that is not playing, in this
        // order: a positive session position is sought; else, for a fresh video, a positive error
        // resume point is sought; else playback starts if requested. For example, session position
        // 0, a fresh video and resume point 12000 seeks to 12000 and does not start playback here.
        if (!player.inBackground && state != null && state.isPrepared() && !state.isPlaying()) {
            if (player.getPlaybackSessionPosition() > 0) {
                player.seekToInternal(player.getPlaybackSessionPosition());
            } else if (player.isFreshVideo && player.seekToTimeFromError > 0) {
                player.seekToInternal(player.seekToTimeFromError);
            } else if (player.willPlayWhenReady) {
                player.playInternal();
            }
        }
    }

    @Override
    public final void onSeekStart() {
        started = true;
        // adFailed is set here and cleared at the end of onAdEnd.
        player.adFailed = true;
        if (player.clock != null) {
            Clock clock = player.clock;
            // Starts the clock by hand: marks it running and posts its ticker after 1000 ms. A
            // call while it is already running only logs a warning and does not post a second
            // ticker.
            if (!clock.running) {
                clock.running = true;
                clock.handler.postDelayed(clock.ticker, 1000L);
            } else {
                Log.warn(Clock.TAG, "Clock is running already!");
            }
        }
        for (PlaybackListener listener : listeners) {
            listener.onSeekStart();
        }
        player.updateVolume();
        // Clears the ended flag of whichever session, ad or content, is now playing.
        if (player.isCurrentStreamAd) {
            player.adSessionState.ended = false;
        } else {
            player.contentSessionState.ended = false;
        }
    }

    @Override
    public final void onSeekEnd() {
        for (PlaybackListener listener : listeners) {
            listener.onSeekEnd();
        }
        if (started) {
            started = false;
        }
    }

    @Override
    public final void onComplete() {
        // Stops the clock and hides the loader before listeners are told the video is complete.
        player.updateVolume();
        if (player.clock != null) {
            player.clock.stop();
        }
        player.cancelLoader();

        for (PlaybackListener listener : listeners) {
            listener.onComplete();
        }
    }

    @Override
    public final void onAdEnd() {
        player.updateVolume();
        for (PlaybackListener listener : listeners) {
            listener.onAdEnd();
        }
        // Forces the tracker to full progress and reports the position as the duration, for
        // example (30000, 30000), whatever the last tick reported.
        adTracker.update(1.0F);
        if (player.clock != null) {
            player.clock.stop();
        }

        player.cancelLoader();

        // move the progress to the end
        final long nextPlayerDuration = player.getDuration();
        progressListener.onPositionChanged(nextPlayerDuration, nextPlayerDuration);

        if (player.isCurrentStreamAd) {
            YVideoInfo videoInfo = player.videoInfo;
            player.instrumentation.userClickTime = SystemClock.elapsedRealtime();

            // if no pending ad was played, continue with the content video
            if (videoInfo != null && !player.playPendingAd()) {
                // The video and its URL come from the videoInfo captured before resetToolbox.
                // Counters for the partner and category labels are reset and the partner's video
                // count is raised, which only takes effect if that name was initialized.
                YVideo video = videoInfo.video;
                String videoUrl = videoInfo.getVideoUrl();
                player.resetToolbox();
                if (video != null) {
                    PlaybackStatsTracker statsTracker = PlaybackStatsTracker.getInstance();
                    String partnerName = PlaybackStatsTracker.getPartnerName(video);
                    String nflCategory = PlaybackStatsTracker.getNflCategory(video);
                    statsTracker.resetCounts(partnerName);
                    statsTracker.resetCounts(nflCategory);
                    statsTracker.incrementVideosWatched(partnerName);
                }
                player.setStreamingUrl(videoUrl, false);
            }
        }

        // These steps run for both ads and content, after any switch to content above.
        player.adFailed = false;
        player.instrumentationStarted = false;
        player.clearSessionPosition();
    }

    @Override
    public final void onTimeUpdate(long position, long duration) {
        // Pass-through
        for (PlaybackListener listener : listeners) {
            listener.onTimeUpdate(position, duration);
        }
    }

    @Override
    public final void onError() {
        Log.debug(TAG, "onPlaybackNonFatalErrorEncountered");
        List<PlaybackListener> playerStateListeners = listeners;

        // pass through
        for (PlaybackListener listener : playerStateListeners) {
            listener.onError();
        }

        // After forwarding, one recovery path is taken: retry a pending data source, else treat an
        // ad error as fatal for the ad, else auto-retry the content.
        if (player.pendingDataSource) {
            player.trySetDataSource();
        } else if (player.isCurrentStreamAd) {
            player.onAdFatalError();
        } else {
            player.autoRetry();
        }
    }

    @Override
    public final void onStop() {
        Log.debug(TAG, "onPlaybackFatalErrorEncountered");

        // Ads go to the ad fatal handler without notifying listeners. For content, retries are
        // marked exhausted and both loaders are cancelled before listeners get onStop.
        if (player.isCurrentStreamAd) {
            player.onAdFatalError();
        } else {
            player.retriesExhausted = true;
            player.contentLoader.cancel();
            player.retryLoader.cancel();
            for (PlaybackListener listener : listeners) {
                listener.onStop();
            }
        }
    }

    @Override
    public final void onRelease() {
        // Pass-through
        for (PlaybackListener listener : listeners) {
            listener.onRelease();
        }
    }
}
