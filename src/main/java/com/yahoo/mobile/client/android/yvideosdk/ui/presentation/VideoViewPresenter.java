/*
 * An abstract presenter that builds the player's video view and the controller that drives its
 * chrome, then wires the two into the overlay it extends. The constructor asks the subclass for
 * the view and adds it to the given frame. It then asks the subclass for a controller over that
 * view and sets the starting window state. It attaches the fullscreen, closed-caption and pop-out
 * click handlers, and registers the controller's listeners for playback and buffering. Later
 * setter overrides pass each collaborator to the superclass and copy it into the matching
 * controller field. onStarted and onStopped show and hide the view, and caption-enabled changes
 * reach the controller through ViewCallback.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.PlayerConstants;
import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.VideoState;
import com.yahoo.mobile.client.android.yvideosdk.util.capabilities.CaptionSettings;
import com.yahoo.mobile.client.android.yvideosdk.listeners.DurationListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.BaseChromePresenter;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlayerChromeView;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlayerEventListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.YVideoViewImpl;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.concurrent.TimeUnit;

public abstract class VideoViewPresenter<ViewType extends PlayerChromeView, ControllerType extends BaseChromePresenter<ViewType>>
        extends PlayerOverlay {

    /**
     * Read once at construction from the SDK's app components, or null when those components are
     * absent; only the closed-caption click handler uses it.
     */
    final CaptionSettings adHelper;
    public ViewType view;
    ControllerType controller;
    /**
     * Log tag, taken from the class's simple name.
     */
    private final static String vField = VideoViewPresenter.class.getSimpleName();
    /**
     * Parent layout that receives the video view as its bottom child.
     */
    private FrameLayout frame;

    /**
     * Instantiates a new VideoViewPresenter instance.
     *
     */

    protected VideoViewPresenter(int playerId, Presentation p, FrameLayout frame) {
        super(playerId, p);
        this.frame = frame;
        adHelper =
                ((SdkCore.getInstance().appComponents != null) ? SdkCore.getInstance().appComponents
                        .getCaptionSettings() : null);
        // The view and controller are built only when no view is present yet.
        if (this.view == null) {
            Log.debug(vField, "init video view - adding video view to playbackViewContainer, position 0");
            // Subclass hook that supplies the video view, as its javadoc below describes.
            this.view = refreshCaptions();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            // Index 0 places the view beneath any children already in the frame, so overlays added
            // earlier stay on top; the params make it fill the frame, centred.
            this.frame.addView((View) this.view, 0, lp);
            // The inherited container points at the view's own group, so later overlay work
            // targets the video view rather than the outer frame.
            this.container = (FrameLayout) this.view.getAsViewGroup();
            if (controller == null) {
                this.controller = createController(view);
                // begin() reports the current view mode, which becomes the chrome's window state;
                // only FULLSCREEN and INLINE trigger an accessibility announcement, and any other
                // mode sets the state silently.
                int windowState = presentation.begin();
                this.controller.view.setWindowState(windowState);
                if (windowState == PlayerConstants.ViewMode.FULLSCREEN) {
                    this.controller.announcer.announceToFullscreen(this.controller.view.getFullScreenToggle());
                } else if (windowState == PlayerConstants.ViewMode.INLINE) {
                    this.controller.announcer.announceToWindowed(this.controller.view.getFullScreenToggle());
                }

                View.OnClickListener fullscreenListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UiHost host = presentation.getClickListener();
                        if (host != null) {
                            // The mode is read again at click time rather than captured, so the
                            // toggle follows whatever mode is current: from fullscreen it calls
                            // onFinish, otherwise onClose, and does nothing without a host.
                            if (presentation.begin() == PlayerConstants.ViewMode.FULLSCREEN) {
                                host.onFinish();
                            } else {
                                host.onClose();
                            }
                        }
                    }
                };
                this.controller.view.setFullScreenToggleClickListener(fullscreenListener);
                // The caption toggle starts out matching the inherited caption renderer's current
                // enabled state.
                this.controller.setClosedCaptionsEnabled(captionRenderer.isEnabled());
                View.OnClickListener closedCaptionListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UiHost host = presentation.getClickListener();
                        if (host != null) {
                            // Caption settings open only when the caption-settings helper reports
                            // support; the inherited renderer is passed along to it.
                            if (adHelper.isSupported()) {
                                adHelper.openCaptionSettings(host, renderer);
                            }
                        }
                    }
                };
                this.controller.view.setClosedCaptionsToggleClickListener(closedCaptionListener);

                View.OnClickListener popOutClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiHost host = presentation.getClickListener();
                        if (host != null) {
                            host.onSelect(SdkCore.getInstance().getSession());
                        }
                    }
                };
                // Only YVideoViewImpl chrome has a pop-out control, so other view types simply
                // never get this handler.
                if (controller.view instanceof YVideoViewImpl) {
                    ((YVideoViewImpl) controller.view).setPopOutClickListener(popOutClickListener);
                }

                // Without these registrations the controller would never see playback-state or
                // buffering changes.
                playbackListener.addListener(controller.playbackStateListener);
                stateListener.addListener(controller.bufferingListener);

            }
        }
    }

    @Override
    public final void setStateChecker(PlaybackControls control) {
        // Each setter stores the value in the superclass and mirrors it into the controller; this
        // relies on the constructor having created the controller.
        super.setStateChecker(control);
        this.controller.playbackState = control;
    }

    @Override
    public final void setControls(SubtitleRenderer control) {
        super.setControls(control);
        this.controller.liveStatus = control;
    }

    @Override
    protected final void addOverlayView(View view) {
        this.view.addOverlayView(view);
    }

    @Override
    public final void setRenderer(PlayerEventListener renderer) {
        super.setRenderer(renderer);
        this.controller.listener = renderer;
    }

    @Override
    public final DurationListener getDurationListener() {
        return this.controller.progressListener;
    }

    @Override
    public final void setVideo(VideoState state) {
        if (state != null) {
            long position;
            // During an ad the ad's own position drives the progress bar; otherwise the content
            // position does.
            if (state.isAd) {
                position = state.getAdPosition();
            } else {
                position = state.getVideoPosition();
            }
            // The duration is taken as seconds and converted, for example 30 becomes 30000 ms; a
            // null state leaves progress untouched.
            controller.updateProgress(position,
                    TimeUnit.SECONDS.toMillis(state.videoInfo.video.getEventType()));
        }
    }

    /**
     * Applies PlayerControlOptions to the embedded player UI.
     */
    public final void applyAdData(PlayerControlOptions options) {
        // Fullscreen and inline modes have separate control-option handling in the controller.
        if (presentation.begin() == PlayerConstants.ViewMode.FULLSCREEN) {
            this.controller.applyFullScreenControlOptions(options);
        } else {
            this.controller.applyPlayerControlOptions(options);
        }
    }

    public final void refreshBitmap(boolean refresh) {
        // true shows the chrome and false hides it; the video view itself stays visible either
        // way.
        if (refresh) {
            this.view.showChrome();
        } else {
            this.view.hideChrome();
        }
    }

    public final void hideView() {
        // GONE, unlike INVISIBLE, also removes the view from layout.
        this.view.getAsViewGroup().setVisibility(View.GONE);
    }

    @Override
    public final void onStarted() {
        super.onStarted();
        this.controller.refreshPlaybackUi();
        // Caption support is refreshed from the subtitle control's visibility only when such a
        // control has been set; the view is made visible after the UI refresh.
        SubtitleRenderer liveStatus = this.controller.liveStatus;
        if (liveStatus != null) {
            this.controller.closedCaptionsSupported = liveStatus.isVisible();
            this.controller.updateClosedCaptions();
        }
        this.view.getAsViewGroup().setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStopped() {
        super.onStopped();
        hideView();
    }

    @Override
    protected final CaptioningListener createCaptionListener() {
        // Supplies the subclass callback so caption toggles reach the controller as well as the
        // base overlay.
        return new ViewCallback();
    }

    /**
     * Creates the controller that drives the ui of the given video view
     *
     */
    protected abstract ControllerType createController(ViewType view);

    /**
     * Creates the video view shown in the player
     *
     */

    protected abstract ViewType refreshCaptions();

    final class ViewCallback extends PlayerOverlay.CaptionCallbacks {

        @Override
        public void onEnabledChanged(boolean enabled) {
            super.onEnabledChanged(enabled);
            // Guarded so an enabled change arriving while no controller exists is still handled by
            // the base class alone.
            if (controller != null) {
                controller.setClosedCaptionsEnabled(enabled);
            }
        }
    }


}
