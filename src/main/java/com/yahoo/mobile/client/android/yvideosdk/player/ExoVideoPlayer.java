/*
 * Drives ExoPlayer playback of HLS and progressive video into the SDK's BaseVideoView. The
 * constructor reads tuning flags from config and builds the bandwidth meter and load control. It
 * also builds an OkHttp data source chain wrapped by CachingDataSourceFactory, the track selector
 * and the player, then registers itself as player and video listener. Callers then use
 * setDataSource to prepare a source and play or pause; release tears the player down and must come
 * last. View surface events feed setSurface and clearSurface, and the view stays hidden until a
 * frame renders. When an AdaptiveTrackSelection2 is selected, a repeating timer feeds it the
 * buffered-ahead duration.
 */
package com.yahoo.mobile.client.android.yvideosdk.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.YHlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.YOkHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.yahoo.android.media.adaptive.AdaptiveLoadControl;
import com.yahoo.android.adaptive.AdaptiveTrackSelection2;
import com.yahoo.android.media.adaptive.CustomBandwidthMeter;
import com.yahoo.android.adaptive.MediaEvent;
import com.yahoo.android.media.adaptive.RepeatingTimer;
import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.listeners.CaptionListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.MessageListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlayerStateListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PositionListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.ResultListener;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.VideoHttpInterceptor;
import com.yahoo.mobile.client.android.yvideosdk.ui.videosurface.BaseVideoView;
import com.yahoo.mobile.client.share.network.HttpClientFactory;
import com.yahoo.mobile.client.share.network.RetryInterceptor;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ExoVideoPlayer extends BaseVideoPlayer {
    private static final String TAG = ExoVideoPlayer.class.getSimpleName();

    ExoVideoPlayer() {
    }

    private Handler handler;
    /**
     * Used only by TrackSwitchTimer and kept apart from handler, so release can drop pending ticks
     * with removeCallbacksAndMessages(null) without touching the player's event messages.
     */
    private Handler timerHandler;
    private ConfigManager settings;
    private Context context;
    protected String videoId;
    protected Map<String, String> requestHeaders;

    private DataSource.Factory dataSourceFactory;
    /**
     * Starts true, so the player built in the constructor begins playback once a source is ready;
     * setAutoPlay changes it and pushes it to a live player.
     */
    private boolean playWhenReady = true;
    BaseVideoView playerView;
    private BaseVideoView.SurfaceListener playerViewListener;
    /**
     * Set on the first rendered frame; subclasses can read it to tell whether any picture has been
     * shown.
     */
    protected boolean firstFrameRendered;
    private MediaEvent playbackListener;

    /**
     * Each tuning value is looked up twice. The local config supplies the default, with a
     * hard-coded fallback, and the remote reader's value wins when present. With neither source
     * setting use_custom_adaption the result is true, and a remote false overrides a local true.
     */
    public ExoVideoPlayer(Context context, BaseVideoView playerView, String videoId, Map<String, String> requestHeaders) {
        this.handler = new Handler();
        this.context = context;
        this.settings = SdkCore.getInstance().getConfig();
        this.videoId = videoId;
        this.requestHeaders = requestHeaders;

        //adaptive bitrate flags, remote values override the local defaults
        boolean adaptationDefault = this.settings.getConfig().getBoolean("use_custom_adaption", true);
        this.useCustomAdaptation = this.settings.yConfigManager.getDefaultReader().getBoolean("use_custom_adaption", adaptationDefault);
        boolean bandwidthMeterDefault = this.settings.getConfig().getBoolean("use_custom_bandwidthmeter", true);
        this.useCustomBandwidthMeter = this.settings.yConfigManager.getDefaultReader().getBoolean("use_custom_bandwidthmeter", bandwidthMeterDefault);
        boolean loadControlDefault = this.settings.getConfig().getBoolean("use_custom_loadcontrol", true);
        this.useCustomLoadControl = this.settings.yConfigManager.getDefaultReader().getBoolean("use_custom_loadcontrol", loadControlDefault);

        //need to do this, even if we have custom selection
        if (useCustomBandwidthMeter) {
            // Only one meter is built: with the custom meter on, bandwidthTracker is set and
            // bandwidthMeter stays null, and the reverse when it is off. Defaults are a 100 ms
            // collection interval, a 0.75 bandwidth factor and queue lengths of 30 and 5.
            int collectionIntervalDefault = this.settings.getConfig().getInt("exo_collection_interval_ms", 100);
            int collectionIntervalMs = this.settings.yConfigManager.getDefaultReader().getInt("exo_collection_interval_ms", collectionIntervalDefault);
            float bandwidthFactorDefault = this.settings.getConfig().getFloat("bandwidth_factor", 0.75F);
            float bandwidthFactor = this.settings.yConfigManager.getDefaultReader().getFloat("bandwidth_factor", bandwidthFactorDefault);
            int sampleQueueLengthDefault = this.settings.getConfig().getInt("bm_sample_queue_length", 30);
            int sampleQueueLength = this.settings.yConfigManager.getDefaultReader().getInt("bm_sample_queue_length", sampleQueueLengthDefault);
            int instanceSampleQueueLengthDefault = this.settings.getConfig().getInt("bm_instance_sample_queue_length", 5);
            int instanceSampleQueueLength = this.settings.yConfigManager.getDefaultReader().getInt("bm_instance_sample_queue_length", instanceSampleQueueLengthDefault);
            this.bandwidthTracker = new CustomBandwidthMeter(this.handler, this, collectionIntervalMs, bandwidthFactor, sampleQueueLength, instanceSampleQueueLength);
        } else {
            this.bandwidthMeter = new DefaultBandwidthMeter();
        }

        //adaptive loadcontrol
        if(useCustomLoadControl) {
            // Defaults are a 15 s minimum buffer, a 30 s maximum buffer, 100 ms of buffer to start
            // playback and 5 s to resume after a rebuffer.
            int minBufferDefault = this.settings.getConfig().getInt("exo_min_buffer_ms", 15000);
            int minBufferMs = this.settings.yConfigManager.getDefaultReader().getInt("exo_min_buffer_ms", minBufferDefault);
            int maxBufferDefault = this.settings.getConfig().getInt("exo_max_buffer_ms", 30000);
            int maxBufferMs = this.settings.yConfigManager.getDefaultReader().getInt("exo_max_buffer_ms", maxBufferDefault);
            int bufferForPlaybackDefault = this.settings.getConfig().getInt("exo_buffer_for_playback_ms", 100);
            // The two playback-start values are read as int and widened to long for
            // AdaptiveLoadControl.
            long bufferForPlaybackMs = this.settings.yConfigManager.getDefaultReader().getInt("exo_buffer_for_playback_ms", bufferForPlaybackDefault);
            int bufferAfterRebufferDefault = this.settings.getConfig().getInt("exo_buffer_for_playback_after_rebuffer_ms", 5000);
            long bufferAfterRebufferMs = this.settings.yConfigManager.getDefaultReader().getInt("exo_buffer_for_playback_after_rebuffer_ms", bufferAfterRebufferDefault);
            this.loadControl = new AdaptiveLoadControl(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferAfterRebufferMs, this.bandwidthTracker);
        } else {
            this.loadControl = new DefaultLoadControl();
        }

        String userAgent = Util.getUserAgent(context, "Android-VideoSdk");
        // Whichever meter exists listens to HTTP transfers, so its estimates come from the bytes
        // the data sources below actually download.
        TransferListener bufferTracker = useCustomBandwidthMeter ? bandwidthTracker : bandwidthMeter;
        List<Interceptor> interceptors = new ArrayList();
        ClientInfo clientInfo = SdkCore.getInstance().appComponents.getSettingsAds();
        interceptors.add(new VideoHttpInterceptor(this.settings, clientInfo));
        TelemetryTracker telemetryTracker = TelemetryTracker.InstanceHolder.INSTANCE;
        telemetryTracker.loadEnabled(this.context);
        // The retry count is read from the local config only, defaulting to 6; the remote reader
        // is not consulted here.
        interceptors.add( RetryInterceptor.create(context, telemetryTracker, this.settings.getConfig().getInt("exo_okhttp_retry_count", 6)));
        OkHttpClient httpClient = HttpClientFactory.create(interceptors);
        // Request chain: an OkHttp client with the SDK header and retry interceptors, then an HTTP
        // source factory carrying the user agent, the meter and the headers given now, then
        // CachingDataSourceFactory. Every source a media source opens therefore passes through the
        // cache routing first.
        DataSource.Factory httpFactory = new YOkHttpDataSourceFactory(httpClient, userAgent, bufferTracker, null, requestHeaders);
        this.dataSourceFactory = new CachingDataSourceFactory(this.context,httpFactory);
        this.playerView = playerView;
        this.playerViewListener = createPlayerViewListener();
        this.playerView.addListener(this.playerViewListener);
        // The view stays hidden until onRenderedFirstFrame shows it.
        this.playerView.setVisible(false);
        this.timerHandler = new Handler();
        if (this.player == null) {
            TrackSelection.Factory factory ;
            // Four combinations: either the SDK's AdaptiveTrackSelection2 factory, fed config
            // timings, the load control and the ABR analytics mode, or ExoPlayer's
            // AdaptiveTrackSelection. Each is paired with whichever bandwidth meter was built.
            if(useCustomAdaptation) {
                if (useCustomBandwidthMeter) {
                    this.settings.getMaxInitialBitrateBps();
                    factory = new AdaptiveTrackSelection2.AdaptiveTrackSelectionFactory(handler, this, this.bandwidthTracker, this.settings.getMinDurQualityIncreaseMs(), this.settings.getMinDurQualityIncreaseAfterRebufferMs(), this.settings.getMaxDurQualityDecreaseMs(), this.settings.getMinDurationToRetainAfterDiscardMs(), this.loadControl, this.settings.getAbrAnalyticsMode());
                } else {
                    this.settings.getMaxInitialBitrateBps();
                    factory = new AdaptiveTrackSelection2.AdaptiveTrackSelectionFactory(handler, this, this.bandwidthMeter, this.settings.getMinDurQualityIncreaseMs(), this.settings.getMinDurQualityIncreaseAfterRebufferMs(), this.settings.getMaxDurQualityDecreaseMs(), this.settings.getMinDurationToRetainAfterDiscardMs(), this.loadControl, this.settings.getAbrAnalyticsMode());
                }
            } else {
                if(useCustomBandwidthMeter) {
                    factory = new AdaptiveTrackSelection.Factory(this.bandwidthTracker);
                } else {
                    factory = new AdaptiveTrackSelection.Factory(this.bandwidthMeter);
                }
            }
            // 2. Create a default TrackSelector
            this.trackSelector = new DefaultTrackSelector(factory);


            // 3. Create the player
            this.player = ExoPlayerFactory.newSimpleInstance(context, this.trackSelector, loadControl,null,0);
            this.player.addListener(this);
            this.player.setVideoListener(this);
            // playWhenReady is still true here, so playback begins as soon as a prepared source is
            // ready unless setAutoPlay(false) comes first.
            this.player.setPlayWhenReady(this.playWhenReady);
        }

    }

    /**
     * Delegates all setup to the first constructor, then stores the listeners; player callbacks
     * that read them, such as onBandwidthSample, see null until these assignments run.
     */
    public ExoVideoPlayer(Context context, BaseVideoView playerView, MessageListener messageListener,
                          CaptionListener captionListener, PlaybackListener playbackEvents,
                          PlayerStateListener stateListener, PositionListener positionListener,
                          ResultListener resultListener, String videoId, Map<String, String> requestHeaders) {
        this(context, playerView, videoId, requestHeaders);
        this.messageListener = messageListener;
        this.captionListener = captionListener;
        this.playbackEvents = playbackEvents;
        this.stateListener = stateListener;
        this.positionListener = positionListener;
        this.resultListener = resultListener;
    }

    public final BaseVideoView getVideoView() {
        return this.playerView;
    }

    /**
     * Maps view surface events onto the player. A new surface is attached, a released one is
     * detached and the view hidden, and a stop goes to the onSurfaceUnavailable hook, which does
     * nothing here but can be overridden.
     */
    protected BaseVideoView.SurfaceListener createPlayerViewListener() {
        return new BaseVideoView.SurfaceListener() {
            @Override
            public final void onStart() {
            }

            @Override
            public final void onSurfaceChanged(Surface surface) {
                ExoVideoPlayer.this.setSurface(surface);
            }

            @Override
            public final void onRelease() {
                ExoVideoPlayer.this.clearSurface();
            }

            @Override
            public final void onStop() {
                ExoVideoPlayer.this.onSurfaceUnavailable();
            }

            @Override
            public final void onVisibilityChanged(boolean isForeground) {
            }
        };
    }

    protected void onSurfaceUnavailable() {
    }

    public final void setSurface(Surface surface) {
        this.surface = surface;
        this.applySurface();
    }

    /**
     * Passing a null surface detaches video output from the player, and the view stays hidden
     * until the next rendered frame.
     */
    public final void clearSurface() {
        this.surface = null;
        this.applySurface();
        this.playerView.setVisible(false);
    }

    private void applySurface() {
        if (this.player != null) {
            this.player.setVideoSurface(this.surface);
        }

    }

    /**
     * Negative positions are never passed to the player. Either way, if no surface is attached
     * (for example after clearSurface), the view's current surface is reattached.
     */
    public final void seekTo(long milliseconds) {
        if (milliseconds >= 0L) {
            this.player.seekTo(milliseconds);
        }
        if (surface == null) {
            setSurface(playerView.getSurface());
        }
    }

    /**
     * Builds the media source only; the caller must pass it to player.prepare. Type 2 builds an
     * HLS source that also receives query, type 3 builds a progressive source with the default
     * extractors, and any other value throws IllegalStateException. Both use the caching data
     * source factory and report events to this object on handler.
     */
    public final void prepareSource(String source, int sourceType, String query) {
        this.playerView.setVisible(false);
        Uri uri = Uri.parse(source);

        switch (sourceType) {
            case 2: {
                this.mediaSource = new YHlsMediaSource(uri, dataSourceFactory, handler, this,query);
                break;
            }
            case 3: {
                this.mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), handler, this);
                break;
            }
            default: {
                throw new IllegalStateException("Unsupported type: " + sourceType);
            }
        }
    }

    /**
     * HLS (an .m3u8 path) is prepared as type 2, anything else as a progressive file (type 3).
     */
    @Override
    public final void setDataSource(String url) {
        String path = Uri.parse(url).getPath();
        prepareSource(url, path != null && path.endsWith(".m3u8") ? 2 : 3, null);
        this.player.prepare(this.mediaSource);
        onSourceSet();
    }

    /**
     * Stored even without a player, and applied at once when a player exists.
     */
    @Override
    public final void setAutoPlay(boolean autoPlay) {
        this.playWhenReady = autoPlay;
        if (this.player != null) {
            this.player.setPlayWhenReady(autoPlay);
        }
    }

    /**
     * Needs a live player, since release sets player to null; the onPlayWhenReady hook then
     * receives the new value.
     */
    @Override
    public final void play() {
        this.player.setPlayWhenReady(true);
        onPlayWhenReady(true);
    }

    @Override
    public final void pause() {
        this.player.setPlayWhenReady(false);
        onPlayWhenReady(false);
    }

    /**
     * Reports the play-when-ready flag, not actual rendering, so it is true while buffering and
     * false after release.
     */
    @Override
    protected final boolean isEnginePlaying() {
        return this.player != null && this.player.getPlayWhenReady();
    }

    /**
     * Back to a player without a source, ready for setDataSource.
     */
    @Override
    public final void reset() {
        // stop keeps the player instance, so isReleased stays false; clearing mediaSource means
        // the next setDataSource must build and prepare a new source.
        this.player.stop();
        this.mediaSource = null;
        state.state = ExoPlayerState.IDLE;
    }

    /**
     * Only release sets player to null, so this is true only after release.
     */
    @Override
    public final boolean isReleased() {
        return this.player == null;
    }

    @Override
    public final void setTitle(String title) {
        this.videoId = title;
    }

    @Override
    public final void clearTitle() {
        this.videoId = null;
    }

    /**
     * Replaces only this field; the HTTP source factory built in the constructor keeps the map it
     * was handed then.
     */
    @Override
    public final void setMetadata(Map<String, String> metadata) {
        this.requestHeaders = metadata;
    }

    @Override
    public final void clearMetadata() {
        this.requestHeaders = null;
    }

    @Override
    public final long getCurrentPosition() {
        return this.player == null ? 0L : this.player.getCurrentPosition();
    }

    /**
     * C.TIME_UNSET, which ExoPlayer returns while the duration is unknown, and the released case
     * both map to 0.
     */
    @Override
    public final long getDuration() {
        long duration = this.player == null ? C.TIME_UNSET : this.player.getDuration();
        return duration == C.TIME_UNSET ? 0L : duration;
    }

    @Override
    public final void setVolume(float volume) {
        if (this.player != null) {
            this.player.setVolume(volume);
        }
    }

    /**
     * Last estimate stored by onBandwidthSample, 0 before the first sample.
     */
    @Override
    public final long getObservedBitrate() {
        return bandwidthEstimate;
    }

    /**
     * -1 until the first video format change sets currentFormat.
     */
    @Override
    public final long getIndicatedBitrate() {
        return currentFormat != null ? currentFormat.bitrate : -1L;
    }

    @Override
    public final long getMaxAllowedBitrate() {
        return settings.getMaxInitialBitrateBps();
    }

    /**
     * The null checks let a second call skip what is already released. Removing timerHandler
     * callbacks stops queued TrackSwitchTimer ticks, which call getBufferAhead on the player that
     * is now null.
     */
    public final void release() {
        if (player != null) {
            player.release();
            player = null;
            trackSelector = null;
        }
        if (surface != null) {
            this.surface.release();
            this.surface = null;
        }
        this.timerHandler.removeCallbacksAndMessages(null);
        if(this.switchTimer != null) {
            switchTimer.stop();
        }
    }

    //hack to get ahold of adaptive track selectors
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        // Any timer from the previous selection is stopped before the new tracks are inspected.
        if (this.switchTimer != null) {
            this.switchTimer.stop();
        }
        MappingTrackSelector.MappedTrackInfo mappedInfo = this.trackSelector.getCurrentMappedTrackInfo();


        if (mappedInfo != null) {
            // Index i is the renderer index. Entries with nothing selected are null and fail the
            // instanceof test. Only an AdaptiveTrackSelection2 gets a timer, with its interval
            // read like the constructor's values and a default of 1000 ms.
            for (int i = 0; i < mappedInfo.length; ++i) {
                mappedInfo.getTrackGroups(i);
                TrackSelection track = trackSelections.get(i);
                if (track instanceof AdaptiveTrackSelection2) {
                    int intervalDefault = settings.getConfig().getInt("exo_switchmanager_timer_interval_ms", 1000);
                    int intervalMs = settings.yConfigManager.getDefaultReader().getInt("exo_switchmanager_timer_interval_ms", intervalDefault);
                    switchTimer = new TrackSwitchTimer(timerHandler, track, intervalMs);
                    switchTimer.start();
                }
            }
        }
    }

    private TrackSwitchTimer switchTimer;
    protected MediaSource mediaSource;
    protected Format currentFormat;
    /**
     * Latest bitrate estimate from onBandwidthSample.
     */
    protected long bandwidthEstimate;
    /**
     * Periodically pushes the current buffered-ahead duration into an adaptive track selection,
     * converting milliseconds to the microseconds that updateSelectedTrack takes.
     */
    private final class TrackSwitchTimer extends RepeatingTimer {
        private final TrackSelection track;
        private final int intervalMs;

        public TrackSwitchTimer(Handler handler, TrackSelection track, int intervalMs) {
            super(handler);
            this.track = track;
            this.intervalMs = intervalMs;
        }

        @Override
        public final void start() {
            super.start();
        }

        @Override
        public final void stop() {
            super.stop();
        }

        @Override
        public final long getIntervalMs() {
            return this.intervalMs;
        }

        @Override
        protected final void onTick() {
            // E.g. a position of 10,000 ms and a buffered position of 14,500 ms give 4,500 ms,
            // passed on as 4,500,000 µs.
            long bufferDurationUs = getBufferAhead() * 1000L;
            this.track.updateSelectedTrack(bufferDurationUs);
            super.start();
        }
    }

    /**
     * Milliseconds of media buffered beyond the play position; needs a live player.
     */
    public long getBufferAhead() {
        long startPos = this.player.getCurrentPosition();
        long bufferToPos = this.player.getBufferedPosition();
        return bufferToPos - startPos;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Type 1 is ExoPlayer's renderer error type, the only one for which getRendererException
        // applies; afterwards String.valueOf turns a missing message into the text null.
        if (error.type == 1) {
            Exception cause = error.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException = (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.decoderName == null) {
                    decoderInitializationException.getCause();
                }
            }
        }
        // A player error ends playback as a failed load does, so the listeners are told.
        failPlayback(String.valueOf(error.getMessage()));
    }

    /**
     * Forwards the decoded size, rotation and pixel ratio so the view can lay out the picture.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.playerView.setDimensions(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    /**
     * Shows the view that the constructor, prepareSource and clearSurface hid.
     */
    @Override
    public void onRenderedFirstFrame() {
        this.playerView.setVisible(true);
        this.firstFrameRendered = true;
    }

    /**
     * Stores the estimate for getObservedBitrate and getBandwidthEstimate, and forwards it with
     * the byte count to positionListener when one is set.
     */
    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        this.bandwidthEstimate = bitrateEstimate;
        if (positionListener != null) {
            positionListener.onProgress(bitrateEstimate, bytes);
        }
    }

    public final long getBandwidthEstimate() {
        return bandwidthEstimate;
    }

    private Surface surface;
    private LoadControl loadControl;
    /**
     * Set only when the custom bandwidth meter is enabled.
     */
    private CustomBandwidthMeter bandwidthTracker;
    private boolean useCustomAdaptation;
    private boolean useCustomBandwidthMeter;
    private boolean useCustomLoadControl;
    /**
     * Set only when the custom bandwidth meter is disabled.
     */
    private DefaultBandwidthMeter bandwidthMeter;
    private MappingTrackSelector trackSelector;
    protected SimpleExoPlayer player;

    @Override
    public void onDownstreamFormatChanged(int trackType, Format format, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {
        // Only track type 2, ExoPlayer's video type, updates currentFormat, so getIndicatedBitrate
        // ignores audio format switches.
        if(trackType == 2) {
            new StringBuilder().append("Bitrate switch to ").append(format.bitrate);
            this.currentFormat = format;
        }

    }

    /**
     * Keeps the latest selection event and forwards it to resultListener when one is set.
     */
    @Override
    public void onSelectionChanged(MediaEvent playbackListener) {
        this.playbackListener = playbackListener;
        if (resultListener != null) {
            resultListener.onMediaEvent(playbackListener);
        }
    }
}
