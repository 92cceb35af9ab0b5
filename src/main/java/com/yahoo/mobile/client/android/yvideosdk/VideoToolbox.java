/*
 * Drives a single video player session: it loads content or ad streams into an ExoPlayer-backed
 * VideoPlayer, moves the video surface and thumbnail between a content presenter and an ad
 * presenter, and tracks watchdogs, retries, volume and audio focus. A toolbox starts DESTROYED and
 * must be moved to IDLE with enterIdleState before setVideoInfo can advance it to READY_TO_LOAD.
 * loadVideo2 then moves it to LOADING, and destroy sends it back to DESTROYED. Streams are chosen
 * by setStreamingUrl, which records whether the stream is an ad, rebuilds the player and sets its
 * data source. VideoState snapshots let playback be captured with buildPlaybackEvent and restored
 * with applyPlaybackState.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.exoplayer2.text.Cue;
import com.yahoo.mobile.client.android.yvideosdk.ads.AdBreakTimes;
import com.yahoo.mobile.client.android.yvideosdk.ads.AdResponseValidator;
import com.yahoo.mobile.client.android.yvideosdk.ads.QuartileVideoTracker;
import com.yahoo.mobile.client.android.yvideosdk.ads.VideoAdCallResponseContainer;
import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.comscore.ComScoreReporter;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.data.BitmapCallbacks;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.data.state.YPlaybackSessionState;
import com.yahoo.mobile.client.android.yvideosdk.data.state.YPlayerSessionState;
import com.yahoo.mobile.client.android.yvideosdk.di2.NetworkModule;
import com.yahoo.mobile.client.android.yvideosdk.util.capabilities.CaptionSettings;
import com.yahoo.mobile.client.android.yvideosdk.listeners.AdAwareCaptionListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.AdBreakListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.CaptionListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.DurationListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.EventDataListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;
import com.yahoo.mobile.client.android.yvideosdk.playback.PlayerControls;
import com.yahoo.mobile.client.android.yvideosdk.player.ExoVideoPlayer;
import com.yahoo.mobile.client.android.yvideosdk.player.SettingsHolder;
import com.yahoo.mobile.client.android.yvideosdk.player.VideoPlayer;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlayerEventListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.SubtitleRenderer;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.PlaybackControls;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.VideoPresenter2;
import com.yahoo.mobile.client.android.yvideosdk.ui.videosurface.BaseVideoView;
import com.yahoo.mobile.client.android.yvideosdk.ui.videosurface.SurfaceVideoView;
import com.yahoo.mobile.client.android.yvideosdk.ui.videosurface.TextureVideoView;
import com.yahoo.mobile.client.android.yvideosdk.util.Clock;
import com.yahoo.mobile.client.android.yvideosdk.util.IdGenerator;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.VastEventType.QuartileEvent;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdCallResponse;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;
import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.mobile.client.share.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

public class VideoToolbox implements PlayerControls {

    public static final String logTag = SdkViewController.class.getSimpleName();

    private static final int TOOLBOX_STATE_IDLE = 0;
    private static final int TOOLBOX_STATE_READY_TO_LOAD = 1;
    private static final int TOOLBOX_STATE_LOADING = 2;
    private static final int TOOLBOX_STATE_DESTROYED = 3;

    /**
     * Shared across all instances. assignInstanceId takes the next value on construction, play,
     * setVideoInfo and destroy, so an instance's id changes over its life.
     */
    private static long instanceCounter = 0L;

    String videoTitle;
    long loadStartTime;
    String errorCode;
    public YVideoInfo videoInfo;
    boolean instrumentationStarted;
    public PlaylistLoader playlist;
    public InputOptions inputOptions;
    ConfigManager featureConfig;
    AnalyticsLogger analyticsLogger;
    public ClientInfo metricsState;
    CaptionSettings trackingStore;
    AdResponseValidator adRequester;
    public AudioFocusManager audioFocusManager;
    ComScoreReporter adState;
    SettingsHolder eventBus;
    public VideoRequests networkMonitor;
    private Bitmap currentFrame;
    private YVideoFetchRequest pendingFetch;
    private Clock.TickListener clockTickListener;
    private VideoPresenter2 primaryPresenter;
    private VideoPresenter2 secondaryPresenter;
    private VideoPresenter2 activePresenter;
    private VideoPresenter2 surfacePresenter;
    private VideoPresenter2 bitmapPresenter;
    private String currentStreamUrl;
    /**
     * Seek requested while the player could not seek or was out of range. getSeekTargetMs returns
     * it whenever seekTarget is negative.
     */
    private long pendingSeekPosition;
    /**
     * Set when playback was wanted but the window lost focus or playInternal ran in the
     * background. Regaining focus replays it.
     */
    private boolean shouldPlay;
    /**
     * Cleared on focus gain but not otherwise read in this class.
     */
    boolean pendingResume;
    /**
     * Last volume sent to the media player. createMediaPlayer sets it to -1 so that the next
     * updateVolume always differs from it and resends.
     */
    private float lastVolume;
    /**
     * Volume for which audio focus was last settled. 0 means focus was released. -1 means nothing
     * has been settled yet, which makes the next zero volume release focus.
     */
    private float lastVolumeApplied;
    private boolean captionsEnabled;
    private List<Cue> currentCues;
    HashMap<String, String> customMetadata;

    /* Instance Id */
    public long instanceId;
    Clock clock;
    public EventDataListener metricsSink;
    public boolean isPrefetched;
    public VideoPlayer mediaPlayer;
    public Presentation activeControls;
    public Presentation adControls;
    public Presentation nextControls;
    public boolean retriesExhausted;
    /**
     * Incremented by autoRetry and reset by resetRetryState. loadVideo2 treats a value above zero
     * with no network as error "601".
     */
    int retryCount;
    long seekTarget;

    /**
     * Used when playlist interaction is detected
     */
    long seekToTimeFromError;
    boolean inBackground;
    boolean adFailed;
    public boolean isCurrentStreamAd;
    boolean pendingDataSource;
    boolean isFreshVideo;
    public boolean isMuted;
    public float appliedVolume;
    public boolean autoPlay;
    public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
    /**
     * -1 means no ad break is pending. clearPendingAdBreak moves any non-negative id into the ad
     * breaks manager and restores -1.
     */
    Integer pendingBreakId = -1;
    /**
     * Playback intent. play and playInternal set it, pauseInternal and loads clear it.
     * isWillPlayWhenReady also requires that the player is not stopped.
     */
    boolean willPlayWhenReady = false;
    public boolean playRequested = false;
    private boolean useTextureView = true;
    public boolean isVertical = false;

    /**
     * Once the video view reports that it is rendered, the saved frame thumbnail is dropped
     * because the live surface now shows the picture.
     */
    BaseVideoView.SurfaceListener surfaceListener = new BaseVideoView.SurfaceListener() {
        @Override
        public final void onVisibilityChanged(boolean rendered) {
            if (rendered) {
                clearCurrentFrame();
            }
        }

        @Override
        public final void onSurfaceChanged(Surface surface) {
        }

        @Override
        public final void onRelease() {
        }

        @Override
        public final void onStart() {
        }

        @Override
        public final void onStop() {
        }
    };

    /**
     * Subtitle and mute state handed to the active presenter. setVisible stores its argument as
     * the mute flag and reapplies volume, and isVisible reports that flag. Cues and the caption
     * flag come from the caption listener made in createMediaPlayer.
     */
    SubtitleRenderer mediaControls = new SubtitleRenderer() {
        @Override
        public final boolean hasCues() {
            return mediaPlayer == null ? false : mediaPlayer.hasCaptions();
        }

        @Override
        public final void clearCues() {
            // Only reapplies volume. No cue state is cleared here.
            updateVolume();
        }

        @Override
        public final void setVisible(boolean muted) {
            VideoToolbox toolbox = VideoToolbox.this;
            toolbox.isMuted = muted;
            toolbox.updateVolume();
        }

        @Override
        public final boolean isVisible() {
            return VideoToolbox.this.isMuted;
        }

        @Override
        public final boolean isSubtitleEnabled() {
            return captionsEnabled;
        }

        @Override
        public final List<Cue> getCues() {
            return currentCues;
        }
    };

    /**
     * Playback state and commands exposed to the active presenter. Play, pause and retry go back
     * to the toolbox, and seeks go through the PlayerEventDispatcher.
     */
    PlaybackControls playbackControls = new PlaybackControls() {
        @Override
        public final boolean play() {
            return VideoToolbox.this.play();
        }

        @Override
        public final boolean isBuffering() {
            // True only while playing after adFailed was set and before any thumbnail frame has
            // been stored.
            return VideoToolbox.this.isPlaying() && adFailed && currentFrame == null;
        }

        @Override
        public final boolean isWillPlayWhenReady() {
            return VideoToolbox.this.isWillPlayWhenReady();
        }

        @Override
        public final boolean pause() {
            return VideoToolbox.this.pause();
        }

        @Override
        public final boolean isStopped() {
            // && binds tighter than ||. The result is true when the player reports ended, or when
            // the session has a saved position above zero and nothing will play.
            return isPlaybackEnded() || getPlaybackSessionPosition() > 0L && !isWillPlayWhenReady();
        }

        @Override
        public final long getPosition() {
            return getPlaybackPosition();
        }

        @Override
        public final long getDuration() {
            return getMaxPosition();
        }

        @Override
        public final void seekTo(long position) {
            playerEventDispatcher.onSelect((int) position);
        }

        @Override
        public final void setTimeShift(long position) {
            playerEventDispatcher.onDeselect((int) position);
        }

        @Override
        public final int getState() {
            // -1 once retries are exhausted, otherwise 0.
            return retriesExhausted ? -1 : 0;
        }

        @Override
        public final void retry() {
            VideoToolbox.this.retry();
        }
    };

    public Presentation.ActiveListener windowFocusListener = new Presentation.ActiveListener() {
        @Override
        public final void onActiveChanged(boolean hasFocus) {
            VideoToolbox.this.onWindowFocusChanged(hasFocus);
        }
    };

    private WeakReference<Context> contextRef;
    private long creationTime;
    public int toolboxState;
    public PlaybackAnalytics instrumentation;
    private final PlayerEventDispatcher playerEventDispatcher;
    private QuartileVideoTracker adQuartileListener;
    private ProgressListenerGroup breakListeners;
    private PlaybackListenerGroup sourceListeners;
    private PlayerListenerGroup adController;
    final ArrayList<AdBreakListener> playerListeners;
    VideoFetchListener errorHandler;
    private Handler mainHandler;
    private TimeoutTimer adRequestLoader;
    TimeoutTimer contentLoader;
    TimeoutTimer retryLoader;
    YPlaybackSessionState contentSessionState;
    YPlaybackSessionState adSessionState;

    /* Relays quartile events of the current ad to comscore. */
    private void dispatchQuartileEvent(QuartileEvent event) {
        Log.debug(logTag, "dispatchQuartileEvent - " + event.name() + ", isCurrentStreamAnAd? " + isCurrentStreamAd);
        if (isCurrentStreamAd) {
            ComScoreReporter.fireBeacon(event.name(), videoInfo, getExperienceName(), getCurrentName(), metricsState.clientType);
        }
    }

    /**
     * Runs on the UI thread after startAdBreak updates the video info. It first tries the next
     * valid ad. If none is left and the video has a publisher, it streams the content URL when
     * nothing was streaming. If a URL other than the content URL was current, it restarts that URL
     * with isAd false. When the current URL already equals the content URL, nothing is restarted.
     */
    private void resumeAfterAdBreakUpdate() {
        if (!playPendingAd()) {
            YVideo video = videoInfo.video;
            if (video != null && !TextUtils.isEmpty(video.getPublisher())) {
                if (TextUtils.isEmpty(currentStreamUrl)) {
                    setStreamingUrl(videoInfo.getVideoUrl(), false);
                } else if (!TextUtils.isEmpty(currentStreamUrl) && !currentStreamUrl.equals(videoInfo.getVideoUrl())) {
                    setStreamingUrl(currentStreamUrl, false);
                }
            }
        }
    }

    /**
     * The component graph injects featureConfig, analyticsLogger, adState, audioFocusManager and
     * the other injected fields. It must run before the lines below, which read them. The context
     * is held weakly as the application context, so getReferencedContext can return null later.
     */
    VideoToolbox(Context context) {
        assignInstanceId();
        contextRef = new WeakReference<>(context.getApplicationContext());

        SdkCore.getInstance().appComponents.createPlayerSubcomponent(new NetworkModule()).inject(this);

        creationTime = SystemClock.elapsedRealtime();
        // The toolbox starts DESTROYED. setVideoInfo ignores calls until enterIdleState moves it
        // to IDLE.
        toolboxState = TOOLBOX_STATE_DESTROYED;

        useTextureView = featureConfig.getConfig().getBoolean("use_texture_view_exoplayer", true);

        instrumentation = new PlaybackAnalytics(this, analyticsLogger, adState, audioFocusManager);
        playerEventDispatcher = new PlayerEventDispatcher(this);
        adQuartileListener = new QuartileVideoTracker() {
            @Override
            public final void trackQuartile(QuartileEvent event) {
                dispatchQuartileEvent(event);
            }
        };
        // breakListeners is built first because the source and player listener groups and the
        // clock tick runnable all forward into it.
        breakListeners = new ProgressListenerGroup();
        sourceListeners = new PlaybackListenerGroup(this, breakListeners);
        adController = new PlayerListenerGroup(this, adQuartileListener, breakListeners, audioFocusManager);
        playerListeners = new ArrayList<>();
        errorHandler = new VideoFetchListener(instrumentation, this);
        mainHandler = new Handler();
        // Watchdog for ad streams, paired with contentLoader for content. startLoader and
        // cancelLoader choose between them using isCurrentStreamAd.
        adRequestLoader = new AdPlayTimeoutTimer(this, new PlaybackListener.PlaybackListenerSet() {
            @Override
            public final void onAdEnd() {
            }
        }, mainHandler, adState, featureConfig);
        contentLoader = new PlaybackTimeoutTask(this, adController, mainHandler, featureConfig);
        retryLoader = new RetryTimer(mainHandler, this, featureConfig);
        contentSessionState = YPlaybackSessionState.create();
        adSessionState = YPlaybackSessionState.create();
    }

    /**
     * Moves on to the next ad after a fatal ad error, or to the content if no
     * further ad can be played.
     */
    final void onAdFatalError() {
        // The ad watchdog is cancelled first so it cannot fire on the failed ad while the next
        // stream is being set.
        adRequestLoader.cancel();
        adFailed = false;
        Log.debug(logTag, "fatal error on ad - moving on.");
        // playPendingAd advances past the failed ad to the next valid one. Content streams only
        // when no valid ad remains.
        if (videoInfo != null && !playPendingAd()) {
            setStreamingUrl(videoInfo.getVideoUrl(), false);
        }
    }

    public final String getCurrentName() {
        return activeControls != null ? activeControls.tag : null;
    }

    public final String getExperienceName() {
        return activeControls != null ? activeControls.getName() : null;
    }

    /**
     * Works in three stages. First the presenter volume (0 when muted or when there is no surface
     * presenter) is pushed to the player if it changed. Next, audio focus is reconciled: a zero
     * effective volume releases focus, and a rise from zero requests transient focus on the music
     * stream. lastVolumeApplied is updated only when the request is granted or this instance's
     * hash is already in requestIds, so a denied request is retried on the next call. Last, the
     * saved volume from the focus manager is reported to instrumentation when it changes.
     */
    public final void updateVolume() {
        float savedVolume = 0.0F;
        float volume;
        if (surfacePresenter != null) {
            volume = surfacePresenter.volume;
        } else {
            volume = 0.0F;
        }
        if (isMuted) {
            volume = 0.0F;
        }
        if (mediaPlayer != null && lastVolume != volume) {
            lastVolume = volume;
            mediaPlayer.setVolume(lastVolume);
        }
        // Audio focus is only held while playing
        if (!(isPlaying() && toolboxState != TOOLBOX_STATE_DESTROYED)) {
            // A paused or destroyed toolbox counts as silent, so the focus logic below releases
            // focus.
            volume = 0.0F;
        }
        if (lastVolumeApplied != volume) {
            if (volume == 0.0F) {
                audioFocusManager.releaseFocus(getContext(), hashCode());
                lastVolumeApplied = volume;
            } else if (lastVolumeApplied == 0.0F) {
                AudioFocusManager focusManager = audioFocusManager;
                Context context = getContext();
                int id = hashCode();
                boolean hasFocus;
                if (focusManager.requestIds.contains(id)) {
                    hasFocus = true;
                } else if (context != null
                        && ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(
                        focusManager.focusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    focusManager.requestIds.add(id);
                    hasFocus = true;
                } else {
                    hasFocus = false;
                }
                if (hasFocus) {
                    lastVolumeApplied = volume;
                }
            }
        }
        // Stays 0 while muted, so muting reports a volume change of 0.
        if (!isMuted) {
            savedVolume = audioFocusManager.savedVolume;
        }
        if (savedVolume != appliedVolume) {
            appliedVolume = savedVolume;
            if (mediaPlayer != null) {
                instrumentation.onVolumeChange((int) savedVolume);
            }
        }
    }

    /**
     * A null or empty list still creates a loader, with an empty queue. applyPlaybackState relies
     * on this to hold a restored playlist.
     */
    private void setPlaylist(List<YVideo> videos) {
        ArrayList<YVideo> queue = new ArrayList<>();
        if (videos != null && !videos.isEmpty()) {
            queue.addAll(videos);
        }
        playlist = new PlaylistLoader(SdkCore.getInstance().clientInfo, queue, this, getExperienceName());
    }

    public static SdkViewController create(Context context) {
        return new SdkViewController(context);
    }

    public final synchronized void assignInstanceId() {
        instanceId = instanceCounter++;
    }

    /**
     * Ads render on the secondary presenter and content on the primary. Both come from the same
     * presentation in switchPresenters.
     */
    public final VideoPresenter2 getActivePresenter() {
        return isCurrentStreamAd ? secondaryPresenter : primaryPresenter;
    }

    /**
     * The video surface follows the active presenter, but only while the player has a video view.
     * Otherwise surfacePresenter stays as it was. The frame thumbnail only appears on the primary
     * presenter, so while an ad is active no presenter shows the saved frame.
     */
    private void updateSurfacePresenter() {
        VideoPresenter2 newSurfacePresenter = getActivePresenter();
        if (newSurfacePresenter != surfacePresenter && mediaPlayer != null && mediaPlayer.getVideoView() != null) {
            releaseSurfacePresenter();
            surfacePresenter = newSurfacePresenter;
            if (surfacePresenter != null) {
                surfacePresenter.setVideoSurface(mediaPlayer.getVideoView());
            }
        }

        if (newSurfacePresenter != bitmapPresenter) {
            if (bitmapPresenter != null) {
                // Deactivate frame thumbnail
                bitmapPresenter.setThumbnail((Bitmap) null);
            }
            if (newSurfacePresenter == primaryPresenter) {
                bitmapPresenter = newSurfacePresenter;
                if (bitmapPresenter != null) {
                    bitmapPresenter.setThumbnail(currentFrame);
                }
            } else {
                bitmapPresenter = null;
            }
        }
    }

    private void releaseSurfacePresenter() {
        if (surfacePresenter != null) {
            surfacePresenter.setVideoSurface((BaseVideoView) null);
            surfacePresenter = null;
        }
    }

    /**
     * activePresenter is cleared only after both detaches, because detachPresenter does nothing
     * once activePresenter is null.
     */
    private void detachAdPresenters() {
        detachPresenter(secondaryPresenter);
        detachPresenter(primaryPresenter);
        activePresenter = null;
    }

    /**
     * Undoes every hook that attachActivePresenter installs: controls, state checker, renderer,
     * and the listeners registered in the three groups and in playerListeners.
     */
    private void detachPresenter(VideoPresenter2 oldPresenter) {
        if (oldPresenter != null && activePresenter != null) {
            oldPresenter.setAttached(false);
            oldPresenter.setControls((SubtitleRenderer) null);
            oldPresenter.setStateChecker((PlaybackControls) null);
            oldPresenter.setRenderer((PlayerEventListener) null);
            if (oldPresenter.playbackListener != null) {
                adController.removeListener(oldPresenter.playbackListener);
            }

            if (oldPresenter.getDurationListener() != null) {
                breakListeners.removeListener(oldPresenter.getDurationListener());
            }

            if (oldPresenter.stateListener != null) {
                sourceListeners.removeListener(oldPresenter.stateListener);
            }

            if (oldPresenter.controlDelegate != null) {
                VideoPresenter2.ControlDelegate delegate = oldPresenter.controlDelegate;
                playerListeners.remove(delegate);
            }
        }
    }

    /**
     * Runs only when the active presenter changes. Both presenters are detached before the new one
     * is wired in, so at most one presenter receives player events. Only the primary presenter's
     * control delegate joins playerListeners, which are the ones that receive ad break data in
     * initAdBreaks.
     */
    private void attachActivePresenter() {
        VideoPresenter2 newPresenter = getActivePresenter();
        if (newPresenter != activePresenter) {
            detachAdPresenters();
            if (newPresenter != null) {
                activePresenter = newPresenter;
                activePresenter.setControls(mediaControls);
                activePresenter.setStateChecker(playbackControls);
                activePresenter.setRenderer(instrumentation);
                if (activePresenter.playbackListener != null) {
                    VideoPresenter2.PlaybackEventListener listener = activePresenter.playbackListener;
                    adController.addListener(listener);
                }

                if (activePresenter.getDurationListener() != null) {
                    DurationListener listener = activePresenter.getDurationListener();
                    breakListeners.addListener(listener);
                }

                if (activePresenter.stateListener != null) {
                    sourceListeners.addListener(activePresenter.stateListener);
                }

                if (activePresenter == primaryPresenter) {
                    VideoPresenter2.ControlDelegate delegate = activePresenter.controlDelegate;
                    if (delegate != null && !playerListeners.contains(delegate)) {
                        playerListeners.add(delegate);
                    }
                }

                activePresenter.setAttached(true);
            }
        }
    }

    /**
     * Builds the primary presenter from nextControls and the ad presenter as a copy of it. The
     * player surface is cleared before the new presenters take over state from the old ones.
     * Surface, listeners and volume are then recomputed in that order, because attaching and
     * volume both read the new surface presenter.
     */
    public void switchPresenters() {
        if (adControls != null) {
            // Detaching first removes the old presenters' listeners before the presenter fields
            // are replaced.
            detachAdPresenters();
        }

        VideoPresenter2 newPrimary;
        if (nextControls != null) {
            newPrimary = nextControls.getPresenter();
        } else {
            newPrimary = null;
        }
        VideoPresenter2 newSecondary;
        if (newPrimary != null) {
            newSecondary = newPrimary.createCopy();
        } else {
            newSecondary = null;
        }
        activeControls = nextControls;

        if ((primaryPresenter != null || secondaryPresenter != null) && mediaPlayer != null) {
            mediaPlayer.clearSurface();
        }

        if (newPrimary != null && primaryPresenter != null) {
            newPrimary.takeOverFrom(primaryPresenter);
        }

        if (newSecondary != null) {
            if (secondaryPresenter != null) {
                newSecondary.takeOverFrom(secondaryPresenter);
            }
        } else if (secondaryPresenter != null) {
            // Detach the secondary presenter's video view
            secondaryPresenter.setVideoSurface((BaseVideoView) null);
        }
        primaryPresenter = newPrimary;
        secondaryPresenter = newSecondary;
        updateSurfacePresenter();
        attachActivePresenter();
        updateVolume();
    }

    /**
     * Runs once per entry into IDLE. It sets up watch-time tracking, creates the tick clock and
     * registers instrumentation on the three listener groups. lastVolumeApplied is set to -1 so
     * the first updateVolume call settles audio focus.
     */
    public final void enterIdleState() {
        if (toolboxState != TOOLBOX_STATE_IDLE) {
            PlaybackStatsTracker tracker = PlaybackStatsTracker.getInstance();
            tracker.initSecondsWatched("NFL");
            tracker.initSecondsWatched("NON_NFL");
            tracker.initVideosWatched("VEVO");
            tracker.initVideosWatched("WARNER");
            tracker.addAlias("VEVO", "NON_NFL");
            tracker.addAlias("WARNER", "NON_NFL");
            createClock();
            toolboxState = TOOLBOX_STATE_IDLE;
            lastVolumeApplied = -1.0F;
            instrumentation.playerCreationTime = SystemClock.elapsedRealtime() - creationTime;
            sourceListeners.addListener(instrumentation);
            breakListeners.addListener(instrumentation);
            adController.addListener(instrumentation);
        }
    }

    private boolean isActive2() {
        return !inBackground;
    }

    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (inBackground) {
                inBackground = false;
                if (pendingResume) {
                    pendingResume = false;
                }
                Log.debug(logTag, "gainFocus - shouldPlay: " + shouldPlay);
                // shouldPlay is cleared only if playInternal actually issued play. Otherwise the
                // intent is kept for a later attempt.
                if (shouldPlay && playInternal()) {
                    shouldPlay = false;
                }
            }
        } else if (!inBackground) {
            inBackground = true;
            Log.debug(logTag, "WindowFocusChanged - HasWindowFocus: FALSE; shouldPlay: " + shouldPlay + "; willPlayWhenReady(): " + isWillPlayWhenReady());
            // Remembers whether playback was running or about to run, so the pause below does not
            // lose the intent to resume on the next focus gain.
            shouldPlay = shouldPlay || isWillPlayWhenReady();
            pauseInternal();
        }
    }

    /**
     * Does nothing if already destroyed. An incomplete stream is reported as not completed before
     * the player and clock are released.
     */
    public void destroy() {
        if (toolboxState != TOOLBOX_STATE_DESTROYED) {
            assignInstanceId();
            if (clock != null) {
                clock.stop();
            }

            if (mediaPlayer != null && !mediaPlayer.getState().isCompleted()) {
                instrumentation.reportCompletion(false);
            }
            resetToolbox();
            toolboxState = TOOLBOX_STATE_DESTROYED;
        }
    }

    private void disableSurface() {
        if (mediaPlayer != null) {
            BaseVideoView surface = mediaPlayer.getVideoView();
            if (surface != null) {
                surface.setVisible(false);
            }
        }
    }

    /**
     * Clears position, frame and retry state before the new info is applied, so nothing from the
     * previous video carries over. Listeners are then told about pause and any ended session.
     */
    public final void loadVideoInfo(YVideoInfo videoInfo) {
        Log.debug(logTag, "load by YVideoInfo: " + videoInfo.getVideoId());
        resetForNewLoad();
        setVideoInfo(videoInfo);
        onAdPresenterReady();
    }

    public final void resetForNewLoad() {
        clearSessionPosition();
        contentSessionState.ended = false;
        currentFrame = null;
        disableSurface();
        clearCurrentFrame();
        willPlayWhenReady = false;
        resetPlaybackState();
    }

    /**
     * Only the first video seeds videoInfo, and only when none is set yet. The full list goes into
     * the playlist.
     */
    public final void loadVideos(List<YVideo> videos) {
        if (videos != null && !videos.isEmpty()) {
            setPlaylist(videos);
            if (videoInfo == null) {
                YVideoInfo info = YVideoInfo.fromVideoAndFormat(videos.get(0), videos.get(0).getPublisher());
                info.update(videos.get(0), null, null);
                videoInfo = info;
                videoTitle = info.video.buildM3u8();
                customMetadata = info.video.buildHlsPlaylists();
            }
        }
    }

    /**
     * Ignored while DESTROYED. Title and metadata are replaced only when the new video provides
     * both a title and a non-empty playlist map; otherwise the previous values stay. If the player
     * is still in an error state after recovery, the stop is reported and the state does not
     * advance to READY_TO_LOAD.
     */
    public final void setVideoInfo(YVideoInfo videoInfo) {
        if (toolboxState != TOOLBOX_STATE_DESTROYED) {
            assignInstanceId();
            cancelPendingRequests();
            this.videoInfo = videoInfo;

            if (isCurrentStreamAd) {
                notifyAdMetadata();
            }

            if (this.videoInfo.video.buildM3u8() != null
                    && this.videoInfo.video.buildHlsPlaylists() != null
                    && !this.videoInfo.video.buildHlsPlaylists().isEmpty()) {
                videoTitle = this.videoInfo.video.buildM3u8();
                customMetadata = this.videoInfo.video.buildHlsPlaylists();
            }

            // Closes out the previous stream in instrumentation as not completed before the new
            // session starts.
            if (mediaPlayer != null && !mediaPlayer.getState().isCompleted() && !TextUtils.isEmpty(currentStreamUrl)) {
                instrumentation.reportCompletion(false);
            }

            instrumentation.startSession(this.videoInfo.video, this.videoInfo.startPosition);

            recoverFromErrorState();
            if (mediaPlayer != null && mediaPlayer.getState().isInErrorState()) {
                adController.onStop();
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.setAutoPlay(autoPlay);
                    configureMediaMetadata();
                }
                toolboxState = TOOLBOX_STATE_READY_TO_LOAD;
            }
        }
    }

    /**
     * The title and metadata are applied only when the HLS feature flag is on and both values are
     * present. Otherwise they are cleared, so stale metadata is never reused.
     */
    private void configureMediaMetadata() {
        if (featureConfig.shouldUseHlsPre() && videoTitle != null && customMetadata != null && !customMetadata.isEmpty()) {
            mediaPlayer.setTitle(videoTitle);
            mediaPlayer.setMetadata(customMetadata);
        } else {
            mediaPlayer.clearTitle();
            mediaPlayer.clearMetadata();
        }
    }

    /**
     * The watchdog starts before any branch, so even the failure branches run under it. A load
     * proceeds only from READY_TO_LOAD or LOADING. It then chooses among four paths: fetch by
     * input options when there is no video info, load the selected ad, stream the known content
     * URL, or fetch by video id.
     */
    public final void loadVideo2() {
        Log.debug(logTag, "loadVideo()");
        startLoader();
        loadStartTime = SystemClock.elapsedRealtime();

        if (retryCount > 0 && !networkMonitor.isNetworkConnected()) {
            // already retrying without network connection
            errorCode = "601";
            adController.onStop();
        } else if (toolboxState != TOOLBOX_STATE_READY_TO_LOAD && toolboxState != TOOLBOX_STATE_LOADING) {
            adController.onStop();
            Log.error(logTag, new StringBuilder("Unable to load video - video info is ")
                    .append(videoInfo == null ? "NULL" : "NOT NULL").append("; toolboxState: ")
                    .append(toolboxState).toString());
        } else {
            if (clock != null) {
                clock.stop();
            }
            // A non-zero session position means a resumed video, which is not counted as a new
            // request.
            if (contentSessionState.position == 0L) {
                instrumentation.onVideoRequested();
            }
            toolboxState = TOOLBOX_STATE_LOADING;

            if (videoInfo == null && inputOptions != null) {
                if (playlist != null) {
                    if (playlist == null) {
                        return;
                    }
                    PlaylistLoader loader = playlist;
                    // only fetch when the playlist has no videos
                    if (loader.playList.playlist == null || !loader.playList.playlist.isEmpty()) {
                        return;
                    }
                }
                pendingFetch = VideoRequests.fetchVideos(inputOptions, errorHandler, retryCount, instrumentation);
            } else if (isCurrentStreamAd) {
                tryLoadAd();
            } else if (!TextUtils.isEmpty(videoInfo.getVideoUrl())) {
                setStreamingUrl(videoInfo.getVideoUrl(), false);
            } else {
                // The content has an id but no URL yet, so options are built from the id and
                // fetched. The experience name falls back to "default".
                inputOptions = InputOptions.builder()
                        .videoUUid(videoInfo.getVideoId())
                        .isVertical(isVertical)
                        .experienceName(getExperienceName() == null ? "default" : getExperienceName())
                        .mimeType(videoInfo.startPosition)
                        .build();
                pendingFetch = VideoRequests.fetchVideos(inputOptions, errorHandler, retryCount, instrumentation);
            }
        }
    }

    /**
     * A player that has been created is reset when it is either in error or not idle, so it can
     * accept a new data source.
     */
    public final void recoverFromErrorState() {
        VideoPlayer.ExoPlayerState mediaPlayerState;
        if (mediaPlayer == null) {
            mediaPlayerState = null;
        } else {
            mediaPlayerState = mediaPlayer.getState();
        }
        if (mediaPlayerState != null && mediaPlayerState.isCreated() && (!mediaPlayerState.isIdle() || mediaPlayerState.isInErrorState())) {
            Log.debug(logTag, "mediaPlayerState in error state? " + mediaPlayerState.isInErrorState());
            mediaPlayer.reset();
            Log.debug(logTag, "!inIdleState reset complete!");
        }
    }

    /**
     * Records the click time. userInitiated is set only when playRequested is false. In
     * READY_TO_LOAD the load starts instead, and if the player is not ready willPlayWhenReady
     * stays true for later. Returns true only when playInternal issued a command.
     */
    @Override
    public final boolean play() {
        boolean playStarted = false;
        Log.debug(logTag, "play() called.");
        assignInstanceId();
        instrumentation.userClickTime = SystemClock.elapsedRealtime();
        if (!playRequested) {
            instrumentation.userInitiated = true;
        }
        willPlayWhenReady = true;
        playerEventDispatcher.shouldResume = true;
        if (toolboxState == TOOLBOX_STATE_READY_TO_LOAD) {
            Log.debug(logTag, "play() called in READY_TO_LOAD toolboxState - calling loadVideo()");
            loadVideo2();
        } else if (!isReadyToPlay2()) {
            Log.debug(logTag, "play() called - not ready to play - will play in onPrepared");
        } else {
            playStarted = playInternal();
        }
        return playStarted;
    }

    /*
     * Returns whether or not a play command was issued to the mediaPlayer.
     */
    public final boolean playInternal() {
        boolean started = false;
        Log.debug(logTag, new StringBuilder("entering playInternal. isReadyToPlay() - ")
                .append(isReadyToPlay2()).append("; !isInBack - ").append(!inBackground)
                .append("; isActive(): ").append(isActive2()).toString());

        // Playing a destroyed toolbox is logged as a handled exception rather than thrown, and
        // false is returned.
        if (toolboxState == TOOLBOX_STATE_DESTROYED) {
            try {
                throw new RuntimeException("Attempted to play a destroyed toolbox in " + getExperienceName());
            } catch (RuntimeException e) {
                YCrashManager.logHandledException(e);
            }
        } else {
            willPlayWhenReady = true;
            VideoPlayer.ExoPlayerState mediaPlayerState;
            if (mediaPlayer == null) {
                mediaPlayerState = null;
            } else {
                mediaPlayerState = mediaPlayer.getState();
            }
            // In the background, play is deferred through shouldPlay until onWindowFocusChanged
            // regains focus.
            if (!isActive2()) {
                shouldPlay = true;
            } else if (isReadyToPlay2() && !inBackground) {
                if (mediaPlayerState != null && mediaPlayerState.isCompleted()) {
                    // replay a completed video from the start
                    if (!isCurrentStreamAd && !instrumentationStarted) {
                        instrumentationStarted = true;
                        PlaybackAnalytics analytics = instrumentation;
                        analytics.onVideoRequested();
                        YVideoInstrumentationSession session = analytics.currentSession;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        session.reset();
                        session.resetBuffering();
                        session.startTime = elapsedRealtime;
                        analytics.playerSession = IdGenerator.createToken();
                        analytics.currentSession.referrer = analytics.playerSession;
                        seekToInternal(0L);
                    }
                } else {
                    Log.debug(logTag, "mediaPlayer.Play()");
                    mediaPlayer.play();
                }
                started = true;
            }
        }
        return started;
    }

    /**
     * User pause. It also clears the deferred shouldPlay and the dispatcher's resume flag, so
     * neither a focus gain nor the dispatcher restarts playback.
     */
    public final boolean pause() {
        Log.debug(logTag, "pause called.");

        if (shouldPlay) {
            shouldPlay = false;
        }

        playerEventDispatcher.shouldResume = false;

        return pauseInternal();
    }

    /**
     * Returns true when the player is completed (nothing to pause) or when a pause was issued.
     * Returns false when the player was not playing. In that case, if play had been intended,
     * adController.onComplete is signalled instead.
     */
    public final boolean pauseInternal() {
        boolean paused = true;
        Log.debug(logTag, "pauseInternal - set AutoPlay: FALSE");
        boolean wasPlaying = willPlayWhenReady;
        willPlayWhenReady = false;
        VideoPlayer.ExoPlayerState mediaPlayerState;
        if (mediaPlayer == null) {
            mediaPlayerState = null;
        } else {
            mediaPlayerState = mediaPlayer.getState();
        }
        if (mediaPlayerState == null || !mediaPlayerState.isCompleted()) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.debug(logTag, "mediaPlayer.Pause()");
                mediaPlayer.pause();
            } else {
                if (wasPlaying) {
                    adController.onComplete();
                }
                paused = false;
            }
        }
        return paused;
    }

    public final boolean isContinuousPlayEnabled() {
        return activeControls != null ? activeControls.isLocked : false;
    }

    /**
     * Seeks to {@code seekPosition} milliseconds if the player can seek there,
     * otherwise stores it as the pending seek position.
     */
    final boolean seekToInternal(long seekPosition) {
        Log.debug(logTag, "seekToInternal");
        boolean success;
        if (canSeek() && seekPosition >= 0L && seekPosition <= getMaxPosition()) {
            mediaPlayer.seekTo(seekPosition);
            success = true;
        } else {
            this.pendingSeekPosition = seekPosition;
            success = false;
        }
        return success;
    }

    public final boolean seekTo(long seekPosition) {
        Log.debug(logTag, "seekTo");
        // The saved session position is cleared first because getPlaybackPosition takes the larger
        // of it and the player position, which would otherwise override the new seek.
        clearSessionPosition();
        return seekToInternal(seekPosition);
    }

    static int getMaxRetries() {
        return SdkCore.getInstance().clientInfo.sdkType;
    }

    static void noOp() {
    }

    public final void reportMetrics(Map<String, Object> metrics) {
        if (metricsSink != null) {
            metricsSink.onEvent(metrics);
        }
    }

    /**
     * Used on every new load. Clearing instrumentationStarted re-enables the replay path in
     * playInternal.
     */
    private void resetPlaybackState() {
        pendingSeekPosition = 0L;
        seekToTimeFromError = 0L;
        isFreshVideo = false;
        instrumentationStarted = false;
        resetRetryState();
    }

    /**
     * Advances to the next valid ad response and starts streaming it.
     */
    final boolean playPendingAd() {
        boolean isPending = false;
        if (shouldShowAds()) {
            VideoAdCallResponseContainer adWrapper = videoInfo.adCallResponse;
            if (adWrapper != null) {
                VideoAdCallResponse response;
                do {
                    adWrapper.selectedIndex++;
                    response = adWrapper.getSelectedResponse();
                    if (response == null) {
                        return isPending;
                    }
                } while (!AdResponseValidator.isValid(response));
                setStreamingUrl(response.callUrl.toString(), true);
                isPending = true;
            }
        }
        return isPending;
    }

    /**
     * Returns true if there are ads to be shown for current experience name.
     */
    private boolean shouldShowAds() {
        boolean shouldShowAds = !"feed-content".equals(getExperienceName())
                && !"vertical_video".equals(getExperienceName());
        if ("lightbox".equals(getExperienceName())) {
            shouldShowAds = shouldShowAds && featureConfig.isAdsLightboxEnabled();
        } else if ("smarttop".equals(getExperienceName())) {
            shouldShowAds = shouldShowAds && featureConfig.isAdsSmartTopEnabled();
        }

        return secondaryPresenter == null || !shouldShowAds ? false : true;
    }

    /**
     * Unlike playPendingAd, uses the currently selected response without advancing the index.
     */
    private boolean tryLoadAd() {
        boolean isPending = false;
        if (shouldShowAds()) {
            VideoAdCallResponseContainer adWrapper = videoInfo.adCallResponse;
            if (adWrapper != null) {
                VideoAdCallResponse response = adWrapper.getSelectedResponse();
                if (response != null && AdResponseValidator.isValid(response)) {
                    setStreamingUrl(response.callUrl.toString(), true);
                    isPending = true;
                }
            }
        }
        return isPending;
    }

    /**
     * Records the current ad break.
     */
    final void clearPendingAdBreak() {
        if (videoInfo != null && pendingBreakId.intValue() >= 0) {
            YVideoInfo info = videoInfo;
            Integer breakId = pendingBreakId;
            if (info.adBreaks != null) {
                info.adBreaks.pendingBreakIds.add(breakId);
            }
            pendingBreakId = -1;
        }
        // Always leaves the ad flag cleared, even when no break was pending.
        isCurrentStreamAd = false;
    }

    /**
     * Updates the media data model with the ads of a break.
     */
    final void startAdBreak(YVideo adVideo, VideoAdCallResponseContainer rootWrapper, String position) {
        // The break applies only when there is no ad video, no video info or id, or when the ad's
        // site id matches the current video id.
        if (adVideo == null
                || videoInfo == null
                || videoInfo.getVideoId() == null
                || videoInfo.getVideoId().equals(adVideo.getSiteId())) {

            // A missing or empty ad container drops the break. So does a pre-roll when content has
            // already advanced or is being recovered from an error. In those cases the pending
            // break is cleared and adState is enabled.
            if (rootWrapper == null
                    || rootWrapper.adIds.isEmpty()
                    // never show a preroll in the middle
                    || "ad pre_roll".equals(position)
                    && (contentSessionState.position > 0L || seekToTimeFromError > 0L)) {
                rootWrapper = null;
                clearPendingAdBreak();
                adState.enabled = true;
            }

            videoInfo.update(adVideo, rootWrapper, position);

            // The stream switch is posted to the UI thread because it rebuilds the player and
            // touches views.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    resumeAfterAdBreakUpdate();
                }
            });
        }
    }

    /**
     * Sets the streaming url of the ad or the content.
     */
    final void setStreamingUrl(String streamingUrl, boolean isAd) {
        if (videoInfo == null) {
            Log.error(logTag, "setCurrentStreamingUrl - videoInfo == null.  Fatal Error");
            adController.onStop();
        } else {
            Log.debug(logTag, "setCurrentStreamingURL mVideoInfo.getYVideo()=" + videoInfo.video + " streamingURL=" + streamingUrl + " isAd=" + isAd);
            // Set before the player is rebuilt, because getActivePresenter, and therefore where
            // the surface goes, depends on it.
            isCurrentStreamAd = isAd;

            if (isAd) {
                getAdPosition();
            }

            if (isAd) {
                PlaybackAnalytics analytics = instrumentation;
                analytics.ensurePlayerSession();
                // An ad gets a fresh instrumentation session at time 0 that shares the player and
                // video session ids. The content session is left untouched so it can continue
                // after the ad.
                analytics.lastSession = new YVideoInstrumentationSession(PlaybackAnalytics.buildVideo(streamingUrl), 0, SystemClock.elapsedRealtime());
                analytics.lastSession.referrer = analytics.playerSession;
                analytics.lastSession.sessionId = analytics.videoSession;
                analytics.activeSession = analytics.lastSession;
                analytics.viewReported = false;
                refreshMediaPlayer();
                currentStreamUrl = streamingUrl;
                notifyAdMetadata();
            } else {
                instrumentation.startSession(videoInfo.video, videoInfo.startPosition);
                refreshMediaPlayer();
                // For content the stored URL always comes from videoInfo, not from the argument.
                currentStreamUrl = videoInfo.getVideoUrl();
            }

            attachActivePresenter();
            adFailed = false;
            // Resets quartile tracking so the new stream reports from its first quartile.
            adQuartileListener.currentIndex = -1;
            cancelPendingRequests();
            trySetDataSource();
        }
    }

    /**
     * Attempts to set the data source of the media player to the current stream url.
     */
    final void trySetDataSource() {
        if (isCurrentStreamAd) {
            contentLoader.cancel();
        }
        startLoader();
        pendingDataSource = false;
        if (getReferencedContext() != null) {
            Log.debug(logTag, "trySetDataSource - run");
            if (mediaPlayer != null && !mediaPlayer.isReleased()) {
                VideoPlayer.ExoPlayerState mediaPlayerState = mediaPlayer.getState();
                if (mediaPlayerState != null && mediaPlayerState.isCreated()) {
                    if (mediaPlayerState.isInErrorState()) {
                        Log.debug(logTag, "trySetDataSource - run - inErrorState");
                        setMediaPlayerDataSource();
                        return;
                    }
                    if (mediaPlayerState.isPreparing()) {
                        pendingDataSource = true;
                    } else {
                        if (isPlaying()) {
                            mediaPlayer.pause();
                        }
                        Log.debug(logTag, "trySetDataSource - run - all good");
                        setMediaPlayerDataSource();
                    }
                } else {
                    Log.debug(logTag, "trySetDataSource - run - new media player");
                    createMediaPlayer();
                    setMediaPlayerDataSource();
                }
                Log.debug(logTag, "trySetDataSource - run - ended");
            } else {
                Log.debug(logTag, "trySetDataSource - run - cancelled");
            }
        }
    }

    /**
     * Recovery runs first. If the player is still in error, a stop is reported. Metadata is
     * applied only to content streams, and nothing is set when the URL is empty.
     */
    private void setMediaPlayerDataSource() {
        Log.debug(logTag, "setMediaPlayerDataSource");
        recoverFromErrorState();

        if (mediaPlayer != null && mediaPlayer.getState().isInErrorState()) {
            adController.onStop();
        } else if (mediaPlayer.canSetDataSource() && !TextUtils.isEmpty(currentStreamUrl)) {
            if (!isCurrentStreamAd) {
                configureMediaMetadata();
            }
            mediaPlayer.setDataSource(currentStreamUrl);
        }
    }

    /**
     * Retries after an engine error.
     */
    final void autoRetry() {
        // Once retriesExhausted is set, errors stop scheduling retries. The retry timer runs the
        // reload later.
        if (!retriesExhausted) {
            Log.debug(logTag, "autoRetryOnEngineNonFatalError - mSeekToTimeFromError at " + seekToTimeFromError);
            retryLoader.start();
            retryCount++;
        }
    }

    final void resetRetryState() {
        retriesExhausted = false;
        retryCount = 0;
    }

    /**
     * Reloads the current video info and loads the video again.
     */
    @Override
    public final void retry() {
        // Order matters: setVideoInfo moves the toolbox to READY_TO_LOAD, which loadVideo2
        // requires. The clock is stopped and dropped before the reload and rebuilt after it.
        resetRetryState();

        if (videoInfo == null) {
            Log.error(logTag, "retry - videoInfo is null.  Fatal Error");
            adController.onStop();
        } else {
            if (clock != null) {
                clock.stop();
            }
            releaseClock();
            // Marks the reloaded stream to start playing as soon as it is ready.
            willPlayWhenReady = true;
            adController.onRelease();
            setVideoInfo(videoInfo);
            loadVideo2();
            createClock();
        }
    }

    /**
     * Builds the ad break schedule once per video info from the ad key map: positions indexed by
     * time, sorted break times and an empty pending list. Every registered listener is told about
     * the breaks on each call.
     */
    final void initAdBreaks() {
        YVideoInfo info = videoInfo;
        if (info.adBreaks == null) {
            info.adBreaks = new YAdBreaksManager();
            YAdBreaksManager breaks = info.adBreaks;
            LinkedHashMap<Integer, String> breaksMap = VideoAdManager.getAdKeyMap();
            breaks.positionsByBreak = AdBreakTimes.indexByTime(breaksMap);
            breaks.playedBreakIds = AdBreakTimes.sortedTimes(breaksMap);
            breaks.pendingBreakIds = new ArrayList<>();
        }

        for (AdBreakListener listener : playerListeners) {
            listener.onAdBreaks(videoInfo.adBreaks);
        }
    }

    @Override
    public final String getErrorCode() {
        return errorCode;
    }

    private void notifyAdMetadata() {
        String adSlug = null;
        VideoAdCallResponseContainer adWrapper = videoInfo.adCallResponse;
        String trackingUrl;
        String creativeUrl;

        if (adWrapper != null) {
            URL adTrackingUrl = adWrapper.getSelectedResponse().trackingUrl;
            trackingUrl = adTrackingUrl == null ? null : adTrackingUrl.toString();
            creativeUrl = adWrapper.getSelectedAdId();

            Context context = getReferencedContext();

            if (adWrapper != null) {
                // Shows a single slug for one ad, or a numbered one otherwise. With selectedIndex
                // 1 and three ad ids, the format receives 2 and 3.
                adSlug = adWrapper.adIds.size() == 1 ? context.getString(R.string.yahoo_videosdk_acc_ad_slug)
                        : String.format(context.getString(R.string.yahoo_videosdk_acc_ad_slug_multiple),
                        adWrapper.selectedIndex + 1, adWrapper.adIds.size());
            }
        } else {
            creativeUrl = null;
            trackingUrl = null;
        }

        // Ad details always go to the ad presenter. Without an ad container they are sent as
        // nulls.
        if (secondaryPresenter != null) {
            secondaryPresenter.controlDelegate.onAdEvent(trackingUrl, creativeUrl, adSlug);
        }
    }

    private void createClock() {
        clock = new Clock("Clocky");
        // The tick runnable drives quartile and progress updates through adQuartileListener and
        // breakListeners while the clock runs.
        clockTickListener = new PlaybackTickRunnable(this, mainHandler, adQuartileListener, breakListeners, featureConfig);
        clock.listeners.add(clockTickListener);
    }

    /**
     * A still-live player first has its surface moved to the presenter for the new stream type,
     * then a new player replaces it.
     */
    private void refreshMediaPlayer() {
        if (mediaPlayer != null && !mediaPlayer.isReleased()) {
            updateSurfacePresenter();
        }
        createMediaPlayer();
    }

    /**
     * Each new player starts with captions off and no cues. The caption listener caches visibility
     * and cues for mediaControls and forwards them to the active presenter's delegate. The view
     * type comes from the "use_texture_view_exoplayer" config read in the constructor.
     */
    private void createMediaPlayer() {
        releaseMediaPlayer();

        captionsEnabled = false;
        currentCues = null;
        CaptionListener listener = new CaptionListener() {
            @Override
            public final void onVisibilityChanged(boolean visible) {
                captionsEnabled = visible;
                if (activePresenter != null) {
                    AdAwareCaptionListener delegate = activePresenter.controlDelegate;
                    if (delegate != null) {
                        delegate.onVisibilityChanged(visible);
                    }
                }
            }

            @Override
            public final void onCues(List<Cue> cues) {
                currentCues = cues;
                if (activePresenter != null) {
                    AdAwareCaptionListener delegate = activePresenter.controlDelegate;
                    if (delegate != null) {
                        delegate.onCues(currentCues);
                    }
                }
            }
        };
        BaseVideoView baseVideoView;
        if (useTextureView) {
            baseVideoView = new TextureVideoView(getReferencedContext());
        } else {
            baseVideoView = new SurfaceVideoView(getReferencedContext());
        }
        baseVideoView.addListener(surfaceListener);

        mediaPlayer = new ExoVideoPlayer(getContext(), baseVideoView, instrumentation, listener, adController,
                sourceListeners, instrumentation, instrumentation, videoTitle, customMetadata);

        // Force the volume to be sent to the new player
        lastVolume = -1.0F;

        // The surface is attached and volume resent so the new player picks up the current
        // presenter and mute state.
        updateSurfacePresenter();
        updateVolume();
    }

    /**
     * The surface listener is removed and the surface detached before release, so callbacks from
     * the old view do not clear the frame of the next stream. A playing player is paused before it
     * is released.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.getVideoView() != null) {
            mediaPlayer.getVideoView().removeListener(surfaceListener);
        }

        releaseSurfacePresenter();
        if (mediaPlayer != null && !mediaPlayer.isReleased()) {
            adQuartileListener.currentIndex = -1;
            adFailed = false;

            VideoPlayer.ExoPlayerState mediaPlayerState = mediaPlayer.getState();
            if (mediaPlayerState != null && mediaPlayerState.isCreated() && mediaPlayerState.isPlaying()) {
                mediaPlayer.pause();
            }

            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Cancels fetches, drops stream, surface and frame state, and releases the player before the
     * watchdogs and clock. Focus is released last. lastVolumeApplied is set back to -1 so the next
     * idle state settles focus again.
     */
    protected void resetToolbox() {
        cancelPendingRequests();
        currentStreamUrl = null;
        releaseSurfacePresenter();
        clearCurrentFrame();
        bitmapPresenter = null;
        isCurrentStreamAd = false;
        releaseMediaPlayer();
        resetRetryState();

        adRequestLoader.cancel();
        contentLoader.cancel();

        releaseClock();
        lastVolumeApplied = -1.0F;

        audioFocusManager.releaseFocus(getContext(), hashCode());
    }

    /**
     * Live streams report 0. Otherwise the larger position wins: a resumed session at 12000 ms
     * with the player at 500 ms reports 12000.
     */
    public final long getPlaybackPosition() {
        return "live".equals(getVideoTypeLabel()) ? 0L : Math.max(getPlayerPosition(), getPlaybackSessionPosition());
    }

    /**
     * Captures the current playback state of the ad or the content.
     */
    public final VideoState buildPlaybackEvent(int surfaceTime) {
        if (customMetadata != null && customMetadata.size() > 0) {
            videoInfo.video.hlsPlaylists = customMetadata;
            videoInfo.video.playlist = videoTitle;
        }

        YPlayerSessionState sessionState = YPlayerSessionState.create();
        sessionState.instrumentation = YVideoInstrumentationSession.copyOf(instrumentation.currentSession);
        sessionState.playbackState = YPlaybackSessionState.of(isCurrentStreamAd && "ad mid_roll".equals(getAdPosition()) ? getSeekTargetMs() : getPlaybackPosition(),
                isWillPlayWhenReady() ? true : !isPlaybackEnded() && !isMediaPlayerCompleted() ? willPlayWhenReady : false, isMediaPlayerCompleted(), isMuted);
        YVideoPlayList playerPlaylist = playlist != null ? playlist.playList : null;
        YPlayerSessionState contentState;
        if (isCurrentStreamAd) {
            contentState = null;
        } else {
            contentState = sessionState;
            sessionState = null;
        }
        YVideoInfo info = videoInfo;
        boolean isAd = isCurrentStreamAd;
        VideoState videoState;
        if (info != null && info.video != null) {
            videoState = new VideoState.BitmapVideoState(info, contentState, sessionState, isAd, playerPlaylist);
        } else {
            videoState = null;
        }
        if (adFailed && videoState.getVideoPosition() > 0L && !isCurrentStreamAd) {
            BitmapCallbacks.OnBitmapListener listener = videoState.bitmapListener;
            if (isMediaPlayerReady() && mediaPlayer != null && videoInfo != null) {
                mediaPlayer.captureFrame(listener, surfaceTime);
            }
        }
        return videoState;
    }

    final void clearSessionPosition() {
        if (isCurrentStreamAd) {
            adSessionState.position = 0L;
        } else {
            contentSessionState.position = 0L;
        }
    }

    /**
     * Tells the active presenter's listener that playback is paused, and also that it ended if the
     * session for the current stream type has ended.
     */
    public final void onAdPresenterReady() {
        if (activePresenter != null) {
            PlaybackListener listener = activePresenter.playbackListener;
            if (listener != null) {
                listener.onPause();
            }

            if (isCurrentStreamAd) {
                if (listener != null && adSessionState != null && adSessionState.ended) {
                    listener.onAdEnd();
                }
            } else if (listener != null && contentSessionState != null && contentSessionState.ended) {
                listener.onAdEnd();
            }
        }
    }

    /**
     * Cancels the watchdog of the current stream.
     */
    final void cancelLoader() {
        if (isCurrentStreamAd) {
            adRequestLoader.cancel();
        } else {
            contentLoader.cancel();
        }
    }

    /**
     * Starts a watchdog for the current stream if none is running.
     */
    final void startLoader() {
        // The running check keeps repeated calls from restarting a watchdog that is already
        // counting.
        if (isCurrentStreamAd) {
            if (!adRequestLoader.running) {
                adRequestLoader.start();
            }
        } else if (!contentLoader.running) {
            contentLoader.start();
        }
    }

    /**
     * Detaches the tick listener and drops the clock. Callers stop the clock first where needed,
     * as retry and destroy do.
     */
    private void releaseClock() {
        if (clock != null && clockTickListener != null) {
            Clock currentClock = clock;
            Clock.TickListener tickListener = clockTickListener;
            currentClock.listeners.remove(tickListener);
            clock = null;
            clockTickListener = null;
        }
    }

    /**
     * Restores a VideoState. A different id or URL, or seekTo being false, counts as a new video
     * and rebuilds all state through setVideoInfo. For the same video, it seeks only when the
     * target differs from the current position and the player either cannot seek or is more than
     * 20 ms away. For example, 5000 against 5010 on a seekable player skips the seek. Playback
     * restarts if the state was playing; otherwise a new, unended video is loaded only when replay
     * is set. Always returns true.
     */
    public final boolean applyPlaybackState(VideoState videoState, boolean seekTo, boolean replay) {
        isCurrentStreamAd = videoState.isAd;
        boolean isNewVideo;
        if (seekTo) {
            if (videoInfo == null) {
                isNewVideo = true;
            } else {
                String videoId = videoInfo.getVideoId();
                if (videoState.videoInfo.getVideoId() != null && !videoState.videoInfo.getVideoId().equals(videoId)) {
                    isNewVideo = true;
                } else {
                    String videoUrl = videoInfo.getVideoUrl();
                    isNewVideo = videoState.videoInfo.getVideoUrl() != null && !videoState.videoInfo.getVideoUrl().equals(videoUrl);
                }
            }
            if (!isNewVideo) {
                long currentPlaybackPosition = getPlaybackPosition();
                long seekToPositionValue = videoState.getVideoPosition();
                if (videoState.isAd) {
                    seekToPositionValue = videoState.getAdPosition();
                }
                if (currentPlaybackPosition == seekToPositionValue) {
                    seekToPositionValue = -1L;
                }
                if (seekToPositionValue > -1L && (!canSeek()
                        || Math.abs(mediaPlayer.getCurrentPosition() - seekToPositionValue) > 20L)) {
                    seekTo(seekToPositionValue);
                }
                currentFrame = videoState.getBitmap();
                if (bitmapPresenter != null) {
                    bitmapPresenter.setThumbnail(currentFrame);
                }
            }
        } else {
            isNewVideo = true;
        }
        if (isNewVideo) {
            contentSessionState = YPlaybackSessionState.copyOf(videoState.session.playbackState);
            adSessionState = YPlaybackSessionState.copyOf(videoState.adSession.playbackState);
            currentFrame = videoState.getBitmap();
            // The mute flag is restored from the saved state's seeking field, taken from the ad or
            // the content session to match the stream type.
            isMuted = videoState.isAd ? videoState.adSession.playbackState.seeking : videoState.session.playbackState.seeking;
            YVideoPlayList newPlaylist = videoState.playlist;
            PlaybackAnalytics analytics = instrumentation;
            analytics.currentSession = YVideoInstrumentationSession.copyOf(videoState.session.instrumentation);
            // Three or more recorded errors mark the view as already reported.
            if (analytics.currentSession.errorCount >= 3) {
                analytics.viewReported = true;
            }
            instrumentation.lastSession = YVideoInstrumentationSession.copyOf(videoState.adSession.instrumentation);
            if (newPlaylist != null) {
                if (playlist == null) {
                    setPlaylist((List<YVideo>) null);
                }
                playlist.playList = videoState.playlist;
            }
            if (currentFrame != null && bitmapPresenter != null) {
                bitmapPresenter.setThumbnail(currentFrame);
            }
            if (activeControls != null && activeControls.getPresenter() != null) {
                activeControls.getPresenter().setVideo(videoState);
            }
            disableSurface();
            willPlayWhenReady = false;
            resetPlaybackState();
            // This must come after resetPlaybackState and the session restore, because
            // setVideoInfo starts the instrumentation session from the restored info.
            setVideoInfo(videoState.videoInfo);
        }
        boolean ended = videoState.isAd ? videoState.adSession.playbackState.ended : videoState.session.playbackState.ended;
        if (videoState.isAd ? videoState.adSession.playbackState.playing : videoState.isPlaying()) {
            play();
        } else if (!ended && replay && isNewVideo) {
            loadVideo2();
        }
        if (isNewVideo) {
            onAdPresenterReady();
        }
        return true;
    }

    final void clearCurrentFrame() {
        if (currentFrame != null) {
            currentFrame = null;
        }

        if (bitmapPresenter != null) {
            bitmapPresenter.setThumbnail((Bitmap) null);
        }
    }

    final long getPlaybackSessionPosition() {
        return isCurrentStreamAd ? adSessionState.position : contentSessionState.position;
    }

    public final long getDuration() {
        boolean mediaReady = isMediaPlayerReady();
        // Before the player is prepared, content reports its metadata length in seconds times
        // 1000, so 95 becomes 95000 ms. Ads, or content with no video, report 0 until the player
        // is prepared.
        return !mediaReady && !isCurrentStreamAd && videoInfo != null && videoInfo.video != null ? videoInfo.video.getEventType() * 1000L : !mediaReady ? 0L : mediaPlayer.getDuration();
    }

    public final long getDurationSeconds() {
        return TimeUnit.SECONDS.convert(getDuration(), TimeUnit.MILLISECONDS);
    }

    /**
     * Uses the same rule as getDuration. seekToInternal takes it as the upper bound of a valid
     * seek.
     */
    public final long getMaxPosition() {
        boolean mediaReady = isMediaPlayerReady();
        return !mediaReady && !isCurrentStreamAd && videoInfo != null && videoInfo.video != null ? videoInfo.video.getEventType() * 1000L : !mediaReady ? 0L : mediaPlayer.getDuration();
    }

    public final long getPlayerPosition() {
        return !isMediaPlayerReady() ? 0L : mediaPlayer.getCurrentPosition();
    }

    public final long getSeekTargetMs() {
        // A negative seekTarget falls back to the pending seek position.
        return seekTarget >= 0L ? seekTarget : pendingSeekPosition;
    }

    public final long getPlayerPositionSeconds() {
        return TimeUnit.SECONDS.convert(getPlayerPosition(), TimeUnit.MILLISECONDS);
    }

    /**
     * Durations over 600 s are "vod long", 1 to 600 s are "vod short", and unknown durations give
     * null. The video's language overrides this, and the "gemini" experience always gives "ad
     * content". getPlaybackPosition returns 0 when the label is "live".
     */
    final String getVideoTypeLabel() {
        YVideo video = videoInfo == null ? null : videoInfo.video;
        long duration = getDurationSeconds();
        String experienceName = getExperienceName();
        String contentType = duration > 0L ? duration > 600L ? "vod long" : "vod short" : null;
        if (video != null && !TextUtils.isEmpty(video.getLanguage())) {
            contentType = video.getLanguage();
        }

        if (!TextUtils.isEmpty(experienceName) && TextUtils.equals(experienceName, "gemini")) {
            contentType = "ad content";
        }
        return contentType;
    }

    public final int getSurfaceWidth() {
        BaseVideoView videoView = getVideoView();
        return videoView != null ? videoView.getVideoWidth() : 0;
    }

    public final int getSurfaceHeight() {
        BaseVideoView videoView = getVideoView();
        return videoView != null ? videoView.getVideoHeight() : 0;
    }

    private BaseVideoView getVideoView() {
        return mediaPlayer != null ? mediaPlayer.getVideoView() : null;
    }

    public final boolean isMediaPlayerReady() {
        return mediaPlayer != null && mediaPlayer.isPrepared();
    }

    public final boolean isMediaPlayerStopped() {
        return mediaPlayer != null && mediaPlayer.isStopped();
    }

    private boolean isReadyToPlay2() {
        return mediaPlayer != null && mediaPlayer.isReadyToPlay();
    }

    private boolean canSeek() {
        return mediaPlayer != null && mediaPlayer.isSeekable();
    }

    public final boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.getState().isPlaying();
    }

    public final boolean isWillPlayWhenReady() {
        // True while playing, or when play is intended and the player has not stopped.
        return isPlaying() || !isMediaPlayerStopped() && willPlayWhenReady;
    }

    public final boolean isPlaybackEnded() {
        return mediaPlayer != null && mediaPlayer.getState().isEnded();
    }

    public final boolean isMediaPlayerCompleted() {
        return mediaPlayer != null && mediaPlayer.getState().isCompleted();
    }

    final String getAdPosition() {
        return videoInfo != null ? videoInfo.source : null;
    }

    /**
     * @return the video UUID, in the media data model.
     */
    public final String getVideoUuid() {
        return videoInfo != null ? videoInfo.getVideoId() : null;
    }

    public final String getVideoSlug() {
        return videoInfo != null && videoInfo.video != null ? videoInfo.video.getVideoId() : null;
    }

    public final boolean isDestroyed() {
        return toolboxState == TOOLBOX_STATE_DESTROYED;
    }

    private Context getReferencedContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public Activity getActivity() {
        return null;
    }

    /**
     * Can return null once the weakly held context has been collected. Callers such as
     * updateVolume then skip requesting audio focus.
     */
    private Context getContext() {
        return getReferencedContext() == null ? null : getReferencedContext().getApplicationContext();
    }

    /**
     * Cancels both the toolbox's own fetch and the playlist loader's fetch, so a late response
     * cannot replace the video info being set.
     */
    public final void cancelPendingRequests() {
        if (pendingFetch != null) {
            pendingFetch.cancel();
        }
        if (playlist != null) {
            PlaylistLoader loader = playlist;
            if (loader.fetchRequest != null) {
                loader.fetchRequest.cancel();
            }
        }
    }

    /**
     * Requires continuous play (the presentation's isLocked flag) and more videos in the
     * playlist.
     */
    public final boolean isPlaylistReady() {
        return isContinuousPlayEnabled() && playlist != null && playlist.hasMoreVideos();
    }
}
