/*
 * Turns player, playback and UI callbacks into analytics events sent through eventLogger, plus ad
 * beacons and per-partner view counts. onVideoRequested resets the per-request flags. startSession
 * picks or reuses a YVideoInstrumentationSession and stores it in activeSession, and the playback
 * callbacks then update that session's timers and counters; onSeekStart marks it started and
 * reportCompletion closes it. Every event starts from getParams, which builds the shared parameter
 * set from the player and active session, or hands back a one-shot pendingEvent. Several callbacks
 * dereference activeSession without a null check, so startSession must run before them.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.yahoo.android.adaptive.MediaEvent;
import com.yahoo.mobile.client.android.yvideosdk.listeners.DurationListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.MessageListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlayerStateListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PositionListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.ResultListener;
import com.yahoo.mobile.client.android.yvideosdk.comscore.ComScoreReporter;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger.EventBuilder;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger.Param;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger.ParamsProvider;
import com.yahoo.mobile.client.android.yvideosdk.comscore.VideoEvent;
import com.yahoo.mobile.client.android.yvideosdk.data.SegmentStats;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.player.VideoPlayer;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlayerEventListener;
import com.yahoo.mobile.client.android.yvideosdk.util.IdGenerator;
import com.yahoo.mobile.client.android.yvideosdk.util.Placeholder;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.ListUtils;
import com.yahoo.mobile.client.share.logging.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * One object is registered for every listener type it implements, so all callbacks share the
 * session fields below. As the ParamsProvider it is also what forwardError hands to the logger.
 */
public class PlaybackAnalytics implements ParamsProvider, PositionListener, MessageListener,
        PlaybackListener, DurationListener, PlayerStateListener, ResultListener, PlayerEventListener {

    private static final String TAG = PlaybackAnalytics.class.getSimpleName();
    /**
     * Shared by all instances; getParams draws a fresh value in [0, Integer.MAX_VALUE) for the
     * RANDOM parameter of each newly built parameter set.
     */
    private static final Random random = new Random();
    /**
     * Formats volume ratios for onVolumeChange. The whole-number pattern is widened to at most one
     * fraction digit by the static block, and English symbols keep the separator a dot in any
     * device locale, e.g. 7/15 gives "0.5" and 15/15 gives "1".
     */
    static final DecimalFormat decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    static {
        decimalFormat.setMaximumFractionDigits(1);
    }

    /**
     * Source of the position, duration, renderer and ad state read by getParams and the callbacks.
     */
    final VideoToolbox player;
    public final AnalyticsLogger eventLogger;
    private final Placeholder sessionFactory;
    private final AudioFocusManager viewport;
    /**
     * Ad and content play-state reporter; onSeekStart also uses its enabled flag as a once-only
     * switch for counting a watched video.
     */
    private final ComScoreReporter adEventLogger;
    /**
     * Per-partner counters: onSeekStart counts watched videos and onPositionChanged bumps existing
     * secondsWatched entries.
     */
    private final PlaybackStatsTracker impressionCounts;

    /**
     * Player-wide id, created once by ensurePlayerSession and carried into each new session as its
     * referrer.
     */
    String playerSession;
    /**
     * Id of the current video session; replaced by a new short id when startSession opens a
     * session, and restored from currentSession when it reuses one.
     */
    String videoSession;

    /**
     * Kept across startSession calls so that a request for a matching video continues it;
     * startSession always points activeSession at this same object.
     */
    YVideoInstrumentationSession currentSession;

    YVideoInstrumentationSession lastSession;
    YVideoInstrumentationSession activeSession;

    /**
     * Set by onReady when the media player was already running as a wait began; onPlay then logs
     * VIDEO_STALLED instead of VIDEO_STALLED_BEFORE_FIRST_FRAME.
     */
    private boolean stallPending;
    /**
     * Guards the ad Impression beacon in onPositionChanged so it fires once.
     */
    private boolean impressionSent;

    /**
     * Timing inputs for VIDEO_STARTED, in elapsedRealtime milliseconds. onVideoRequested sets
     * metadataFetchedTime to -1, which keeps getMetadataFetchTime at -1 until it is assigned.
     */
    long playerCreationTime = 0;
    private long requestTime = 0;
    long metadataFetchedTime = 0;
    /**
     * Chooses which of AUTOPLAY_LATENCY and USER_CLICK_LATENCY carries the measured latency; the
     * other is sent as -1.
     */
    boolean userInitiated = false;

    /**
     * Cleared by onVideoRequested and set at the end of onSeekStart. This makes
     * VIDEO_PLAYER_INITIALIZED fire once per request, and lets getRendererCreationTime add the
     * metadata fetch time only before that point.
     */
    private boolean startedReported = false;
    /**
     * Makes VIDEO_VIEW fire once, when errorCount reaches 3; startSession presets it when a reused
     * session has already passed 3.
     */
    boolean viewReported = false;
    /**
     * Base for the latency values in VIDEO_STARTED; holds -1 until assigned.
     */
    long userClickTime = -1;

    /**
     * One-shot parameter set: the next getParams call returns it and clears this field instead of
     * building new parameters.
     */
    private AnalyticsLogger.EventBuilder pendingEvent = null;

    /**
     * Supplies a new Placeholder and the PlaybackStatsTracker singleton to the full constructor.
     */
    PlaybackAnalytics(final VideoToolbox player, AnalyticsLogger eventLogger, ComScoreReporter adEventLogger, AudioFocusManager viewport) {
        this(player, eventLogger, new Placeholder(), viewport, adEventLogger, PlaybackStatsTracker.getInstance());
    }

    private PlaybackAnalytics(final VideoToolbox player, AnalyticsLogger eventLogger, Placeholder provider,
                      AudioFocusManager viewport, ComScoreReporter adEventLogger, PlaybackStatsTracker impressionCounts) {
        this.player = player;
        this.eventLogger = eventLogger;
        sessionFactory = provider;
        this.viewport = viewport;
        this.adEventLogger = adEventLogger;
        this.impressionCounts = impressionCounts;
    }

    /**
     * Marks the start of a request. It records requestTime, invalidates the previous metadata
     * timestamp and clears the started and view flags, so the next session reports init, start and
     * view again.
     */
    final void onVideoRequested() {
        requestTime = SystemClock.elapsedRealtime();
        metadataFetchedTime = -1;

        AnalyticsLogger eventLogger = this.eventLogger;
        Log.debug(AnalyticsLogger.TAG, "Video requested");
        AnalyticsLogger.EventBuilder pendingEvent = getParams()
                .addParam(Param.V_SEC, "pb");
        eventLogger.logEvent(VideoEvent.VIDEO_REQUESTED, pendingEvent);

        startedReported = false;
        viewReported = false;
    }

    /**
     * Either continues currentSession or opens a new one, then points activeSession at it. A
     * session is reused when the new video is the same object, or has the same non-empty site id,
     * or the same non-empty publisher. E.g. last site id "a" and new site id "a" continue the
     * session, while a null video starts a new one, as do ids that differ or are empty in both
     * fields.
     */
    final void startSession(YVideo video, int sourceType) {
        YVideo lastVideo = null;
        // The ids are copied from the old session before the decision. A reused session therefore
        // keeps its ids, while a new one still inherits playerSession as its referrer.
        if (currentSession != null) {
            lastVideo = currentSession.video;
            playerSession = currentSession.referrer;
            videoSession = currentSession.sessionId;
        } else {
            ensurePlayerSession();
        }
        viewReported = false;
        if (lastVideo == null || ((lastVideo != video) &&
                (video == null || ((TextUtils.isEmpty(video.getSiteId()) ||
                        TextUtils.isEmpty(lastVideo.getSiteId()) || !video.getSiteId().equals(lastVideo.getSiteId())) &&
                        (TextUtils.isEmpty(video.getPublisher()) ||
                                TextUtils.isEmpty(lastVideo.getPublisher()) || !video.getPublisher().equals(lastVideo.getPublisher())))))
                ) {
            // A new session starts timing from now with its bufferCount baseline at 0;
            // videoSession gets a fresh short id while playerSession is kept.
            currentSession = new YVideoInstrumentationSession(video, sourceType, SystemClock.elapsedRealtime());
            videoSession = IdGenerator.createShortId();
            currentSession.sessionId = videoSession;
            currentSession.referrer = playerSession;
            currentSession.bufferCount = 0;
        } else {
            // A reused session that already reached the view threshold of 3 must not log
            // VIDEO_VIEW a second time.
            if (currentSession.errorCount >= 3) {
                viewReported = true;
            }
        }
        activeSession = currentSession;

        // When player.adFailed is set, the ad reporter gets the current play state right away,
        // with the saved volume.
        if (player != null && player.adFailed) {
            adEventLogger.reportPlayState(player.isCurrentStreamAd, player.videoInfo, viewport.savedVolume);
        }
    }

    /**
     * Creates the player-wide token lazily; later calls keep the first one.
     */
    final void ensurePlayerSession() {
        if (playerSession == null) {
            playerSession = IdGenerator.createToken();
        }
    }

    /**
     * Builds a video with only its site id set, which is the field startSession compares first.
     */
    static YVideo buildVideo(String videoId){
        return YVideo.builder().setSiteId(videoId).build();
    }

// player event callbacks

    @Override public final void onStart() {
        // Before the session is marked started, each onStart resets it and stamps seekCount with
        // now; onBufferStart later adds the time since that stamp as play time.
        if (!activeSession.completed) {
            activeSession.reset();
            activeSession.seekCount = SystemClock.elapsedRealtime();
        }
    }

    /**
     * After start, a ready event while the player is stopped or seeking opens a wait. muted marks
     * it open, and now is stored in rebufferTime for a seek or in adCount otherwise, for onPlay to
     * close.
     */
    @Override public final void onReady() {
        if (activeSession.completed) {
            if (player.isMediaPlayerStopped() || activeSession.seeking) {
                activeSession.muted = true;
                final long now = SystemClock.elapsedRealtime();
                if (activeSession.seeking) {
                    activeSession.rebufferTime = now;
                } else {
                    activeSession.adCount = now;
                }
                // A running media player at this point means playback was already underway, so the
                // wait is later reported as a stall rather than as a delay before the first frame.
                if (player.mediaPlayer != null && player.mediaPlayer.isRunning()) {
                    stallPending = true;
                }
            }
        }
    }

    /**
     * Closes a wait opened by onReady. When seeking, the elapsed time goes to recordStartupDelay;
     * the scrub is reported now if onSeek already set buffering, otherwise paused is set so onSeek
     * reports it. When not seeking, the elapsed time goes to addPauseTime and a stall event is
     * logged, e.g. ready at 1000 ms and play at 1080 ms adds 80.
     */
    @Override public final void onPlay() {
        if (activeSession.completed) {
            if (player.isMediaPlayerStopped() || activeSession.seeking) {
                if (activeSession.muted) {
                    activeSession.muted = false;
                    final long now = SystemClock.elapsedRealtime();
                    if (activeSession.seeking) {
                        activeSession.recordStartupDelay(now - activeSession.rebufferTime);
                        if (activeSession.buffering) {
                            reportScrub();
                        } else {
                            activeSession.paused = true;
                        }
                    } else {
                        if (stallPending) {
                            activeSession.addPauseTime(now - activeSession.adCount);

                            // VIDEO_STALLED is sent only when lastPauseTime exceeds 50, so short
                            // waits are accumulated without an event; the before-first-frame event
                            // below has no such threshold.
                            if (activeSession.lastPauseTime > 50) {
                                eventLogger.logEvent(VideoEvent.VIDEO_STALLED, getParams()
                                                .addParam(Param.PLAYBACK_POSITION, player.getPlayerPositionSeconds())
                                                .addParam(Param.VALUE, activeSession.lastPauseTime)
                                                .addParam(Param.DURATION_WATCHED, activeSession.errorCount)
                                                .addParam(Param.V_SEC, "pb")
                                );
                            }
                        } else {
                            activeSession.addPauseTime(now - activeSession.adCount);

                            eventLogger.logEvent(VideoEvent.VIDEO_STALLED_BEFORE_FIRST_FRAME, getParams()
                                            .addParam(Param.PLAYBACK_POSITION, player.getPlayerPositionSeconds())
                                            .addParam(Param.VALUE, activeSession.lastPauseTime)
                                            .addParam(Param.DURATION_WATCHED, activeSession.errorCount)
                                            .addParam(Param.V_SEC, "pb")
                            );
                        }
                    }
                }
            }
        }
    }

    @Override public final void onPause() {
    }

    /**
     * Other half of the scrub handshake with onPlay. A seek in a started session with
     * adBreakActive set records the position in bufferTime. It then reports the scrub at once if
     * onPlay already set paused, or sets buffering so that onPlay reports it.
     */
    @Override public final void onSeek(final long position) {
        if (activeSession != null) {
            if (activeSession.completed) {
                // A seek to 0 while the player is completed is ignored.
                if (position != 0 || !player.isMediaPlayerCompleted()) {
                    // adBreakActive is cleared first, so only the first qualifying seek is handled
                    // until the flag is set again.
                    if (activeSession.adBreakActive) {
                        activeSession.adBreakActive = false;
                        activeSession.bufferTime = player.getPlayerPositionSeconds();
                        if (activeSession.paused) {
                            reportScrub();
                        } else {
                            activeSession.buffering = true;
                        }
                    }
                }
            }

        }
    }

    @Override public final void onResume() {
    }

    @Override public final void onEnd() {
    }

    /**
     * At the end of a stream, ad streams fire a pause beacon and content sends event 2 to the ad
     * reporter. A final VIDEO_PROGRESS is then logged, and bufferCount moves to errorCount so that
     * later since-last-event values count from here.
     */
    @Override public final void onComplete() {
        if (player != null) {
            final YVideoInfo videoInfo = player.videoInfo;
            if (player.isCurrentStreamAd) {
                ComScoreReporter.fireBeacon(AdEnums.VastEventType.PlayerAction.pause.name(), videoInfo,
                        player.getExperienceName(), player.getCurrentName(), player.metricsState.clientType);
            } else {
                adEventLogger.reportEvent(2, videoInfo, viewport.savedVolume);
            }
            if (activeSession != null) {
                reportProgress();
                activeSession.bufferCount = activeSession.errorCount;
            }
        }
    }

    @Override public final void onTimeUpdate(final long position, final long duration) {
    }

    /**
     * Adds the time since onStart's stamp to play time only before start; once onSeekStart marks
     * the session started, buffering no longer counts toward it.
     */
    @Override public final void onBufferStart() {
        if (!activeSession.completed) {
            activeSession.addPlayTime(SystemClock.elapsedRealtime() - activeSession.seekCount);
        }
    }

    /**
     * Handles the first frame. Content streams count one watched video for the partner the first
     * time adEventLogger.enabled is seen true, and that turns it off. Ad beacons or play-state
     * events follow, then VIDEO_PLAYER_INITIALIZED once per request. On the first call for the
     * session, the session is marked started and VIDEO_STARTED is logged if playback is at
     * position 0 or before.
     */
    @Override public final void onSeekStart() {
        if (player != null) {
            final YVideoInfo videoInfo = player.videoInfo;
            if (!player.isCurrentStreamAd) {
                if (adEventLogger.enabled) {
                    adEventLogger.enabled = false;
                    impressionCounts.incrementVideosWatched(PlaybackStatsTracker.getPartnerName(videoInfo != null ? videoInfo.video : null));
                }
            }
            // With adFailed set, only ad streams get a resume beacon; otherwise the ad reporter
            // gets event 0 for ads or 3 for content, with the saved volume.
            if (player.adFailed) {
                if (player.isCurrentStreamAd) {
                    ComScoreReporter.fireBeacon(AdEnums.VastEventType.PlayerAction.resume.name(), videoInfo,
                            player.getExperienceName(), player.getCurrentName(), player.metricsState.clientType);
                }
            } else {
                final int volume = viewport.savedVolume;
                if (player.isCurrentStreamAd) {
                    adEventLogger.reportEvent(0, videoInfo, volume);
                } else {
                    adEventLogger.reportEvent(3, videoInfo, volume);
                }
            }
        }
        if (!startedReported) {
            if (!activeSession.completed) {
                // the init event consumes the pending params; a copy stays pending for the start event
                pendingEvent = getParams();
                EventBuilder startParams = new EventBuilder(pendingEvent);
                reportPlayerInit();
                pendingEvent = startParams;
            } else {
                reportPlayerInit();
            }
        }
        if (!activeSession.completed) {
            // lastEventTime marks the start moment; the click and autoplay latencies below are
            // measured from userClickTime to it.
            activeSession.lastEventTime = SystemClock.elapsedRealtime();
            activeSession.completed = true;
            // A start at a later position marks the session started without logging VIDEO_STARTED,
            // and leaves the pending parameter set for whichever event asks for parameters next.
            if (player.getPlayerPositionSeconds() <= 0) {
                long loadTime = activeSession.playTime;
                long metadataFetchTime = getMetadataFetchTime();
                long rendererCreationTime = getRendererCreationTime();
                // Only one latency is real. E.g. lastEventTime 5000 and userClickTime 4200 give
                // 800, as the click latency when userInitiated and as the autoplay latency
                // otherwise; the other is sent as -1.
                long autoplayLatency = !userInitiated ? activeSession.lastEventTime - userClickTime : -1;
                long clickLatency = userInitiated ? activeSession.lastEventTime - userClickTime : -1;
                int displayMode = player.activeControls != null ? player.activeControls.begin() : PlayerConstants.ViewMode.INLINE;
                long durationWatched = activeSession.errorCount;
                // RESUMED is sent as true whenever the playback session position is not 0.
                boolean fromStart = player.getPlaybackSessionPosition() == 0;
                // 1 only when the toolbox was prefetched.
                int hlsPreload = player.isPrefetched ? 1 : 0;
                Log.debug(AnalyticsLogger.TAG, "Video started");
                eventLogger.logEvent(VideoEvent.VIDEO_STARTED, getParams()
                                .addParam(Param.V_SEC, "pb")
                                .addParam(Param.DISPLAY_MODE, displayMode == PlayerConstants.ViewMode.FULLSCREEN ? "full" : "window")
                                .addParam(Param.DURATION_WATCHED, durationWatched)
                                .addParam(Param.PLAYER_CONSTRUCTION_TIME, playerCreationTime)
                                .addParam(Param.LOAD_TIME, loadTime)
                                .addParam(Param.METADATA_FETCH_TIME, metadataFetchTime)
                                .addParam(Param.RENDERER_CREATION_TIME, rendererCreationTime)
                                .addParam(Param.AUTOPLAY_LATENCY, autoplayLatency)
                                .addParam(Param.USER_CLICK_LATENCY, clickLatency)
                                .addParam(Param.RESUMED, !fromStart)
                                .addParam(Param.HLS_PRE, hlsPreload)
                );
            }
        }
        // Set even when VIDEO_STARTED was skipped, so init is not logged again until
        // onVideoRequested clears the flag.
        startedReported = true;
    }

    /**
     * Ad stream errors fire an Error beacon only while retries are not exhausted; content errors
     * produce nothing here.
     */
    @Override public final void onError() {
        if (player != null && !player.retriesExhausted && player.isCurrentStreamAd) {
            ComScoreReporter.fireBeacon(AdEnums.VastEventType.Error.toString(), player.videoInfo,
                    player.getExperienceName(), player.getCurrentName(), player.metricsState.clientType);
        }
    }

    /**
     * Treated as a playback timeout: code 30 when the renderer name is exoplayer2, otherwise 31,
     * which includes the "unknown" renderer. onPlaybackError routes both codes to forwardError.
     */
    @Override public final void onStop() {
        if ("exoplayer2".equals(getRendererType())) {
            onPlaybackError(30, "Exoplayer2 video playback timeout occured");
        } else {
            onPlaybackError(31, "Exoplayer1 video playback timeout occured");
        }
    }

    /**
     * Once the session is started, errorCount grows by one per callback with position at least
     * 1000; this counter is what the events send as DURATION_WATCHED.
     */
    @Override public final void onPositionChanged(final long position, final long duration) {
        if (activeSession.completed) {
            if (position >= 1000) {
                activeSession.errorCount++;
            }
        }
        // Progress checkpoints. Up to 10 the target is 10. Above 10 the target is the count itself
        // when it is a multiple of 30, else the next multiple of 30, which never equals the count.
        // So VIDEO_PROGRESS fires at 10, 30, 60, 90 and so on; e.g. 45 targets 60 and does not
        // fire, while 60 targets 60 and fires.
        if (activeSession.errorCount == (activeSession.errorCount <= 10 ? 10
                : (activeSession.errorCount % 30 == 0
                ? (30 * (activeSession.errorCount / 30)) : (30 * (activeSession.errorCount / 30 + 1))))) {
            reportProgress();
            activeSession.bufferCount = activeSession.errorCount;
        }
        // bufferCount is the baseline for since-last-event values; e.g. a view at 3 after a
        // baseline of 0 sends 3 and moves the baseline to 3.
        if (!viewReported && activeSession.errorCount >= 3) {
            viewReported = true;
            eventLogger.logEvent(VideoEvent.VIDEO_VIEW, getParams()
                            .addParam(Param.V_SEC, "pb")
                            .addParam(Param.DURATION_WATCHED, activeSession.errorCount)
                            .addParam(Param.DURATION_WATCHED_SINCE_LAST_EVENT, activeSession.errorCount - activeSession.bufferCount)
            );
            activeSession.bufferCount = activeSession.errorCount;
        }


        if (player != null) {
            // Ad streams fire one Impression beacon per instance, while content streams add one to
            // the partner's secondsWatched entry on each position callback.
            if (player.isCurrentStreamAd) {
                if (!impressionSent) {
                    ComScoreReporter.fireBeacon(AdEnums.VastEventType.Impression.toString(), player.videoInfo, player.getExperienceName(),
                            player.getCurrentName(), player.metricsState.clientType);
                    impressionSent = true;
                }
            } else {
                final YVideoInfo videoInfo = player.videoInfo;
                if (videoInfo != null) {
                    String partnerName = PlaybackStatsTracker.getPartnerName(videoInfo.video);
                    // Only partners that already have an entry in secondsWatched are counted. A
                    // present key mapped to null counts from 0, so it becomes 1.
                    if (impressionCounts.secondsWatched.containsKey(partnerName)) {
                        Integer count = impressionCounts.secondsWatched.get(partnerName);
                        impressionCounts.secondsWatched.put(partnerName, (count == null ? 0 : count) + 1);
                    }
                }
            }
        }
    }

    @Override public final void onSeekEnd() {
    }

    /**
     * Bit-rate changes are logged only after start; VALUE carries the bit rate and VALUE_E the
     * throughput, as passed in.
     */
    @Override public final void onProgress(final long bitRate, final long throughput) {
        if (activeSession.completed) {
            eventLogger.logEvent(VideoEvent.VIDEO_BIT_RATE_CHANGED, getParams()
                            .addParam(Param.PLAYBACK_POSITION, player.getPlayerPositionSeconds())
                            .addParam(Param.VALUE, bitRate)
                            .addParam(Param.VALUE_E, throughput)
                            .addParam(Param.DURATION_WATCHED, activeSession.errorCount)
                            .addParam(Param.V_SEC, "pb")
            );
        }
    }

    /**
     * Closes a started session. It logs VIDEO_COMPLETED or VIDEO_INCOMPLETE with load, stall and
     * watched figures, clears completed, flushes a pending scrub and resets the session so the
     * same object can start again. Before start it does nothing, so a second call has no effect.
     */
    final void reportCompletion(final boolean didComplete) {
        if (activeSession.completed) {
            if (didComplete) {
                eventLogger.logEvent(VideoEvent.VIDEO_COMPLETED, getParams()
                                .addParam(Param.LOAD_TIME, (int) activeSession.playTime)
                                .addParam(Param.STALL_TIME, (int) activeSession.totalPauseTime)
                                .addParam(Param.V_SEC, "pb")
                                .addParam(Param.DURATION_WATCHED, activeSession.errorCount)
                                .addParam(Param.WATCHED_PERCENT, getWatchedPercent())
                                .addParam(Param.DURATION_WATCHED_SINCE_LAST_EVENT, activeSession.errorCount - activeSession.bufferCount)
                );
            } else {
                eventLogger.logEvent(VideoEvent.VIDEO_INCOMPLETE, getParams()
                                .addParam(Param.LOAD_TIME, (int) activeSession.playTime)
                                .addParam(Param.STALL_TIME, (int) activeSession.totalPauseTime)
                                .addParam(Param.V_SEC, "pb")
                                .addParam(Param.WATCHED_PERCENT, getWatchedPercent())
                                .addParam(Param.DURATION_WATCHED, activeSession.errorCount)
                                .addParam(Param.DURATION_WATCHED_SINCE_LAST_EVENT, activeSession.errorCount - activeSession.bufferCount)
                );
            }
            activeSession.completed = false;
            // A scrub still waiting on its other half is reported before the reset, so it is not
            // lost.
            if (activeSession.seeking) {
                reportScrub();
            }
            activeSession.reset();
            activeSession.resetBuffering();
        }
    }

    /**
     * BUFFERING_INFO carries the segment stats as JSON when a media player exists, and null
     * otherwise.
     */
    private void reportProgress() {
        SegmentStats bufferInfo = null;
        if (player.mediaPlayer != null) {
            bufferInfo = player.mediaPlayer.getSegmentStats();
        }
        eventLogger.logEvent(VideoEvent.VIDEO_PROGRESS, getParams()
                        .addParam(Param.DURATION_WATCHED, activeSession.errorCount)
                        .addParam(Param.BUFFERING_INFO, bufferInfo != null ? bufferInfo.toJson().toString() : null)
                        .addParam(Param.V_SEC, "pb")
                        .addParam(Param.DURATION_WATCHED_SINCE_LAST_EVENT, activeSession.errorCount - activeSession.bufferCount)
        );
    }

    /**
     * Reports the scrub with the startup delay, buffer start and the position captured in onSeek,
     * then clears the buffering state so the next scrub starts fresh.
     */
    final void reportScrub() {
        eventLogger.logEvent(VideoEvent.PLAYBACK_SCRUB, getParams()
                        .addParam(Param.LOAD_TIME, (int) activeSession.startupDelay)
                        .addParam(Param.VALUE, (int) activeSession.bufferStartTime)
                        .addParam(Param.VALUE_E, (int) activeSession.bufferTime)
                        .addParam(Param.DURATION_WATCHED, activeSession.errorCount)
                        .addParam(Param.V_SEC, "ctrl")
        );
        activeSession.resetBuffering();
    }

// ui callbacks

    public final void onVolumeChange(final int newVolume) {
        final int oldVolume = viewport.savedVolume;
        final int maxVolume = viewport.maxVolume;

        final String oldVolumePercent = maxVolume > 0 ? decimalFormat.format(((double) oldVolume / maxVolume)) : "";
        final String newVolumePercent = maxVolume > 0 ? decimalFormat.format(((double) newVolume / maxVolume)) : "";
        eventLogger.logEvent(VideoEvent.VOLUME_CHANGE, getParams()
                        .addParam(Param.VALUE, oldVolumePercent)
                        .addParam(Param.VALUE_E, newVolumePercent)
                        .addParam(Param.PLAYBACK_POSITION, player.getPlayerPositionSeconds())
                        .addParam(Param.V_SEC, "ctrl")
        );
    }

    /**
     * UI callbacks tag their events with V_SEC "ctrl", while playback events use "pb".
     */
    @Override public final void onPlayStateChanged(final boolean playing) {
        eventLogger.logEvent(VideoEvent.VOLUME_TAP, getParams()
                        .addParam(Param.VALUE, playing ? "0" : "1")
                        .addParam(Param.PLAYBACK_POSITION, player.getPlayerPositionSeconds())
                        .addParam(Param.V_SEC, "ctrl")
        );
    }

    /**
     * DURATION_WATCHED falls back to 0 when no session has been set yet.
     */
    @Override public final void onSeekingChanged(final boolean seeking) {
        eventLogger.logEvent(VideoEvent.VIDEO_PLAY_PAUSE_TAP, getParams()
                        .addParam(Param.VALUE, seeking ? "play" : "pause")
                        .addParam(Param.PLAYBACK_POSITION, player.getPlayerPositionSeconds())
                        .addParam(Param.DURATION_WATCHED, activeSession == null ? 0 : activeSession.errorCount)
                        .addParam(Param.V_SEC, "ctrl")
        );
    }

    @Override public final void onChromeToggled(final boolean visible) {
        eventLogger.logEvent(VideoEvent.CHROME_TOGGLE, getParams()
                        .addParam(Param.VALUE, visible ? "0" : "1")
                        .addParam(Param.PLAYBACK_POSITION, player.getPlayerPositionSeconds())
                        .addParam(Param.V_SEC, "ctrl")
        );
    }

    @Override public final void onAdStart() {
    }
    /**
     * When an ad ends, a started session is closed as completed before the ad reporter gets the
     * new play state.
     */
    @Override public final void onAdEnd() {
        if (activeSession.completed) {
            reportCompletion(true);
        }
        if (player != null) {
            adEventLogger.reportPlayState(player.isCurrentStreamAd, player.videoInfo, viewport.savedVolume);
        }
    }

    @Override public final void onAdClickThrough() {
        eventLogger.logEvent(VideoEvent.AD_CLICK, getParams()
                        .addParam(Param.PLAYBACK_POSITION, player.getPlayerPositionSeconds())
                        .addParam(Param.V_SEC, "ctrl")
        );

    }

// error reporting

    private void reportError(String errorCode, String errorString) {
        // Either source may be absent here, so -1 stands for no session or no player.
        long errCount =  activeSession != null ? activeSession.errorCount : -1;
        long playerPos = player != null ? player.getPlayerPositionSeconds() : -1;
        AnalyticsLogger analyticsLogger = eventLogger;
        String playerRendererType = getRendererType();
        Log.error(AnalyticsLogger.TAG, "Logging ERROR: errorCode=" + errorCode + " errorString=" + errorString);
        analyticsLogger.logEvent(VideoEvent.VIDEO_ERROR
                , getParams()
                        .addParam(Param.ERROR_CODE, errorCode)
                        .addParam(Param.ERROR_STRING, errorString)
                        .addParam(Param.DURATION_WATCHED, Long.valueOf(errCount))
                        .addParam(Param.PLAYBACK_POSITION, Long.valueOf(playerPos))
                        .addParam(Param.PLAYER_RENDERER_TYPE, playerRendererType)
                        .addParam(Param.V_SEC, "pb")
        );
    }

    /**
     * Sends the code and message to the logger's warning path together with this object, instead
     * of logging a VIDEO_ERROR event.
     */
    final void forwardError(String errorCode, String errorString) {
        eventLogger.logWarn(this, errorCode, errorString);
    }

    private void reportInfo(String ecode, String estring) {
        AnalyticsLogger analyticsLogger = eventLogger;
        Log.error(AnalyticsLogger.TAG, "Logging INFO: ecode=" + ecode + " estring=" + estring);
        analyticsLogger.logEvent(VideoEvent.VIDEO_INFO
                , getParams()
                        .addParam(Param.ERROR_CODE, ecode)
                        .addParam(Param.ERROR_STRING, estring)
                        .addParam(Param.V_SEC, "pb")
        );
    }

    /**
     * Routes a numeric subcategory to one of three sinks. reportError logs VIDEO_ERROR,
     * forwardError goes to the logger's warning path, and reportInfo logs VIDEO_INFO for the group
     * from 200 to 550. Each group passes its own prefix letters and third argument to
     * formatVersionedName. Codes outside the listed cases are only written to the log, with an
     * exception supplying a stack trace.
     */
    @Override
    public final void onPlaybackError(final int subcategoryCode, final String errorCode) {
        switch (subcategoryCode) {
            case 10:
                reportError(Strings.formatVersionedName("C", "S", 0, subcategoryCode), errorCode);
                break;
            case 9:
            case 11:
            case 12:
            case 13:
            case 30:
            case 31:
                forwardError(Strings.formatVersionedName("C", "S", 0, subcategoryCode), errorCode);
                break;
            case 6:
            case 24:
            case 25:
                reportError(Strings.formatVersionedName("P", "P", 0, subcategoryCode), errorCode);
                break;
            case 1:
            case 15:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                forwardError(Strings.formatVersionedName("P", "P", 0, subcategoryCode), errorCode);
                break;
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 300:
            case 301:
            case 302:
            case 400:
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 406:
            case 500:
            case 501:
            case 502:
            case 503:
            case 504:
            case 550:
                reportInfo(Strings.formatVersionedName("S", "S", 501, subcategoryCode), errorCode);
                break;
            default:
                Log.forceError(TAG, "Unknown Subcategory: " + subcategoryCode, new IllegalArgumentException());
                break;
        }
    }

    /**
     * Player messages are reported as errors under a fixed code.
     */
    @Override public final void onMessage(final String message) {
        reportError(Strings.formatVersionedName("P", "P", 7, 8), message);
    }

    /**
     * Ad title changes are reported as info, with the title carried in the error string.
     */
    @Override public final void onAdTitleChanged(final String title) {
        reportInfo(Strings.formatVersionedName("P", "P", 5, 0), title);
    }

    /**
     * A null event still logs VIDEO_ABR, with a fixed note in INFO in place of the summary.
     */
    @Override public final void onMediaEvent(final MediaEvent e) {
        AnalyticsLogger analyticsLogger = eventLogger;
        AnalyticsLogger.EventBuilder eventBuilder = getParams()
                .addParam(Param.V_SEC, "pb")
                .addParam(Param.INFO, (e == null) ? "abrAnalytics is disabled" : e.getSummary());
        analyticsLogger.logEvent(VideoEvent.VIDEO_ABR, eventBuilder);
    }

    @Override public final void onRelease() {
    }

// internal

    private int getWatchedPercent() {
        // Rounded share of the duration covered by errorCount, e.g. 45 of 60 gives 75; a zero
        // duration gives 0 instead of dividing by zero.
        long durationSeconds = player.getDurationSeconds();
        return durationSeconds == 0 ? 0 : (int) Math.round(100d * (activeSession.errorCount /
                (double) durationSeconds));
    }

    /**
     * Renderer name from the media player, or "unknown" when there is no player or no media
     * player; onStop compares it to pick its timeout code.
     */
    private String getRendererType() {
        VideoPlayer mediaPlayer = null;
        if (player != null) {
            mediaPlayer = player.mediaPlayer;
        }
        String rendererType = null;
        if (mediaPlayer != null) {
            rendererType = mediaPlayer.getRendererName();
        } else {
            rendererType = "unknown";
        }
        return rendererType;
    }

    /**
     * Milliseconds from request to metadata, e.g. requested at 1000 and fetched at 1250 gives 250.
     * It is -1 when either timestamp is negative or the metadata predates the request.
     */
    private long getMetadataFetchTime() {
        return requestTime >= 0 && metadataFetchedTime >= 0 && metadataFetchedTime >= requestTime ? metadataFetchedTime - requestTime : -1;
    }

    /**
     * Session play duration, or -1 when negative. Before the start is reported the metadata fetch
     * time is added, e.g. 300 plus 120 gives 420.
     */
    private long getRendererCreationTime() {
        long time = activeSession.getPlayDuration();
        if (time < 0) {
            time = -1;
        } else {
            if (!startedReported) {
                time += getMetadataFetchTime();
            }
        }
        return time;
    }


    /**
     * Only called while startedReported is false, so PLAYER_INIT_TIME includes the metadata fetch
     * time.
     */
    private void reportPlayerInit() {
        eventLogger.logEvent(VideoEvent.VIDEO_PLAYER_INITIALIZED, getParams()
                        .addParam(Param.V_SEC, "pb")
                        .addParam(Param.PLAYER_INIT_TIME, getRendererCreationTime())
        );
    }

    /**
     * Returns the pending parameter set when one exists, clearing it so it is used once; otherwise
     * builds a new set from the player, session ids and client info. Session-specific parameters
     * are added only while activeSession is non-null.
     */
    @Override
    public final EventBuilder getParams() {
        EventBuilder params;
        if (pendingEvent != null) {
            params = pendingEvent;
            pendingEvent = null;
        } else {
            params = new EventBuilder();
            params.addParam(Param.EVENT_TAG_KEY, "V")
                .addParam(Param.PLAYER_VERSION, "5.6.1")
                .addParam(Param.PLAYER_SESSION, playerSession)
                .addParam(Param.VIDEO_SESSION, videoSession)
                .addParam(Param.PLAYER_TYPE, "vsdk-android")
                .addParam(Param.PLAYER_RENDERER_TYPE, getRendererType())
                .addParam(Param.PLAYER_LOCATION, "app")
                .addParam(Param.RANDOM, random.nextInt(Integer.MAX_VALUE))
                .addParam(Param.SITE, SdkCore.getInstance().clientInfo.locale)
                .addParam(Param.AUTOPLAY, player.autoPlay)
                .addParam(Param.EXPERIENCE_MODE, player.getCurrentName())
                .addParam(Param.EXPERIENCE_NAME, player.getExperienceName())

                .addParam(Param.CONTINUOUS_PLAY_COUNT, player.activeControls != null ? player.activeControls.continuousPlayCount : 0)
                .addParam(Param.CLOSED_CAPTION_SETTING, (player.getActivePresenter() != null && player.getActivePresenter().captionRenderer != null) ? player.getActivePresenter().captionRenderer.isEnabled() : false)

                .addParam(Param.ATLAS_MARKER, player.mediaPlayer != null && !ListUtils.isEmpty((Collection<?>) null) ? ((String) ((List<?>) null).get(0)).toString() : "" );

            if (activeSession != null) {
                // Bit rates are sent divided by 1000, e.g. 2500000 becomes 2500, or -1 when there
                // is no media player.
                params.addParam(Param.OBSERVED_BITRATE, player.mediaPlayer != null ? player.mediaPlayer.getObservedBitrate() / 1000L : -1L);
                params.addParam(Param.INDICATED_BITRATE, player.mediaPlayer != null ? player.mediaPlayer.getIndicatedBitrate() / 1000L : -1L);
                params.addParam(Param.MAX_ALLOWED_BITRATE, player.mediaPlayer != null ? player.mediaPlayer.getMaxAllowedBitrate() / 1000L : -1L);


                params.addParam(Param.VIDEO_LENGTH, player.getDurationSeconds())
                        .addParam(Param.STREAM_TYPE, activeSession.sourceType)
                        .addParam(Param.CDN, player.videoInfo == null ? "" :
                                player.videoInfo.video != null ? player.videoInfo.video.getProvider() : "")
                        .addParam(Param.PSZ, player.getSurfaceWidth() + "x" + player.getSurfaceHeight())
                        .addParam(Param.SND, player.isMuted ? "m" : "um" );

                // Extras from the active controls are merged into the builder's extras, or become
                // its extras when it has none.
                final Map<String, Object> adBodyParams = player.activeControls != null ? player.activeControls.extras : null;
                if (adBodyParams != null) {
                    if (params.extras != null) {
                        params.extras.putAll(adBodyParams);
                    } else {
                        params.extras = adBodyParams;
                    }
                }

                // Ad streams identify the video by publisher, with the ad position as type.
                // Content uses the site id when present, otherwise the publisher, and META_SRC
                // records which of the two was used.
                YVideo vid = activeSession.video;
                if (vid != null) {
                    if (player.isCurrentStreamAd) {
                        params.addParam(Param.VIDEO_TYPE, player.getAdPosition())
                                .addParam(Param.META_SRC, "carmot")
                                .addParam(Param.VIDEO_ID, vid.getPublisher());
                    } else {
                        boolean hasSite = vid.getSiteId() != null;
                        String src = hasSite ? "carmot" : "rawurl";
                        String type = player.getVideoTypeLabel();
                        YVideo infoVideo = player.videoInfo != null ? player.videoInfo.video : null;
                        JsonObject metadata = infoVideo != null ? infoVideo.getMetadata() : null;
                        String intrStr = metadata != null ? metadata.toString() : null;

                        params.addParam(Param.VIDEO_TYPE, type)
                                .addParam(Param.VIDEO_ID, hasSite ? vid.getSiteId() : vid.getPublisher())
                                .addParam(Param.PROVIDER_ID, vid.getGenre())
                                .addParam(Param.VIDEO_TITLE, vid.getVideoId())
                                .addParam(Param.META_SRC, src)
                                .addParam(Param.SPACE_ID, eventLogger.getSnoopy() != null ? eventLogger.getSnoopy().getSpaceId() : "")
                                .addParam(Param.LMS_ID, vid.getType())
                                .addParam(Param.LBL, vid.getRelated())
                                .addParam(Param.PLAYLIST_ID, infoVideo != null ? infoVideo.getBeaconUrl() : null)
                                .addParam(Param.PLAYLIST_INTR, intrStr)
                                .addParam(Param.RC_MODE, infoVideo != null ? infoVideo.getAdConfig() : null)
                                .addParam(Param.CLOSED_CAPTION_AVAILABLE, (player.getActivePresenter() != null && player.getActivePresenter().controls != null) ? player.getActivePresenter().controls.hasCues() : false);
                    }
                }
            }
        }
        return params;
    }

}
