/*
 * Builds an autoplay lightbox player inside a given FrameLayout. It picks a landscape or default
 * layout from the activity's orientation, creates an ad presenter and a video presenter in one
 * 16:9 frame, and adds a dimming blackout view on top. Playback, sink, attach, release and detach
 * events from the presenters reach onStateChanged through TransitionListener. onStateChanged uses
 * the play state, hosting and attachment to decide whether to show the error overlay, the pre-play
 * overlay or the blackout. A single autoHideTask, posted on the presentation layout, fades the
 * info panel's dimmers or top container after a delay; prepare and the panel toggle reschedule it,
 * and release cancels it.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yahoo.mobile.client.android.yvideosdk.PlayerConstants;
import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.ui.android.ExpandableTextView;
import com.yahoo.mobile.client.android.yvideosdk.util.TimeUtils;
import com.yahoo.mobile.client.share.logging.Log;

import java.text.ParseException;

public class AutoplayLightboxPresentation extends Presentation {
    private static final String TAG = AutoplayLightboxPresentation.class.getSimpleName();
    /**
     * Delay in milliseconds before autoHideTask runs. Both prepare and the panel toggle listener
     * post with this value, so 5000 leaves panel assets up for five seconds.
     */
    private static final int AUTOHIDE_CONTROL_DELAY = 5000;

    /**
     * Ad presenter built in the same aspect-ratio frame as the video presenter. It starts hidden
     * and is assigned as the video presenter's session.
     */
    public AdPresenter primaryPresentation;

    /**
     * Main video presenter, passed to setPresenter at the end of construction. setDisplayMode also
     * writes the window state to its view.
     */
    public VideoPresenter videoPresentation;

    /**
     * Screen dimming view
     */
    public View blackoutView;

    /**
     * Presentation panel overlay
     */
    private PresentationPanel infoOverlay;
    /**
     * Layout resource for the error overlay. A value of 0 makes onStateChanged skip creating the
     * overlay.
     */
    private int errorOverlayId;
    /**
     * Inflated the first time onStateChanged sees play state 6 while hosted and attached, then
     * reused for later errors.
     */
    private View errorOverlayView;
    /**
     * Pre-play overlay. notifyPresented inflates it lazily and notifyDismissed hides it again.
     */
    private View preOverlayView;

    /**
     * Container of presentation views
     */
    private View presentationLayout;

    /**
     * Read once at construction. It stays 0 when the activity or its resources are unavailable,
     * and 0 is not ORIENTATION_LANDSCAPE, so that case takes the default branch.
     */
    private int orientation;

    public AutoplayLightboxPresentation(final Activity activity, FrameLayout container,
        String name) {
        super(activity, name);
        tag = "lightbox_mode";
        errorOverlayId = R.layout.yahoo_videosdk_autoplay_error_overlay;
        if (errorOverlayView != null) {
            this.container.removeView(errorOverlayView);
            errorOverlayView = null;
        }
        setContainer(container);
        if (activity != null &&
            activity.getResources() != null &&
            activity.getResources().getConfiguration() != null) {
            orientation = activity.getResources().getConfiguration().orientation;
        }
        // Only landscape uses the landscape layout and full-screen mode. Portrait, square and
        // undefined orientations all build the inline layout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View view = inflateLayout(R.layout.yahoo_videosdk_lightbox_presentation_landscape_view, container);
            AspectRatioFrameLayout layout = (AspectRatioFrameLayout)view.findViewById(R.id.presentation_video);
            // Fixes width to about 1.78 times height (16:9), so a frame 1280 pixels wide is laid
            // out 720 high.
            layout.setAspectRatio(1.7777778F);
            FrameLayout controlContainer = new FrameLayout(layout.getContext());
            // Full width, height of its content.
            controlContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(controlContainer);
            primaryPresentation = createPresentation(layout);
            videoPresentation = createVideoPresentation(layout);
            videoPresentation.session = primaryPresentation;
            // Must run after both presenters exist, because the overridden setDisplayMode writes
            // to the views of both.
            setDisplayMode(PlayerConstants.ViewMode.FULLSCREEN);
            primaryPresentation.applyAdData(PlayerControlOptions.defaults().setSeekingEnabled(false).build());
            videoPresentation.applyAdData(PlayerControlOptions.defaults().setSeekingEnabled(false).build());

            //Create reference to overall layout
            presentationLayout = (RelativeLayout) view.findViewById(R.id.lightbox_presentation);

            // The landscape panel gets no listener, so toggling it never reschedules the auto-hide
            // task.
            infoOverlay = new PresentationPanel(context, view, orientation);
       } else {
            View view = inflateLayout(R.layout.yahoo_videosdk_lightbox_presentation_default_view, container);
            AspectRatioFrameLayout layout = (AspectRatioFrameLayout)view.findViewById(R.id.presentation_video);
            layout.setAspectRatio(1.7777778F);
            FrameLayout controlContainer = new FrameLayout(layout.getContext());
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, the same parameters the landscape
            // branch spells out.
            controlContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            layout.addView(controlContainer);
            primaryPresentation = createPresentation(layout);
            videoPresentation = createVideoPresentation(layout);
            videoPresentation.session = primaryPresentation;
            setDisplayMode(PlayerConstants.ViewMode.INLINE);

           primaryPresentation.applyAdData(PlayerControlOptions.defaults().setSeekingEnabled(false).build());
            // Unlike the landscape branch, the inline video presenter also shows the full-screen
            // toggle. Seeking stays disabled on both presenters.
            videoPresentation.applyAdData(PlayerControlOptions.defaults().setSeekingEnabled(false).setFullScreenToggleVisible(true).build());

            //Create reference to overall layout
            presentationLayout = (RelativeLayout) view.findViewById(R.id.lightbox_presentation);

            //Create infoOverlay
            infoOverlay = new PresentationPanel(context, view, orientation);

            //Reschedule the auto-hide task whenever the panel is toggled
            infoOverlay.listener = new PresentationPanel.PanelListener() {
                @Override
                public final void onToggle() {
                    //Remove the pending auto-hide task
                    presentationLayout.removeCallbacks(autoHideTask);

                    //Hide dimmers
                    infoOverlay.hideDimmers();

                    //Set a new delayed task to hide assets in infoOverlay
                    //when a video is playing automatically
                    presentationLayout.postDelayed(autoHideTask, AUTOHIDE_CONTROL_DELAY);
                }
            };
        }

        // Full volume on the 0 to 1 scale.
        videoPresentation.setVolume(1.0F);
        // Sets bit 0 of the presenter's flags and leaves the other bits unchanged, before the
        // refresh request.
        videoPresentation.flags |= 1;
        videoPresentation.postRefresh(false);

        blackoutView = new View(container.getContext());
        // ARGB colour with alpha 0xA6 (166 of 255, about 65% opaque) over black, so the content
        // behind stays partly visible.
        blackoutView.setBackgroundColor(0xA6000000);
        blackoutView.setVisibility(View.INVISIBLE);
        // Added after the inflated layout so that it sits above it. fadeIn also brings it to the
        // front each time it is shown.
        container.addView(blackoutView);
        fadeOut(blackoutView);

        setPresenter(videoPresentation);
        // A separate TransitionListener instance, so this presenter's events also drive
        // onStateChanged.
        getPresenter().addListener(new TransitionListener());

        addObserver(new StateListener.ActivityStateListener(activity));
    }

    @Override
    public final void setInteractive(boolean interactive) {
        // Acts only when the value changes. Captions enablement becomes 2 when interactive and 0
        // otherwise. The overlays are then re-evaluated, because several branches of
        // onStateChanged test interactive.
        if (this.interactive != interactive) {
            this.interactive = interactive;
            VideoPresenter2 presenter = getPresenter();
            if (presenter != null) {
                if (this.interactive) {
                    presenter.setCaptionsEnablement(2);
                } else {
                    presenter.setCaptionsEnablement(0);
                }
            }
            onStateChanged(videoPresentation);
        }
    }

    /**
     * Recomputes the overlays from one presenter's state. The error overlay is shown only for play
     * state 6 while hosted and attached, and hidden otherwise. Then the first matching branch
     * runs. Hosted, attached and state 3 clears the blackout, dimmers and pre-play overlay and
     * schedules auto-hide. Non-interactive, attached and state 1 also shows the pre-play overlay
     * and calls complete. Non-interactive, hosted and attached shows the pre-play overlay.
     * Interactive, hosted and attached only hides it. Anything else, such as a detached presenter,
     * fades the blackout in.
     */
    public final void onStateChanged(VideoPresenter2 playerView) {
        if (playerView != null) {
            int playState = playerView.playState;

            final boolean owner = isHosted();
            final boolean attach = playerView.isAttachedState();

            // show error overlay
            if (playState == 6 && owner && attach) {
                // Inflated without attaching and then added explicitly. It starts GONE so that the
                // check below fades it in.
                if (errorOverlayId != 0 && errorOverlayView == null) {
                    errorOverlayView = LayoutInflater.from(context).inflate(errorOverlayId, container, false);
                    errorOverlayView.setVisibility(View.GONE);
                    container.addView(errorOverlayView);
                }
                // Only a view that is not yet visible is faded in, so repeated state-6 events do
                // not restart the animation. Alpha is reset to 0 first so that animate() runs from
                // transparent to opaque.
                if (errorOverlayView != null && errorOverlayView.getVisibility() != View.VISIBLE) {
                    errorOverlayView.setAlpha(0F);
                    errorOverlayView.setVisibility(View.VISIBLE);
                    errorOverlayView.bringToFront();
                    errorOverlayView.animate().alpha(1F).start();
                }
            } else {
                if (errorOverlayView != null && errorOverlayView.getVisibility() == View.VISIBLE) {
                    errorOverlayView.setVisibility(View.GONE);
                }
            }

            // Example: interactive, hosted, attached and state 4 skips the first three branches
            // and only hides the pre-play overlay.
            if (owner && attach && playState == 3) {
                fadeOut(blackoutView);
                infoOverlay.hideDimmers();
                notifyDismissed();
                prepare();
            } else {
                // This branch does not test isHosted. A non-interactive, attached presenter in
                // state 1 is handled here even when it is not hosted.
                if (!interactive && attach && playState == 1) {
                    fadeOut(blackoutView);
                    infoOverlay.hideDimmers();
                    notifyPresented();
                    complete();
                } else if (!interactive && owner && attach) {
                    fadeOut(blackoutView);
                    notifyPresented();
                } else if (owner && attach) {
                    notifyDismissed();
                } else {
                    fadeIn(blackoutView);
                }
            }
        }
    }

    /**
     * Acts only on an INVISIBLE view. It makes the view visible, raises it above its siblings and
     * plays a one-second alpha animation from 0 to 0.7. VISIBLE and GONE views are left alone, so
     * repeated calls do nothing.
     */
    public static void fadeIn(View view) {
        if (view != null && view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
            AlphaAnimation fade_view = new AlphaAnimation(0, 0.7F);
            fade_view.setDuration(1000);
            fade_view.start();
            view.startAnimation(fade_view);
        }
    }

    /**
     * Mirror of fadeIn for VISIBLE views. The animation from 0.7 to 0 starts before the view is
     * marked INVISIBLE. A parent keeps drawing a child while that child has an animation, so the
     * fade stays on screen for its full second.
     */
    private static void fadeOut(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            AlphaAnimation fade_view = new AlphaAnimation(0.7F, 0);
            fade_view.setDuration(1000);
            fade_view.start();
            view.startAnimation(fade_view);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the info panel from the next video. The relative time comes from parsing getCdnName as
     * a timestamp; on a ParseException the error is only logged and the time stays empty. Title,
     * publisher and description go through Html.fromHtml and fall back to empty text when their
     * source is empty. Only panel variant 1 sets publisher and description, with the publisher and
     * time joined by one space.
     */
    @Override
    public final void onVideoChanged(YVideo nextVideo) {
        if (nextVideo != null) {
            final PresentationPanel overlay = infoOverlay;
            if (nextVideo != null) {
                String parsedTime = "";
                if (nextVideo.getCdnName() != null) {
                    try {
                        parsedTime = TimeUtils.formatRelativeTime(TimeUtils.parseTimestamp(nextVideo.getCdnName()), overlay.context);
                    } catch (ParseException e) {
                        Log.debug(PresentationPanel.TAG, " Incorrect time format for publisher time " + nextVideo.getCdnName());
                    }
                }
                String publisher = "";
                if (!TextUtils.isEmpty(nextVideo.getSourceUrl())) {
                    publisher = nextVideo.getSourceUrl();
                }

                overlay.titleView.setText(!TextUtils.isEmpty(nextVideo.getVideoId()) ? Html.fromHtml(nextVideo.getVideoId()) : "");

                if (overlay.variant == 1) {
                    overlay.publisherView.setText(Html.fromHtml(publisher) + " " + parsedTime);
                    CharSequence description = !TextUtils.isEmpty(nextVideo.getThumbnailUrl())
                            ? Html.fromHtml(nextVideo.getThumbnailUrl()) : "";
                    //Reset ExpandableTextView setup
                    ExpandableTextView descriptionView = overlay.descriptionView;
                    // Collapses the description to its collapsed line count before the new text
                    // arrives, so an expansion left over from the previous video does not carry
                    // over.
                    descriptionView.setMaxLines(descriptionView.collapseMaxLines);
                    descriptionView.requestLayout();

                    overlay.descriptionView.setText(description, TextView.BufferType.SPANNABLE);
                    // A new listener wrapping this panel is installed for each video.
                    overlay.descriptionView.setCustomEventListener(new PanelToggleListener(overlay));
                }
            }
        }
    }

    /**
     * Forwards five presenter events to onStateChanged. When the video presenter reports playback
     * state 3 while hosted, refreshBitmap(true) runs first, the opposite flag to complete(). The
     * equals check tells the video presenter apart from the ad presenter, which also gets this
     * listener class.
     */
    private final class TransitionListener extends VideoPresenter2.PresenterListener.PresenterListenerAdapter {
        @Override
        public final void onPlaybackStateChanged(VideoPresenter2 playerView, int playbackState, int displayState) {
            if (AutoplayLightboxPresentation.this.isHosted() && playbackState == 3
                    && AutoplayLightboxPresentation.this.videoPresentation.equals(playerView)) {
                AutoplayLightboxPresentation.this.videoPresentation.refreshBitmap(true);
            }
            AutoplayLightboxPresentation.this.onStateChanged(playerView);
        }

        @Override
        public final void onSinkStateChanged(VideoPresenter2 playerView, int displayMode, int sinkHash) {
            AutoplayLightboxPresentation.this.onStateChanged(playerView);
        }

        @Override
        public final void onPresenterAttached(VideoPresenter2 playerView) {
            AutoplayLightboxPresentation.this.onStateChanged(playerView);
        }

        @Override
        public final void onPresenterReleased(VideoPresenter2 playerView) {
            AutoplayLightboxPresentation.this.onStateChanged(playerView);
        }

        @Override
        public final void onPresenterDetached(VideoPresenter2 playerView) {
            AutoplayLightboxPresentation.this.onStateChanged(playerView);
            fadeIn(AutoplayLightboxPresentation.this.blackoutView);
        }
    }

    /**
     * Inflate a view and add it to a view group.
     * @param resId The layout resource identifier.
     * @param container The layout's parent or container.
     * @return The newly inflated view.
     */
    private View inflateLayout(int resId, FrameLayout container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, LayoutInflater returns the container itself rather than
        // the layout's root. Callers' findViewById therefore searches the whole container.
        return inflater.inflate(resId, container, true);
    }

    /**
     * Create the secondary presenter for the given container.
     * @return The newly created presenter.
     */
    private AdPresenter createPresentation(FrameLayout container) {
        // Each ad presenter gets its own TransitionListener and starts hidden.
        AdPresenter presentation = new AdPresenter(this, container);
        presentation.addListener(new TransitionListener());
        presentation.hideView();
        return presentation;
    }

    /**
     * Hide the info panel dimmers while a video is playing and schedule the auto-hide task.
     */
    public final void prepare() {
        // Dimmers are hidden only for play state 3 while hosted and attached, but the timer below
        // is rescheduled on every call.
        VideoPresenter2 presenter = getPresenter();

        if (presenter != null && presenter.playState == 3 && isHosted() && videoPresentation.isAttachedState()) {
            infoOverlay.hideDimmers();
        }

        //Set a new delayed task to hide assets in infoOverlay
        //when a video is playing automatically
        presentationLayout.removeCallbacks(autoHideTask);
        // Removing the task first keeps at most one auto-hide pending. Repeated calls push the
        // deadline back to five seconds after the latest one.
        presentationLayout.postDelayed(autoHideTask, AUTOHIDE_CONTROL_DELAY);
    }

    /**
     * Inflates the pre-play overlay on first use without attaching it, and adds it only if a
     * container is set; later calls reuse the same view. It is brought to the front and made fully
     * opaque only when it is not already visible.
     */
    private void notifyPresented() {
        if (preOverlayView == null) {
            preOverlayView = LayoutInflater.from(context).inflate(R.layout.yahoo_videosdk_view_overlay_pre, this.container, false);
            preOverlayView.setVisibility(View.GONE);
            FrameLayout container = this.container;
            if (container != null) {
                container.addView(preOverlayView);
            }
        }

        if (preOverlayView.getVisibility() != View.VISIBLE) {
            preOverlayView.setVisibility(View.VISIBLE);
            preOverlayView.bringToFront();
            preOverlayView.setAlpha(1F);
        }
    }

    /**
     * Before the first notifyPresented there is no overlay, so this does nothing.
     */
    private void notifyDismissed() {
        if (preOverlayView != null && preOverlayView.getVisibility() == View.VISIBLE) {
            preOverlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Hide the controls of the video presenter.
     */
    public final void complete() {
        videoPresentation.refreshBitmap(false);
    }

    /**
     * Cancel the auto-hide task and release the presentation.
     */
    @Override
    public final void release() {
        // Cancelling first means autoHideTask cannot fire after the presentation is released.
        presentationLayout.removeCallbacks(autoHideTask);
        super.release();
    }

    /**
     * Field initialisers run before the constructor body, so this exists before any listener posts
     * or removes it. When it fires it re-checks hosting, attachment and play state 3, because the
     * state may have changed during the delay. Variant 2 panels fade out their top container;
     * other panels fade in both dimmers.
     */
    private Runnable autoHideTask = new Runnable() {
        @Override
        public final void run() {
            //Remove this task now
            presentationLayout.removeCallbacks(autoHideTask);

            VideoPresenter2 presenter = getPresenter();
            // Without a presenter there is nothing to check.
            if (presenter == null) return;

            final int playState = presenter.playState;

            if (isHosted() && videoPresentation.isAttachedState() && playState == 3) {
                final PresentationPanel overlay = infoOverlay;
                if (overlay.variant == 2) {
                    PresentationPanel.fadeOut(overlay.topContainer);
                } else {
                    PresentationPanel.fadeIn(overlay.topDimmer);
                    PresentationPanel.fadeIn(overlay.bottomDimmer);
                }
            }
        }
    };

    @Override
    public final void setDisplayMode(int type) {
        // Mirrors the mode onto both presenters' views, so both must already exist when this is
        // called.
        super.setDisplayMode(type);
        videoPresentation.view.setWindowState(type);
        primaryPresentation.view.setWindowState(type);
    }

    /**
     * Create the main video presenter for the given container.
     * @return The newly created presenter.
     */
    private VideoPresenter createVideoPresentation(AspectRatioFrameLayout container) {
        return new VideoPresenter(this, container);
    }
}
