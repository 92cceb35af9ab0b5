/*
 * Base FrameLayout for player chrome. The constructor calls factory methods through which
 * subclasses supply the fullscreen toggle, the closed-caption toggle and the time-remaining
 * control, and the visible controls sit in chromeContainer, which is assigned outside this class.
 * Touches show or hide that container with an alpha fade and queue an automatic hide, and both are
 * gated by chromeToggleOnTouch and controlsEnabled. The window state picks the inline or
 * fullscreen control options, sets the fullscreen toggle icon, and decides whether system-window
 * insets pad the container. A single animator and a single hide runnable are shared, so a fade
 * request cancels the running fade and removes any queued hides.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.yvideosdk.PlayerConstants;
import com.yahoo.mobile.client.android.yvideosdk.PlayerConstants.ViewMode;
import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.ClosedCaptionsItem;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.FullscreenControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.TimeRemainingControl;
import com.yahoo.mobile.client.share.logging.Log;

/**
 * Base class for player chrome views
 */
public abstract class PlayerChromeView2 extends FrameLayout implements PlayerChromeView {

    /** Tag used for logging */
    @SuppressWarnings("unused")
    private static final String TAG = PlayerChromeView2.class.getSimpleName();

    /**
     * Kept in step by onAttachedToWindow and onDetachedFromWindow. Fades animate only while the
     * view is attached; otherwise visibility is set directly.
     */
    protected boolean attachedToWindow = false;
    /**
     * A private copy of the last insets given to setChromeInsets, applied as padding on
     * chromeContainer. Null means no padding is applied.
     */
    protected Rect chromeInsets;
    /**
     * When false, touches and play-state changes never show or hide the chrome automatically.
     */
    private boolean chromeToggleOnTouch = true;
    /**
     * Reused by every fade in and out. Each fade clears its listeners before starting, so a
     * listener left by a fade-out cannot hide the container after a later fade-in.
     */
    private final ObjectAnimator fadeAnimator = new ObjectAnimator();
    /**
     * Switched by showChrome and hideChrome. When false, fadeInChrome does nothing and touches do
     * not toggle the chrome.
     */
    private boolean controlsEnabled = true;
    protected PlayerControlOptions playerControlOptions;
    protected PlayerControlOptions fullScreenControlOptions;
    protected boolean videoLive;
    /**
     * Compared with ViewMode.INLINE and ViewMode.FULLSCREEN; any other value makes
     * getControlOptionsForWindowState return null.
     */
    protected int windowState;
    protected ChromeToggleListener chromeToggleListener;
    protected ChromeContainer.ChromeListener chromeListener;

    protected ChromeContainer chromeContainer;
    protected View contentView;

    protected FullscreenControl fullScreenToggle;
    protected ClosedCaptionsItem closedCaptionsToggle;
    protected TimeRemainingControl timeRemainingLabel;

    protected PlayerChromeView2(Context context) {
        this(context, null);
    }

    protected PlayerChromeView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected PlayerChromeView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The factories run inside the chained superclass constructor, before the subclass's own
        // field initializers, so their implementations cannot rely on subclass instance fields.
        initControls();
    }

    /**
     * Sets chrome listener
     */
    public void setChromeListener(ChromeContainer.ChromeListener listener) {
        // Stored even when there is no container yet; an existing container receives it at once.
        chromeListener = listener;
        if (chromeContainer != null) {
            chromeContainer.setChromeListener(listener);
        }
    }

    @Override
    public ViewGroup getAsViewGroup() {
        return this;
    }

    @Override
    public final void addOverlayView(View overlayView) {
        // The overlay is inserted just before the chrome container in child order, so it draws
        // beneath it. With no container, it goes on top of all children. Example: with children
        // [video, chrome], the overlay goes to index 1 and chrome moves to 2.
        final int indexToAdd = chromeContainer != null
                ? indexOfChild(chromeContainer) : getChildCount();
        addView(overlayView, indexToAdd,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Adding any overlay also switches this layout's background to the chrome gradient.
        setBackgroundResource(ResourceIds.DrawableIds.yahoo_videosdk_background_chrome_gradient);
    }

    protected void initControls() {
        fullScreenToggle = createFullScreenToggle();
        closedCaptionsToggle = createClosedCaptionsToggle();
        timeRemainingLabel = createTimeRemainingLabel();
    }

    protected abstract FullscreenControl createFullScreenToggle();
    protected abstract ClosedCaptionsItem createClosedCaptionsToggle();
    protected abstract TimeRemainingControl createTimeRemainingLabel();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first. Processed says whether one of them consumed it, which
        // decides between keeping the chrome up and toggling it.
        boolean processed = super.dispatchTouchEvent(ev);

        if(chromeToggleOnTouch && controlsEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch handled by a control keeps the chrome shown; the hide is queued
                    // later, on release.
                    if (processed) fadeInChrome();
                    else {
                        // A touch on empty space toggles the chrome: the listener gets the new
                        // visibility (true when the chrome was hidden), the chrome fades the other
                        // way, and a 5 s hide is queued even after a fade-out.
                        if(chromeToggleListener != null){
                            chromeToggleListener.onToggle(isChromeVisible() ? false : true);
                        }
                        if (isChromeVisible()) fadeOutChrome();
                        else fadeInChrome();
                        scheduleHide(5000L);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // After a handled touch, release or cancel queues the 5 s auto-hide.
                    if (processed) scheduleHide(5000L);
                    break;
                default:
                    String.format("Unsupported action=%d in dispatchTouchEvent()", ev.getAction());
                    break;
            }
        }

        return processed;
    }

    @Override
    public void setFullScreenToggleClickListener(OnClickListener clickListener) {
        // The listener is kept on the control even when its view is null; only an existing view is
        // wired here.
        fullScreenToggle.clickListener = clickListener;
        if (fullScreenToggle.view != null) {
            fullScreenToggle.view.setOnClickListener(fullScreenToggle.clickListener);
        }
    }

    @Override
    public void setChromeToggleClickListener(ChromeToggleListener chromeToggleListener) {
        this.chromeToggleListener = chromeToggleListener;
    }

    @Override
    public void setClosedCaptionsToggleClickListener(OnClickListener clickListener) {
        closedCaptionsToggle.clickListener = clickListener;
        if (closedCaptionsToggle.view != null) {
            closedCaptionsToggle.view.setOnClickListener(closedCaptionsToggle.clickListener);
        }
    }

    @Override
    public void setClosedCaptionState(int closedCaptionState) {
        // Availability is stored first, and visibility follows captionsEnabled rather than the
        // state passed in. State -1 changes only these two, 0 and 1 pick the off and on icons at
        // full alpha, and other values are only logged.
        closedCaptionsToggle.availability = closedCaptionState;
        closedCaptionsToggle.setVisible(closedCaptionsToggle.captionsEnabled);
        switch (closedCaptionState) {
            case -1:
                break;
            case 0:
                if (closedCaptionsToggle.view != null) {
                    ((ImageView) closedCaptionsToggle.view).setImageResource(
                            ResourceIds.DrawableIds.yahoo_videosdk_icon_chrome_closed_captions);
                    closedCaptionsToggle.view.setAlpha(1.0F);
                }
                break;
            case 1:
                if (closedCaptionsToggle.view != null) {
                    ((ImageView) closedCaptionsToggle.view).setImageResource(
                            ResourceIds.DrawableIds.yahoo_videosdk_icon_chrome_closed_captions_on);
                    closedCaptionsToggle.view.setAlpha(1.0F);
                }
                break;
            default:
                Log.warn(ClosedCaptionsItem.TAG, String.format(
                        "Unsupported closedCaptionState=%d in setClosedCaptionState()", closedCaptionState));
                break;
        }
    }

    @Override
    public void setTimeRemaining(String timeRemaining) {
        // The text is kept on the control and pushed to its view only when one exists.
        timeRemainingLabel.text = timeRemaining;
        if (timeRemainingLabel.view != null) {
            timeRemainingLabel.view.setText(timeRemainingLabel.text);
        }
    }

    @Override
    public void setLoading(boolean isLoading) { }

    @Override
    public final void showPausedState() {
        if(chromeToggleOnTouch && controlsEnabled) {
            fadeInChrome();
        }
    }

    @Override
    public final void showPlayingState() {
        if(chromeToggleOnTouch && controlsEnabled) {
            // Playing hides the chrome after 2 s, shorter than the 5 s used after touches. Paused
            // and idle states show the chrome instead.
            scheduleHide(2000L);
        }
    }

    @Override
    public final void showIdleState() {
        if(chromeToggleOnTouch && controlsEnabled) {
            fadeInChrome();
        }
    }

    public void setPlaceholderImage(Bitmap placeholderBitmap) {

    }

    @Override
    public void setBuffering(boolean isBuffering) {

    }

    @Override
    public void setSeeking(boolean isSeeking) {
        setLoading(isSeeking);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIsVideoLive(boolean isVideoLive) {
        // Only an actual change re-evaluates the control options.
        if(this.videoLive != isVideoLive) {
            this.videoLive = isVideoLive;
            updateControlOptions();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setWindowState(int windowMode){
        this.windowState = windowMode;
        // Inline mode clears the padding by applying an empty Rect. Fullscreen keeps the current
        // insets until fitSystemWindows supplies new ones.
        if (windowState == ViewMode.INLINE) {
            setChromeInsets(new Rect());
        }

        // Update the fullscreen toggle icon for the new window state
        fullScreenToggle.fullscreenMode = windowMode;
        // The icon changes only for a visible toggle that has a view; modes other than INLINE and
        // FULLSCREEN leave it unchanged.
        if (fullScreenToggle.view != null && fullScreenToggle.visible) {
            if (fullScreenToggle.fullscreenMode == ViewMode.INLINE) {
                ((ImageView) fullScreenToggle.view).setImageResource(FullscreenControl.fullscreenToggleIcon);
            } else if (fullScreenToggle.fullscreenMode == ViewMode.FULLSCREEN) {
                ((ImageView) fullScreenToggle.view).setImageResource(FullscreenControl.fullscreenOffIcon);
            }
        }
        updateControlOptions();
    }

    /**
     * Call to update which player controls are to be displayed
     */
    public void updateControlOptions() {
        // The base implementation computes the options for the current window state and discards
        // them, so on its own it changes nothing on screen.
        getControlOptionsForWindowState();
    }

    /**
     * apply show/hide states
     */
    protected final void applyFullScreenToggleState(boolean visibility) {
        fullScreenToggle.setVisible(visibility);
    }

    protected final void applyClosedCaptionsToggleState(boolean visibility){
        closedCaptionsToggle.setVisible(visibility);
    }

    protected final void applyTimeRemainingState(boolean visibility) {
        timeRemainingLabel.setVisible(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    /**
     * apply insets set in setChromeInsets method
     */
    protected final void applyInsets(){
        // Both must be present. Insets set before the container exists stay in chromeInsets until
        // applyInsets runs again.
        if(chromeContainer != null && chromeInsets != null) {
            chromeContainer.setPadding(chromeInsets.left, chromeInsets.top, chromeInsets.right, chromeInsets.bottom);
        }
    }

    /**
     * Sets insets for chrome (used in fullscreen mode to support drawing under system UI)
     */
    @Override
    public void setChromeInsets(Rect insets){
        // Copied, so later changes to the caller's Rect do not alter the stored insets. Null
        // clears the stored value but leaves the existing padding as it is.
        chromeInsets = null == insets ? null : new Rect(insets);
        applyInsets();
    }

    /**
     * Gets chrome insets
     */
    public Rect getChromeInsets(){
        return chromeInsets;
    }

    @Override
    public final void fadeInChrome() {
        // Returns before removing the queued hide, so with controls disabled a pending hide still
        // runs.
        if (!controlsEnabled){
            return;
        }

        // Any queued auto-hide is dropped, even when the chrome is already visible.
        removeCallbacks(hideRunnable);

        if (null == chromeContainer || isChromeVisible()){
            return;
        }

        fadeAnimator.cancel();
        // A detached or hidden layout skips the animation and becomes fully opaque at once.
        if (!attachedToWindow || !isShown()) {
            chromeContainer.setAlpha(1);
            chromeContainer.setVisibility(VISIBLE);
        } else {
            // Alpha is reset to 0 first, so the fade always starts from transparent.
            chromeContainer.setAlpha(0);
            chromeContainer.setVisibility(VISIBLE);

            fadeAnimator.setTarget(chromeContainer);
            fadeAnimator.setFloatValues(chromeContainer.getAlpha(), 1);
            fadeAnimator.setPropertyName("alpha");
            // Clean up old animation listeners
            fadeAnimator.removeAllListeners();

            fadeAnimator.start();
        }
    }

    // Checks if accessibility and touch exploration are enabled.
    private boolean isAccessibilityEnabled() {
        final AccessibilityManager accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

        return accessibilityManager.isEnabled() &&
               accessibilityManager.isTouchExplorationEnabled();
    }

    @Override
    public final void fadeOutChrome() {
        // With accessibility and touch exploration both on, the chrome never fades out, and timed
        // hides and toggles leave it visible. This returns before removing the queued hide.
        if (isAccessibilityEnabled()){
            return;
        }

        removeCallbacks(hideRunnable);

        if (null == chromeContainer || !isChromeVisible()){
            return;
        }

        fadeAnimator.cancel();

        // Without a parent or a window, the container is hidden at once and its alpha is left as
        // is; both fadeInChrome branches set alpha again.
        if (getParent() == null || !attachedToWindow) {
            chromeContainer.setVisibility(GONE);
        } else {
            fadeAnimator.setTarget(chromeContainer);
            fadeAnimator.setFloatValues(chromeContainer.getAlpha(), 0);
            fadeAnimator.setPropertyName("alpha");
            // Clean up old animation listeners
            fadeAnimator.removeAllListeners();
            // The listener hides the container at the end of the fade, so it stays VISIBLE while
            // its alpha falls to 0.
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    chromeContainer.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            fadeAnimator.start();
        }
    }

    /**
     * A single shared instance, so one removeCallbacks call drops every queued auto-hide.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fadeOutChrome();
        }
    };

    private void scheduleHide(long delayMS) {
        // Each call queues another hide; earlier ones stay queued until a fade removes them.
        postDelayed(hideRunnable, delayMS);
    }

    @Override
    public void showChrome() {
        // Re-enabling only sets the flag. The container stays hidden until a touch or state change
        // fades it in.
        if(controlsEnabled) { return; }

        controlsEnabled = true;
    }

    @Override
    public void hideChrome() {
        if(!controlsEnabled) { return; }

        controlsEnabled = false;
        // Disabling hides the container at once, without animation, and leaves any running fade or
        // queued hide in place.
        if(chromeContainer != null && isChromeVisible()) {
            chromeContainer.setVisibility(View.GONE);
        }
    }
    private boolean isChromeVisible(){
        // Reads visibility from the container itself, with no separate flag. It dereferences
        // chromeContainer without a null check.
        return chromeContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Sets chrome toggle flag (on/off)
     */
    @Override
    public void setChromeToggleOnTouch(boolean chromeToggleOnTouch){
        this.chromeToggleOnTouch = chromeToggleOnTouch;
    }

    @Override
    public View getFullScreenToggle() {
        return fullScreenToggle.view;
    }

    @Override
    public View getClosedCaptionsToggle() {
        return closedCaptionsToggle.view;
    }

    @Override
    public View getTimeRemaining() {
        return timeRemainingLabel.view;
    }

    @Override
    public void setPlayerControlOptions(PlayerControlOptions playerControlOptions) {
        this.playerControlOptions = playerControlOptions;
        // Inline options refresh the controls only in inline mode;
        // setFullScreenPlayerControlOptions does the same only in fullscreen mode.
        if(windowState == ViewMode.INLINE) {
            updateControlOptions();
        }
    }

    @Override
    public void setFullScreenPlayerControlOptions(PlayerControlOptions playerControlOptions) {
        this.fullScreenControlOptions = playerControlOptions;
        if(windowState == ViewMode.FULLSCREEN) {
            updateControlOptions();
        }
    }

    public PlayerControlOptions getControlOptionsForWindowState(){
        PlayerControlOptions controlOptions = null;

        if (windowState == ViewMode.INLINE) {
            controlOptions = playerControlOptions;
        } else if (windowState == ViewMode.FULLSCREEN) {
            // Fullscreen falls back to the inline options when no fullscreen set is given; any
            // other window state yields null.
            controlOptions = fullScreenControlOptions != null ? fullScreenControlOptions : playerControlOptions;
        }

        return controlOptions;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Only fullscreen applies the system-window insets as padding. Any other mode clears them
        // with an empty Rect before the default handling runs.
        if(windowState == PlayerConstants.ViewMode.FULLSCREEN) {
            setChromeInsets(insets);
        } else {
            setChromeInsets(new Rect());
        }
        return super.fitSystemWindows(insets);
    }
}
