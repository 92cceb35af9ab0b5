/*
 * Hosts a windowed player made of a video presenter and an ad presenter that share one container.
 * The video presenter is the main presenter, and the hidden ad presenter is its session.
 * Play-state changes of the video presenter drive startTransition, which swaps overlays in an
 * OverlayManager, while updateWindowState folds the states of both presenters into one
 * presentation state. notifyDismissed creates the overlay manager lazily and isPushing fills it;
 * this class supplies containers to it through getContainer. setOverlayVisible records the
 * caller's choice in playWhenReady so later transitions can apply it again.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.PlayerConstants;
import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.playback.PlayerControls;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.CompletedOverlay;
import com.yahoo.mobile.client.android.yvideosdk.ui.ErrorOverlay;
import com.yahoo.mobile.client.android.yvideosdk.ui.OverlayContainer;
import com.yahoo.mobile.client.android.yvideosdk.ui.OverlayEntry;
import com.yahoo.mobile.client.android.yvideosdk.ui.OverlayManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.OverlayType;
import com.yahoo.mobile.client.android.yvideosdk.ui.PreRollOverlay;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.Iterator;
import java.util.Map;

public class WindowedPresentation extends Presentation implements OverlayEntry.ContainerProvider {
    private static final String TAG = WindowedPresentation.class.getSimpleName();

    protected VideoPresenter windowedPresentation;
    protected AdPresenter lightboxPresentation;
    protected OverlayManager overlayManager;

    /**
     * Set when the ad presenter is released, and cleared when the video presenter is next
     * attached.
     */
    boolean transitioning = false;
    /**
     * Created lazily by isPopping and shared by every overlay that isPushing registers.
     */
    private PlayerControls stateListener;
    private int initialMode = PlayerConstants.ViewMode.INLINE;
    /**
     * Last value passed to setOverlayVisible. startTransition and the ad presenter's state-3
     * handler reuse it.
     */
    private boolean playWhenReady;

    /**
     * Registers an ActivityStateListener and a click host whose onClose builds a FullscreenPlayer
     * on the same host, then creates both presenters.
     */
    public WindowedPresentation(final Activity activity, FrameLayout container,
        final String driverName) {
        super(activity, driverName);
        tag = "windowed";
        addObserver(new StateListener.ActivityStateListener(activity));
        setClickListener(new UiHost.ContextUiHost(activity) {
            @Override
            public final void onClose() {
                new FullscreenPlayer(activity, WindowedPresentation.this.getName())
                        .setHost(WindowedPresentation.this.presentationHost);
            }
        });
        initPresentations(container);
    }

    /**
     * Leaves the presenters unset. A subclass using this constructor must call initPresentations
     * before anything reaches windowedPresentation or lightboxPresentation.
     */
    protected WindowedPresentation(Context context, String driverName) {
        super(context, driverName);
    }

    /**
     * Order matters here. The container is set first, both presenters are built on it, and only
     * then are the session link, listeners and main presenter assigned.
     */
    protected final void initPresentations(FrameLayout container) {
        setContainer(container);
        lightboxPresentation = new AdPresenter(this, container);
        lightboxPresentation.applyAdData(PlayerControlOptions.defaults().setSeekingEnabled(false).build());
        lightboxPresentation.addListener(new VideoPresenter2.PresenterListener.PresenterListenerAdapter() {
            @Override
            public final void onPresenterReleased(VideoPresenter2 presenter) {
                transitioning = true;
            }

            @Override
            public final void onPlaybackStateChanged(VideoPresenter2 presenter, int playbackState, int displayState) {
                // When the ad presenter reaches state 3, any overlay on screen is removed and the
                // stored playWhenReady choice is applied again.
                if (playbackState == 3 && overlayManager != null) {
                    overlayManager.hideOverlay();
                    overlayManager.setOverlaysVisible(true);
                    WindowedPresentation.this.setOverlayVisible(playWhenReady);
                }
            }
        });
        windowedPresentation = new VideoPresenter(this, container);
        windowedPresentation.applyAdData(PlayerControlOptions.defaults().setSeekingEnabled(false).build());
        windowedPresentation.addListener(new VideoPresenter2.PresenterListener.PresenterListenerAdapter() {
            @Override
            public final void onPresenterAttached(VideoPresenter2 presenter) {
                if (transitioning) transitioning = false;
            }

            @Override
            public final void onPlaybackStateChanged(VideoPresenter2 presenter, int playbackState, int displayState) {
                // Every play-state change of the video presenter selects its overlay.
                WindowedPresentation.this.startTransition(playbackState);
            }
        });
        // Errors reported through the video presenter's playback listener hide all overlays.
        windowedPresentation.playbackListener.addListener(new PlayerEventListener());
        windowedPresentation.session = lightboxPresentation;
        // State changes of the ad presenter also update the combined window state.
        lightboxPresentation.addListener(createPresenterListener());
        lightboxPresentation.hideView();
        setPresenter(windowedPresentation);
    }

    @Override
    public final void setOverlayVisible(boolean visible) {
        playWhenReady = visible;
        // Passes true only when visibility is requested and no manager overlay is showing.
        // Example: true with the error overlay up passes false, while playWhenReady still records
        // true.
        super.setOverlayVisible(!(overlayManager != null && overlayManager.isOverlayVisible()) && visible);
    }

    /**
     * Does nothing until notifyDismissed has created the overlay manager. The current overlay is
     * hidden first. States 1, 3, 4, 5 and 6 then map to PRE_PLAY, PLAYING, PAUSED, COMPLETED and
     * ERROR, and any other state is only logged.
     */
    protected final void startTransition(int playState) {
        if (overlayManager != null) {
            Log.debug(TAG, "play state is " + playState);
            overlayManager.hideOverlay();

            switch (playState) {
                case 1:
                    overlayManager.showOverlay(OverlayType.PRE_PLAY);
                    break;
                case 3:
                    overlayManager.setOverlaysVisible(true);
                    overlayManager.showOverlay(OverlayType.PLAYING);
                    break;
                case 4:
                    overlayManager.showOverlay(OverlayType.PAUSED);
                    break;
                case 5:
                    // COMPLETED is shown only if a host exists and its playlist is not ready.
                    // Otherwise no overlay remains after hideOverlay.
                    if (presentationHost != null && !presentationHost.isPlaylistReady()) {
                        overlayManager.setOverlaysVisible(true);
                        overlayManager.showOverlay(OverlayType.COMPLETED);
                    }
                    break;
                case 6:
                    overlayManager.showOverlay(OverlayType.ERROR);
                    break;
                default:
                    Log.debug(TAG, String.format("Unsupported newState=%d in onPlayStateChanged()", playState));
                    break;
            }

            // Equivalent to playWhenReady and no overlay visible: the same rule as
            // setOverlayVisible, but playWhenReady is left unchanged.
            super.setOverlayVisible(!(overlayManager.isOverlayVisible() || !playWhenReady));
        }
    }

    /**
     * Checks in order. Either presenter in state 3 or 2 gives setState(1). Otherwise the video
     * presenter alone decides: 5 gives 4, 6 gives 3 and anything else gives 2. Example: the video
     * presenter in 6 with the ad presenter in 3 gives 1, and the ad presenter in 5 or 6 is never
     * considered.
     */
    protected final void updateWindowState() {
        int primaryState = windowedPresentation.playState;
        int secondaryState = lightboxPresentation.playState;

        if (primaryState == 3 || primaryState == 2 ||
            secondaryState == 3 || secondaryState == 2) {

            setState(1);

        } else if (primaryState == 5) {

            setState(4);

        } else if (primaryState == 6) {

            setState(3);

        } else {

            setState(2);

        }
    }

    @Override
    protected final VideoPresenter2.PresenterListener createPresenterListener() {
        return new VideoPresenter2.PresenterListener.PresenterListenerAdapter() {
            @Override
            public final void onPlaybackStateChanged(VideoPresenter2 presenter, int playbackState, int displayState) {
                // Keeps the adapter's default handling, then recomputes the combined state.
                super.onPlaybackStateChanged(presenter, playbackState, displayState);
                WindowedPresentation.this.updateWindowState();
            }
        };
    }

    final class PlayerEventListener extends PlaybackListener.PlaybackListenerSet {
        @Override
        public final void onError() {
            // The base set handles the error first, then every overlay is hidden.
            super.onError();
            if (overlayManager != null) {
                overlayManager.setOverlaysVisible(false);
            }
        }
    }

    @Override
    public final void setDisplayMode(int type) {
        super.setDisplayMode(type);
        windowedPresentation.view.setWindowState(type);
        lightboxPresentation.view.setWindowState(type);
    }

    @Override
    protected final void pausePlayback() {
        super.pausePlayback();
        // Ad-presenter captions stop with playback, and resumePlayback restarts them.
        lightboxPresentation.captionRenderer.stop();
    }

    @Override
    protected final void resumePlayback() {
        super.resumePlayback();
        lightboxPresentation.captionRenderer.start();
    }

    public final void resumeViews() {
        // Chrome fades, control refreshes and configs are applied to both presenters' views so
        // that they stay in step.
        windowedPresentation.view.fadeInChrome();
        lightboxPresentation.view.fadeInChrome();
    }

    public final void notifyPresented() {
        windowedPresentation.view.fadeOutChrome();
        lightboxPresentation.view.fadeOutChrome();
    }

    public final void setControlsVisible(boolean enabled) {
        windowedPresentation.refreshBitmap(enabled);
        lightboxPresentation.refreshBitmap(enabled);
    }

    public final void applyConfig(PlayerControlOptions config) {
        windowedPresentation.applyAdData(config);
        lightboxPresentation.applyAdData(config);
    }

    /**
     * Creates the overlay manager on the first call, with this object as its container provider,
     * and returns the same instance afterwards.
     */
    public final OverlayManager notifyDismissed() {
        if (overlayManager == null) {
            overlayManager = new OverlayManager(new OverlayEntry.OverlayHost(), this);
        }
        return overlayManager;
    }

    /**
     * Rebuilds the overlay set. Every registered overlay's view is removed and its entry dropped
     * through the iterator, which allows removal during iteration. Pre-play, error and completed
     * overlays are then added, all sharing the controls from isPopping. No PLAYING or PAUSED
     * overlay is registered here.
     */
    public final void isPushing() {
        OverlayManager nextOverlay = notifyDismissed();
        PlayerControls controls = isPopping();
        Iterator<Map.Entry<OverlayType, OverlayEntry>> it = nextOverlay.overlays.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<OverlayType, OverlayEntry> entry = it.next();
            OverlayType type = entry.getKey();
            OverlayEntry overlay = nextOverlay.overlays.get(type);

            if (overlay != null) {
                overlay.removeOverlayView();
            }

            Log.debug(OverlayManager.TAG, "Removing overlay with type " + entry.getKey());
            it.remove();
        }
        nextOverlay.addOverlay(new PreRollOverlay(controls), OverlayType.PRE_PLAY);
        nextOverlay.addOverlay(new ErrorOverlay(controls), OverlayType.ERROR);
        nextOverlay.addOverlay(new CompletedOverlay(controls), OverlayType.COMPLETED);
    }

    /**
     * Returns one lazily created controls object that resolves its target on each call: the video
     * presenter's playbackState, or the ad presenter's when that is null. With neither set, play
     * returns false, retry does nothing and getErrorCode returns null. Otherwise getErrorCode
     * gives the state number as text, so 6 becomes "6".
     */
    public final PlayerControls isPopping() {
        if (stateListener == null) {
            stateListener = new PlayerControls() {
                @Override
                public final boolean play() {
                    PlaybackControls controls = activeControls();
                    return controls != null && controls.play();
                }

                @Override
                public final void retry() {
                    PlaybackControls controls = activeControls();
                    if (controls != null) controls.retry();
                }

                @Override
                public final String getErrorCode() {
                    PlaybackControls controls = activeControls();
                    return controls != null ? Integer.toString(controls.getState()) : null;
                }

                private PlaybackControls activeControls() {
                    return WindowedPresentation.this.windowedPresentation.playbackState == null
                            ? WindowedPresentation.this.lightboxPresentation.playbackState
                            : WindowedPresentation.this.windowedPresentation.playbackState;
                }
            };
        }
        return stateListener;
    }

    /**
     * Inflates the overlay into this presentation's container, adds its view there and returns the
     * container. It returns null when there is no container, no overlay, or no view after
     * inflation.
     */
    @Override
    public final ViewGroup getContainer(OverlayContainer overlay) {
        FrameLayout container = this.container;

        if (container == null || overlay == null) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        overlay.inflateInto(inflater, container);

        View view = overlay.getView();
        if (view != null) {
            container.addView(view);
            return container;
        }

        return null;
    }

    /**
     * Acts only when the value changes: captions enablement on getPresenter's result becomes 2
     * when interactive and 0 otherwise.
     */
    @Override
    public final void setInteractive(boolean interactive) {
        if (this.interactive != interactive) {
            this.interactive = interactive;
            if (this.interactive) {
                getPresenter().setCaptionsEnablement(2);
            } else {
                getPresenter().setCaptionsEnablement(0);
            }
        }
    }

    public final VideoPresenter getWindowedPresentation() {
        return windowedPresentation;
    }

    public final AdPresenter getSecondaryPresentation() {
        return lightboxPresentation;
    }
}
