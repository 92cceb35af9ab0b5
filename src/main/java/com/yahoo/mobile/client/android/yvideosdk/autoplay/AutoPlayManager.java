/*
 * Drives inline autoplay for videos placed in FrameLayouts. attachPresentation tags each layout
 * with its options and video, then creates or rebinds a presentation. A Choreographer frame
 * callback then walks all live presentations once per requested frame and decides which to play,
 * pause, pop out or load next. Playback state is saved into a shared BitmapCache when views
 * detach, the manager stops or play is interrupted, and is restored on start or when a video is
 * bound again. start must come first, since it sets active, reads the network and registers the
 * connectivity receiver that stop unregisters. The network policy must also be 1 or 2, or nothing
 * autoplays.
 */
package com.yahoo.mobile.client.android.yvideosdk.autoplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.PlayerSink;
import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoState;
import com.yahoo.mobile.client.android.yvideosdk.VideoToolbox;
import com.yahoo.mobile.client.android.yvideosdk.YVideoInfo;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.AspectRatioFrameLayout;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.StateListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.VideoPresenter2;
import com.yahoo.mobile.client.android.yvideosdk.ui.scaling.AspectRatioFrameLayout2;
import com.yahoo.mobile.client.android.yvideosdk.util.WeakList;
import com.yahoo.mobile.client.share.logging.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * Subclasses supply newPresentation and may override the container factories and
 * updatePresentation; the type parameter fixes which Presentation subclass the frame pass and
 * lookups hand back.
 */
public abstract class AutoPlayManager<PresentationType extends Presentation> {
    public final android.support.v4.app.FragmentActivity activity;
    public View anchorView;
    public boolean enabled = true;
    /**
     * Defaults to 0, which isNetworkAllowed treats as never allowed, so autoplay stays off until
     * setNetworkPolicy chooses 1 (unmetered Wi-Fi) or 2 (any connection).
     */
    public int networkPolicy = 0;

    private static final String logTag = AutoPlayManager.class.getSimpleName();
    /**
     * Rebuilt on every frame pass from hosted presentations whose controller is in toolboxState 1;
     * only its first entry is asked to load.
     */
    private final ArrayList<Presentation> waitingPresentations;
    /**
     * Weakly held presentations made by createPresentation; these are the ones the frame pass,
     * start, stop and release iterate.
     */
    protected final WeakList<PresentationType> presentations;
    /**
     * Scratch rectangle reused by isMostlyVisible so each visibility check allocates nothing.
     */
    private final Rect visibleRect;
    protected final BitmapCache cache;
    protected final PlayerSink playerController;
    @Inject
    VideoRequests networkManager;
    /**
     * Set true in the constructor; while true, release empties the whole playback-state cache.
     */
    protected boolean evictOnRelease;
    /**
     * Separate weak list filled by registerPresentation and searched by video id when a layout
     * attaches, so a new layout can reuse an existing controller.
     */
    private final WeakList<Presentation> registeredPresentations;
    private Choreographer.FrameCallback frameCallback;
    private NetworkInfo networkInfo;
    private ConnectivityManager connectivityManager;
    private AutoPlayManager<PresentationType>.NetworkChangeReceiver networkReceiver;
    private IntentFilter networkFilter;
    private boolean muted;
    /**
     * Keeps at most one frame callback posted; doFrame clears it first so the pass itself can
     * request the next frame.
     */
    private boolean frameScheduled = false;
    /**
     * True between start and stop; doFrame does nothing while it is false.
     */
    boolean active = false;
    /**
     * attachPresentation merges defaultExtras and then these extras into each new presentation.
     */
    private Map<String, Object> extras = null;
    private Map<String, Object> defaultExtras = null;

    private AutoPlayManager(android.support.v4.app.FragmentActivity activity, PlayerSink playerController) {
        this.visibleRect = new Rect();
        this.presentations = new WeakList<>();
        this.registeredPresentations = new WeakList<>();
        this.waitingPresentations = new ArrayList<>();

        this.activity = activity;
        this.playerController = playerController;
        // One autoplay pass. At most one presentation is popped out, paused or handed back from a
        // pop-out per pass; each such change requests another frame and returns, so the list
        // settles over several frames.
        this.frameCallback = new Choreographer.FrameCallback() {
            public final void doFrame(long frameTimeNanos) {
                AutoPlayManager.this.frameScheduled = false;
                if (!AutoPlayManager.this.active) {
                    return;
                }

                boolean playingAny = false;
                boolean pendingPlayAny = false;
                PresentationType playPresentation = null;

                // Cleared here so queued presentations from earlier passes never carry over.
                AutoPlayManager.this.waitingPresentations.clear();

                for (PresentationType presentation : AutoPlayManager.this.presentations.liveElements()) {
                    SdkViewController controller = presentation.presentationHost;
                    // Presentations without a host controller take no part, not even in the
                    // playing counts.
                    if (null == controller) {
                        continue;
                    }

                    final boolean mostlyVisible = AutoPlayManager.this.isMostlyVisible(presentation);
                    final boolean playerIsShowing = AutoPlayManager.this.playerController.isShowing();
                    final boolean isPlaying = controller.isPlaying();
                    final boolean hasPendingPlay = !isPlaying && controller.isWillPlayWhenReady();
                    final boolean hasPendingRequest = (1 == controller.toolboxState);
                    final int state = controller.toolboxState;

                    if (AutoPlayManager.isAutoPlayConfigured()) {
                        if (presentation.hasPendingRequest) {
                            boolean currentPopOut = AutoPlayManager.this.playerController.currentPopOut != null
                                    && presentation != null
                                    && presentation.equals(AutoPlayManager.this.playerController.currentPopOut.parentPresentation);
                            // When the pop-out belongs to this presentation and the inline view is
                            // ready, not prefetched and more than 70% visible again, the pop-out
                            // is dismissed and the pass ends so the next frame sees the restored
                            // state.
                            if (currentPopOut
                                    && presentation.isReady
                                    && !controller.isPrefetched
                                    && mostlyVisible) {
                                AutoPlayManager.this.playerController.dismiss();
                                presentation.hasPendingRequest = false;
                                AutoPlayManager.this.requestUpdate();
                                return;
                            }
                        }
                    }

                    AutoPlayManager.this.updatePresentation(presentation, AutoPlayManager.this.active);

                    playingAny |= isPlaying;
                    pendingPlayAny |= hasPendingPlay;

                    if (presentation.isHosted()) {
                        // The presentation may stay as it is when it is idle (neither playing nor
                        // about to play), or when it is mostly visible, no player is showing and
                        // the policy allows the network. Example: playing, 80% visible, on metered
                        // Wi-Fi with policy 1 makes isNetworkAllowed false, so it falls through to
                        // be popped out or paused.
                        if ((!isPlaying && !hasPendingPlay)
                                || (mostlyVisible && !playerIsShowing && AutoPlayManager.this.isNetworkAllowed())) {
                            // Only the first idle, visible presentation becomes the play candidate
                            // and later qualifying ones are skipped; one that does not qualify
                            // joins the load queue only if its controller is in toolboxState 1.
                            if (mostlyVisible && !playerIsShowing && !isPlaying) {
                                if (null == playPresentation) {
                                    playPresentation = presentation;
                                }
                            }
                            else if (hasPendingRequest) {
                                AutoPlayManager.this.waitingPresentations.add(presentation);
                            }

                            continue;
                        }

                        // Out of view or no longer allowed to play: with pop-out enabled, no
                        // player showing and a ready, unprefetched video, playback moves into a
                        // pop-out bound to the same controller, and hasPendingRequest marks it for
                        // the return path above.
                        if (AutoPlayManager.isAutoPlayConfigured()
                                && !playerIsShowing
                                && presentation.isReady
                                && !controller.isPrefetched) {
                            presentation.hasPendingRequest = true;
                            AutoPlayManager.this.playerController.addPopOutView(
                                    -1,
                                    -1,
                                    controller);
                            AutoPlayManager.this.playerController.currentPopOut.bindHost(controller);
                            AutoPlayManager.this.playerController.currentPopOut.container.setContentDescription(
                                    controller.getExperienceName());
                            controller.play();
                            AutoPlayManager.this.playerController.notifyListeners();
                        }
                        else {
                            // Otherwise playback is paused; state is cached only when the
                            // controller was actually playing, not merely waiting to play.
                            controller.pause();
                            if (!hasPendingPlay) {
                                AutoPlayManager.this.cacheVideo(controller);
                            }
                        }

                        AutoPlayManager.this.requestUpdate();
                        return;
                    }
                }

                // The enabled flag and network policy gate only the start of new playback; the
                // pausing and pop-out steps above run regardless.
                if (!AutoPlayManager.this.canAutoPlay()) {
                    return;
                }

                // Starts the candidate only when nothing is already playing: a host whose retries
                // are exhausted is retried, otherwise stopPresentation is called. The pass then
                // counts as having a pending play, so no queued load starts alongside it.
                if (!playingAny && null != playPresentation) {
                    VideoToolbox controller = playPresentation.presentationHost;
                    if (controller.videoInfo != null) {
                        String v = controller.videoInfo.getVideoIdOrUrl();
                    }

                    if (playPresentation.presentationHost.retriesExhausted) {
                        playPresentation.presentationHost.retry();
                    }
                    else {
                        AutoPlayManager.this.stopPresentation(playPresentation);
                    }

                    pendingPlayAny = true;
                }

                // When nothing plays or is about to play, the first queued presentation is asked
                // to load, one per pass.
                if (!pendingPlayAny && AutoPlayManager.this.waitingPresentations.size() > 0) {
                    AutoPlayManager.this.waitingPresentations.get(0).presentationHost.loadVideo2();
                }
            }
        };

        this.connectivityManager = (ConnectivityManager) this.activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        this.networkReceiver = new NetworkChangeReceiver();
        this.networkFilter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // The cache starts empty and release clears it by default.
        this.evictOnRelease = true;
        this.cache = new BitmapCache();

        // Listed by weak reference, so this listener entry alone does not keep the manager
        // reachable.
        playerController.listeners.add(new WeakReference(this));

        // Fills networkManager through the app component; the double cast only widens the generic
        // type for this call.
        SdkCore.getInstance().appComponents.injectPresenter((AutoPlayManager<Presentation>) (AutoPlayManager) this);
    }

    public AutoPlayManager(android.support.v4.app.FragmentActivity activity) {
        // Delegates through the byte-argument constructor, which passes the SdkCore session as the
        // player controller.
        this(activity, (byte) 0);
    }

    private AutoPlayManager(android.support.v4.app.FragmentActivity activity, byte dummy) {
        this(activity, SdkCore.getInstance().getSession());
    }

    /**
     * Returns the first registered presentation whose host shows the given video id or URL, or
     * null; videoId must not be null since equals is called on it.
     */
    private Presentation findRegisteredPresentation(String videoId) {
        for (Presentation candidate : registeredPresentations.liveElements()) {
            VideoToolbox controller = candidate.presentationHost;
            if (controller != null && controller.videoInfo != null
                    && videoId.equals(controller.videoInfo.getVideoIdOrUrl())) {
                return candidate;
            }
        }
        return null;
    }

    private void evictVideo(SdkViewController controller) {
        // Uses the same title key as cacheVideo; a null or empty key removes nothing.
        String key = BitmapCache.getVideoTitle(controller);
        if (!TextUtils.isEmpty(key)) {
            cache.remove(key);
        }
    }

    private SdkViewController createController() {
        SdkViewController controller = SdkViewController.create(activity);
        // New controllers start idle, before bindVideo loads anything into them.
        controller.enterIdleState();
        return controller;
    }

    public final void requestUpdate() {
        scheduleUpdate();
    }

    protected final void scheduleUpdate() {
        // Posting only when no callback is pending means any number of requests within one frame
        // produce a single doFrame call.
        if (!frameScheduled) {
            frameScheduled = true;
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    public final void cacheVideo(SdkViewController controller) {
        // Snapshots the controller's playback state under its title key, replacing any earlier
        // entry; nothing is stored when the key or the snapshot is null.
        String key = BitmapCache.getVideoTitle(controller);
        if (key != null) {
            VideoState state = controller.buildPlaybackEvent(720);
            if (state != null) {
                if (cache.get(key) != null) {
                    cache.remove(key);
                }
                cache.put(key, state);
            }
        }
    }

    public final void cacheAsset(VideoState state) {
        // Stores an externally built state under its own title; states with a null or empty title
        // are ignored.
        if (state != null && !TextUtils.isEmpty(state.getTitle())) {
            if (cache.get(state.getTitle()) != null) {
                cache.remove(state.getTitle());
            }
            cache.put(state.getTitle(), state);
        }
    }

    public final boolean canAutoPlay() {
        // Both the enabled flag and the network policy must allow it; bindVideo also copies this
        // value into each controller it binds.
        return enabled && isNetworkAllowed();
    }

    public boolean isNetworkAllowed() {
        // networkInfo is null before start and after stop, so every policy reports no network
        // while the manager is inactive.
        boolean connected = (networkInfo != null && networkInfo.isConnected());
        boolean wifi = false;

        // 1: connected to unmetered Wi-Fi only, 2: any connection
        switch (networkPolicy) {
            case 1:
                // Wi-Fi alone is not enough: a metered active network fails policy 1.
                wifi = (networkInfo != null
                        && networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                        && !connectivityManager.isActiveNetworkMetered());

                return connected && wifi;
            case 2:
                return connected;
            // Policy 0, the default, and any unknown value block autoplay.
            default:
                return false;
        }
    }

    public final void stop() {
        // A second stop, or stop before start, returns here, so the receiver is unregistered only
        // once; unregisterReceiver throws for a receiver that is not registered.
        if (!active) return;

        active = false;
        // Cleared so isNetworkAllowed reports false until start reads the network again.
        networkInfo = null;

        activity.unregisterReceiver(networkReceiver);

        for (Presentation presentation : presentations.liveElements()) {
            SdkViewController controller = presentation.presentationHost;
            boolean playing = null != controller && presentation.isHosted();
            // A presentation in a transition, or with a hosted child, counts as locked and its
            // state is not cached.
            boolean locked = presentation.transitionState != 0
                    || (presentation.child != null && presentation.isHosted());

            if (playing) {
                playing &= !locked && (controller.isPlaying() || controller.isMediaPlayerStopped());
            }

            // Every presentation is disabled, but only hosted, unlocked ones that are playing or
            // stopped have their state cached for start to restore.
            presentation.setEnabled(false);

            if (playing) {
                cacheVideo(controller);
            }
        }
    }

    public final void start() {
        // Repeated starts return here, so the receiver is never registered twice.
        if (active) return;

        active = true;

        for (PresentationType presentation : presentations.liveElements()) {
            if (!presentation.isHosted()) continue;

            SdkViewController controller = presentation.presentationHost;

            // Only a controller that is not already playing gets its cached state back; a playing
            // one keeps its current position.
            if (!controller.isPlaying()) {
                VideoState state = null;
                String key = BitmapCache.getVideoTitle(controller);
                if (!TextUtils.isEmpty(key)) {
                    state = (VideoState) cache.get(key);
                }

                if (state != null) {
                    controller.applyPlaybackState(state, true, false);
                }
            }

            updatePresentation(presentation, true);
        }

        // The pass runs on a later frame, after networkInfo below has been read.
        scheduleUpdate();

        networkInfo = connectivityManager.getActiveNetworkInfo();
        // Registered here and unregistered in stop, so connectivity changes are tracked only while
        // active.
        activity.registerReceiver(networkReceiver, networkFilter);
    }

    public void release() {
        for (PresentationType presentation : presentations.liveElements()) {
            // Each presentation is disabled, dropped from the list, untagged from its parent
            // layout, stripped of its video and released.
            presentation.setEnabled(false);
            presentations.removeReferent(presentation);
            if (null != presentation.container) {
                FrameLayout parent = (FrameLayout) presentation.container.getParent();
                // The tag is cleared only if it still points to this presentation, so a newer
                // presentation's tag on the same layout survives.
                if (null != parent && parent.getTag(ResourceIds.ViewIds.autoplay_manager_container_tag_key) == presentation) {
                    parent.setTag(ResourceIds.ViewIds.autoplay_manager_container_tag_key, null);
                }
            }
            releaseVideo(presentation);
            presentation.release();
            scheduleUpdate();
        }

        // Both weak lists are emptied; with evictOnRelease set, all cached playback states go as
        // well.
        registeredPresentations.clear();
        presentations.clear();

        if (evictOnRelease) {
            cache.evictAll();
        }
    }

    /**
     * Accept changes to parameters that can interrupt playback.
     * <p/>
     * Parameters: {@link #enabled}, {@link #networkPolicy}
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Nothing is paused or started here; the next frame pass applies the change.
        requestUpdate();
    }

    /**
     * Accept changes to parameters that can interrupt playback.
     * <p/>
     * Parameters: {@link #enabled}, {@link #networkPolicy}
     */
    public final void setNetworkPolicy(int policy) {
        this.networkPolicy = policy;
        // Values other than 1 and 2 make isNetworkAllowed return false.
        requestUpdate();
    }

    protected FrameLayout createContainer(FrameLayout parent) {
        // Fills the parent in both directions; createPresentation uses it when the measured video
        // scale type is not 0.
        FrameLayout container = new AspectRatioFrameLayout2(parent.getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return container;
    }

    @Deprecated
    protected FrameLayout createAspectRatioContainer(FrameLayout parent) {
        // createPresentation uses this when the measured video scale type is 0.
        AspectRatioFrameLayout container = new AspectRatioFrameLayout(parent.getContext());
        // 16:9
        container.setAspectRatio(1.7777778F);
        container.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        return container;
    }

    /**
     * Creates the presentation for the given layout unless one is already tagged on it,
     * and adds its container to the layout.
     */
    protected PresentationType createPresentation(final FrameLayout frameLayout) {
        // Requires the options tag set by attachPresentation; a missing tag throws here.
        InputOptions options = (InputOptions) ((Pair) frameLayout.getTag(
                ResourceIds.ViewIds.autoplay_manager_options_tag_key)).first;
        FrameLayout container;
        if (options.getMeasuredVideoScaleType() == 0) {
            container = createAspectRatioContainer(frameLayout);
        }
        else {
            container = createContainer(frameLayout);
        }

        // A new container is built even when the layout already has a presentation; then only the
        // setup below is skipped, while the attach listener and addView still apply to the new
        // container.
        Presentation presentation = findPresentationByLayout(frameLayout);
        if (null == presentation) {
            presentation = newPresentation(container, options.getExperienceName());
            configurePresentation((PresentationType) presentation);
            // Tagging the layout is what findPresentationByLayout and the listeners below rely on
            // to find this presentation.
            frameLayout.setTag(ResourceIds.ViewIds.autoplay_manager_container_tag_key, presentation);
            presentation.addObserver(new StateListener.DelegatingStateListener() {
                @Override
                public final void onPlayerSwapped(Presentation source, Presentation other) {
                    // On a player swap the cached state for this controller is dropped; if
                    // autoplay is not allowed now, a playing or about-to-play controller is paused
                    // and its state cached afresh.
                    SdkViewController controller = source.presentationHost;
                    if (controller != null) {
                        AutoPlayManager.this.evictVideo(controller);
                        if (!AutoPlayManager.this.canAutoPlay()
                                && (controller.isPlaying() || controller.isWillPlayWhenReady())) {
                            controller.pause();
                            AutoPlayManager.this.cacheVideo(controller);
                        }
                    }
                }
            });

            VideoPresenter2.PresenterListener presenterListener = new VideoPresenter2.PresenterListener.PresenterListenerAdapter() {
                @Override
                public final void onPresenterDetached(VideoPresenter2 presenter) {
                    Presentation current = findPresentationByLayout(frameLayout);
                    if (current != null) {
                        SdkViewController controller = current.presentationHost;
                        if (controller != null && current.isHosted()
                                && (controller.isPlaying() || controller.isMediaPlayerStopped())) {
                            AutoPlayManager.this.cacheVideo(controller);
                            if (current.parentPresentation == null) {
                                controller.pause();
                            }
                        }
                    }
                }
            };
            VideoPresenter2 presenter = presentation.getPresenter();
            if (presenter != null) {
                presenter.addListener(presenterListener);
            }
            // Only newly created presentations join the weak list the frame pass iterates.
            presentations.add(new WeakReference<>((PresentationType) presentation));
        }

        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View view) {
                // The options are reread from the tag on each attach, so the latest
                // attachPresentation call wins.
                Pair tag = (Pair) frameLayout.getTag(ResourceIds.ViewIds.autoplay_manager_options_tag_key);
                InputOptions attachedOptions = (InputOptions) tag.first;
                YVideo video = (YVideo) tag.second;
                Presentation attached = findPresentationByLayout(frameLayout);
                if (attached != null && attachedOptions != null) {
                    SdkViewController controller = attached.presentationHost;
                    Presentation registered = AutoPlayManager.this.findRegisteredPresentation(attachedOptions.getVideoId());
                    // A missing host is taken from a registered presentation showing the same
                    // video id, else a fresh idle controller is made; bindVideo then sets it as
                    // host if still needed.
                    if (controller == null && registered != null && registered.presentationHost != null) {
                        controller = registered.presentationHost;
                        attached.bindHost(controller);
                    }
                    else if (controller == null) {
                        controller = AutoPlayManager.this.createController();
                    }
                    AutoPlayManager.this.bindVideo(controller, (PresentationType) attached, attachedOptions, video);
                    AutoPlayManager.this.updatePresentation((PresentationType) attached, AutoPlayManager.this.active);
                    AutoPlayManager.this.scheduleUpdate();
                }
            }

            @Override
            public final void onViewDetachedFromWindow(View view) {
                Presentation detached = findPresentationByLayout(frameLayout);
                if (detached != null && detached.presentationHost != null) {
                    // State is cached before releaseVideo, which may destroy the controller.
                    AutoPlayManager.this.cacheVideo(detached.presentationHost);
                    releaseVideo(detached);
                }
            }
        });

        // When a container factory returns the layout itself, it is not added to itself.
        if (frameLayout != container) {
            frameLayout.addView(container);
        }

        return (PresentationType) presentation;
    }

    public abstract PresentationType newPresentation(FrameLayout container, String experience);

    public static Presentation findPresentationByLayout(FrameLayout container) {
        // Returns the presentation tagged on the layout, or null when the tag is absent or of
        // another type.
        Object tag = container.getTag(ResourceIds.ViewIds.autoplay_manager_container_tag_key);

        if (tag instanceof Presentation) {
            return (Presentation) tag;
        }
        else {
            return null;
        }
    }

    protected final void registerPresentation(Presentation presentation) {
        // Makes the presentation's controller available for reuse by video id when another layout
        // attaches.
        registeredPresentations.add(new WeakReference<>(presentation));
    }

    /**
     * Binds the controller to the presentation and, when the presentation owns the controller,
     * loads the cached state, the given video or the video described by the options.
     */
    protected final void bindVideo(SdkViewController controller, PresentationType presentation, InputOptions options, YVideo video) {
        // These flags are set on every bind, even when the presentation does not own the
        // controller and the method returns early.
        controller.playRequested = true;

        if (controller.mediaPlayer != null) {
            controller.mediaPlayer.setAutoPlay(true);
        }

        controller.autoPlay = canAutoPlay();
        controller.isMuted = muted;
        controller.isVertical = options.getIsVertical();
        presentation.isLocked = options.isContinuousPlayEnabled();
        presentation.category = options.getLightboxVideosMode();

        // An existing host is kept; the given controller becomes host only when there is none.
        if (null == presentation.presentationHost) {
            presentation.setHost(controller);
        }

        presentation.onVideoChanged(video);
        presentation.loadImage(options.getPosterUrl());

        // Only the presentation that is the controller's active controls, and is not nested in a
        // parent, loads content; any other just updates its video and poster.
        if (!presentation.equals(controller.activeControls)
                || (controller.activeControls != null && controller.activeControls.parentPresentation != null)) {
            return;
        }

        // Cached state is looked up by the options' unique id. Source order: cached state first,
        // then the given YVideo, then the UUID or URL in the options.
        VideoState state = (VideoState) cache.get(options.getUniqueId());

        if (null != state) {
            controller.applyPlaybackState(state, true, false);
        }
        else if (null != video) {
            controller.setVideoInfo(YVideoInfo.fromVideoAndFormat(video, video.getPublisher()));
        }
        else {
            Log.debug(VideoToolbox.logTag, "load by InputOptions: " + options.toString());
            controller.inputOptions = options;

            controller.resetForNewLoad();

            // toolboxState 3 skips clearing and new video info but still reaches loadVideo2 below.
            if (3 != controller.toolboxState) {
                controller.clearVideo();
                controller.showLoading();

                if (options.getVideoUUid() != null) {
                    controller.setVideoInfo(YVideoInfo.fromVideoId(
                            options.getVideoUUid(), options.getMimeType()));
                }
                else if (options.getVideoUrl() != null) {
                    controller.setVideoInfo(YVideoInfo.fromUrl(options.getVideoUrl(), options.getMimeType() == 0
                            ? options.getMimeType() : 1));
                }
                else {
                    // With neither a UUID nor a URL, the empty state shows and toolboxState is set
                    // to 1, the value the frame pass queues as a pending request.
                    controller.showEmptyState();
                    controller.toolboxState = 1;
                }
            }

            controller.loadVideo2();
            controller.onAdPresenterReady();
        }
    }

    /**
     * Attaches a {@link com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation}
     * in a {@link FrameLayout} if one has not already been created.
     * If one is already attached, its video is bound again and its properties,
     * such as Scaling Mode, are reset.
     *
     * @return the {@link PresentationType} attached to this {@link FrameLayout}.
     */
    public PresentationType attachPresentation(FrameLayout frameLayout, InputOptions options, YVideo video) {
        // Set first, because createPresentation and the attach listener read the options and video
        // from this tag.
        frameLayout.setTag(
                ResourceIds.ViewIds.autoplay_manager_options_tag_key,
                Pair.create(options, video));

        Presentation presentation = findPresentationByLayout(frameLayout);
        if (null == presentation) {
            presentation = createPresentation(frameLayout);

            // Extras are merged into a sorted TreeMap, defaults first and then extras, so a key in
            // both takes the extras value. Example: defaults {a=1, b=2} and extras {b=3} give
            // {a=1, b=3}. With both null the presentation gets null.
            if (null == extras && null == defaultExtras) {
                presentation.extras = null;
            }
            else {
                Map<String, Object> map = new TreeMap<>();

                if (null != defaultExtras) {
                    map.putAll(defaultExtras);
                }
                if (null != extras) {
                    map.putAll(extras);
                }

                presentation.extras = map;
            }

            presentation.onVideoChanged(video);

            presentation.isLocked = options.isContinuousPlayEnabled();
            presentation.category = options.getLightboxVideosMode();
        }
        else {
            // An existing presentation with a host has the new options and video bound again; one
            // without a host only gets its scaling and enabled state refreshed.
            SdkViewController controller = presentation.presentationHost;

            if (controller != null) {
                bindVideo(controller, (PresentationType) presentation, options, video);
            }
        }

        // Scaling and aspect mode are reapplied on every call, for new and existing presentations
        // alike.
        presentation.setScalingMode(options.getMeasuredVideoScaleType());
        presentation.setAspectMode(options.getMeasuredImageScaleType());

        updatePresentation((PresentationType) presentation, active);
        requestUpdate();

        return (PresentationType) presentation;
    }

    public final PresentationType findPresentation(String videoUuid) {
        // Returns the first hosted live presentation whose host's video id or URL equals the
        // argument. TextUtils.equals treats two nulls as equal, so a null argument matches a
        // hosted presentation without video info.
        for (PresentationType candidate : presentations.liveElements()) {
            String uuid = candidate.presentationHost == null || candidate.presentationHost.videoInfo == null
                    ? null
                    : candidate.presentationHost.videoInfo.getVideoIdOrUrl();

            if (TextUtils.equals(uuid, videoUuid) && candidate.isHosted()) {
                return candidate;
            }
        }

        return null;
    }

    private static void releaseVideo(Presentation presentation) {
        // Only a hosted presentation with a controller is touched. A nested presentation is
        // dismissed; a top-level one drops its host before the controller is destroyed.
        SdkViewController controller = presentation.presentationHost;
        if (null == controller) return;
        if (!presentation.isHosted()) return;

        if (null != presentation.parentPresentation) {
            presentation.dismiss();
        }
        else {
            presentation.setHost(null);
            controller.destroy();
        }
    }

    public void configurePresentation(PresentationType presentation) {
        // Interactivity is set from the network policy at creation; subclasses may refresh it in
        // updatePresentation.
        presentation.setInteractive(isNetworkAllowed());
    }

    private static boolean isAutoPlayConfigured() {
        // Gates the pop-out paths in the frame pass on the SDK configuration.
        return (SdkCore.getInstance().getConfig().isPopOutEnabled());
    }

    protected void stopPresentation(PresentationType p) {
        // The frame pass calls this to start its chosen candidate; this base version calls play on
        // the host.
        p.presentationHost.play();
    }

    protected void updatePresentation(PresentationType p, boolean isActive) {
        // Enabled follows the manager's active flag; the overlay shows while the player controller
        // reports it is showing.
        p.setEnabled(isActive);
        p.setOverlayVisible(playerController.isShowing());
    }

    public boolean isMostlyVisible(PresentationType presentation) {
        View container = presentation.container;

        // A detached, parentless or hidden container counts as not visible.
        if (!ViewCompat.isAttachedToWindow(container) || container.getParent() == null || !container.isShown()) {
            return false;
        }

        if (!container.getLocalVisibleRect(visibleRect)) {
            return false;
        }

        // The visible height and width must each exceed 70% of the container's. Example: a
        // 1080x608 container with 1080x400 visible gives a height ratio of 0.66, so it is not
        // mostly visible.
        float percentH = (float) visibleRect.height() / container.getHeight();
        float percentW = (float) visibleRect.width() / container.getWidth();

        return percentH > 0.70f && percentW > 0.70f;
    }

    /**
     * Registered in start and unregistered in stop; each connectivity broadcast refreshes
     * networkInfo and posts a pass, so the policy is checked again.
     */
    final class NetworkChangeReceiver extends BroadcastReceiver {
        NetworkChangeReceiver() {}

        public final void onReceive(Context context, Intent intent) {
            AutoPlayManager.this.networkInfo = AutoPlayManager.this.connectivityManager.getActiveNetworkInfo();
            AutoPlayManager.this.scheduleUpdate();
        }
    }
}
