/*
 * Draws the layers laid over a video surface inside one FrameLayout: a thumbnail or fallback
 * image, a subtitle view for captions, and a delayed buffering spinner. Playback, sink and
 * enablement callbacks from the presenter base each call refreshCaptions, which decides the
 * spinner, and most of them also call postRefresh, which picks the bitmap to show on the UI
 * thread. The subtitle and image views are created lazily the first time they are needed and
 * inserted at chosen indices, so captions sit just above the video view and overlay images sit
 * below the spinner. Cues arrive through a CueListener and are cached so they can be applied
 * whenever captions turn on.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.text.Cue;
import com.yahoo.android.fonts.FontUtils;
import com.yahoo.mobile.client.android.yvideosdk.VideoState;
import com.yahoo.mobile.client.android.yvideosdk.YVideoSdkResources;
import com.yahoo.mobile.client.android.yvideosdk.listeners.AdAwareCaptionListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.scaling.ScalableImageView;
import com.yahoo.mobile.client.android.yvideosdk.ui.videosurface.BaseVideoView;
import com.yahoo.mobile.client.android.yvideosdk.ui.videosurface.ViewBackedVideoView;
import com.yahoo.mobile.client.share.util.ThreadUtils;

import java.util.List;

/**
 * Overlay providing captions, thumbnails, and buffering indication for player views.
 */
public class PlayerOverlay extends VideoPresenter2 {
    /**
     * Delay in milliseconds between entering a buffering state and the spinner starting to fade
     * in; a stall that ends sooner never shows it.
     */
    private static final int BUFFER_DELAY = 2000;
    /**
     * Fade length in milliseconds used when the image view fades in or out.
     */
    private static final long FADE_DURATION = 220;

    public interface CaptionListener {

    }

    private VideoPresenter2 parentView;
    FrameLayout container;
    /**
     * Bit flags; refreshBitmap reads bit 1 so that in play state 5 the thumbnail is chosen even
     * while a player exists.
     */
    int flags = 0;
    private SubtitleView subtitleView;
    ProgressBar bufferingBar;
    private ScalableImageView imageView;
    /**
     * Image set through setThumbnail and returned by getBitmap; preferred whenever no player is
     * being shown.
     */
    private Bitmap primaryBitmap;
    /**
     * Image set through showBitmap; used as the fallback when there is no thumbnail, and the only
     * image kept while a player is in play state 1.
     */
    private Bitmap secondaryBitmap;
    /**
     * Bitmap currently bound to imageView, or null; refreshBitmap compares against it by identity
     * to skip redundant view work.
     */
    private Bitmap displayedBitmap;
    /**
     * True when displayedBitmap is the secondary image, the only case in which refreshBitmap fades
     * rather than switching at once.
     */
    private boolean usingFallback;
    private boolean fallbackPending;
    private CueListener cueListener;
    /**
     * Latest cues from either the cue listener or the controls, kept so a newly created or
     * re-shown subtitle view starts with current text.
     */
    private List<Cue> cues;
    /**
     * Last buffering decision from refreshCaptions; the delayed runnable rechecks it before
     * showing the spinner.
     */
    private boolean bufferingShown;
    private CaptionListener captionListener;
    /**
     * When true, showBitmap stores the image without triggering a refresh.
     */
    private boolean suppressRefresh;
    private boolean bitmapShown;

    /**
     * Runs BUFFER_DELAY after buffering begins. The progress bar is inflated only once, with
     * attachToRoot false so it can be added at the end of the container and so be drawn above
     * every overlay, then it is faded from zero to full alpha.
     */
    private Runnable bufferingRunnable = new Runnable() {

        @Override
        public final void run() {
            // Buffering may have ended during the delay, so the flag is checked again before
            // anything is shown.
            if (bufferingShown) {
                if (bufferingBar == null) {
                    bufferingBar = (ProgressBar) LayoutInflater.from(container.getContext())
                            .inflate(YVideoSdkResources.LayoutIds.yahoo_videosdk_view_chrome_progress_buffer,
                                    container, false);
                    bufferingBar.setAlpha(0.0f);
                    bufferingBar.setVisibility(View.INVISIBLE);
                    container.addView(bufferingBar);
                }
                // Reset to zero so a bar left part-way through an earlier fade restarts its
                // fade-in from fully transparent.
                bufferingBar.setAlpha(0.0f);
                bufferingBar.setVisibility(View.VISIBLE);
                bufferingBar.clearAnimation();
                bufferingBar.animate()
                        .alpha(1.0f)
                        .start();
            }
        }
    };

    public static final CaptionStyle defaultStyle = new CaptionStyle(
            Color.WHITE,
            // 50% black
            0x80000000,
            // transparent
            0,
            2,
            // black
            0xff000000,
            null);

    /**
     * Leaves container unset, so getView returns null until that package-private field is
     * assigned.
     */
    public PlayerOverlay(
            int type, Presentation presentation) {
        super(type, presentation);
    }

    /**
     * The byte parameter only separates this signature from the public (int, Presentation)
     * constructor; the presenter type is fixed at 1 and the container every overlay view is added
     * to is stored.
     */
    private PlayerOverlay(
            Presentation presentation, FrameLayout container, byte i) {
        super(1, presentation);
        this.container = container;
    }

    public PlayerOverlay(
            Presentation presentation, FrameLayout container) {
        this(presentation, container, (byte) 0);
    }

    /**
     * Stored only to be handed back by createCopy.
     */
    public void setParentView(VideoPresenter2 popoutMediaView) {
        this.parentView = popoutMediaView;
    }

    @Override
    public final View getView() {
        return container;
    }

    // Shows the buffering indicator after a delay while playback is stalled, hides it otherwise.
    private void refreshCaptions() {
        // Buffering means attached and hosted, and then: play state 2; play state 3 with no player
        // or sink state 2; or play state 4 or 6 with sink state 2. For example play state 4 with
        // sink state 1 is not buffering, so a visible spinner starts fading out.
        boolean buffering = isAttachedState() && presentation.isHosted() &&
                (playState == 2 ||
                        (playState == 3 && (!hasPlayer() || sinkState == 2)) ||
                        ((playState == 4 || playState == 6) &&
                                sinkState == 2));
        // Only transitions act, so repeated callbacks in the same state neither repost the
        // runnable nor restart a fade.
        if (bufferingShown != buffering) {
            bufferingShown = buffering;
            if (bufferingShown) {
                container.postDelayed(bufferingRunnable, BUFFER_DELAY);
            } else {
                // Cancels a pending show, so a stall shorter than BUFFER_DELAY leaves the spinner
                // hidden.
                container.removeCallbacks(bufferingRunnable);
                if (bufferingBar != null) {
                    bufferingBar.clearAnimation();
                    // Fade out only a bar actually on screen; otherwise snap it to invisible and
                    // transparent so the next show starts from a known state.
                    if (bufferingBar.getVisibility() == View.VISIBLE && bufferingBar.getAlpha() > 0.0f) {
                        bufferingBar.animate()
                                .alpha(0.0f)
                                .withEndAction(new Runnable() {

                                    @Override
                                    public final void run() {
                                        bufferingBar.setVisibility(View.INVISIBLE);
                                    }
                                }).start();
                    } else {
                        bufferingBar.setAlpha(0.0f);
                        bufferingBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void setAspectModeValue(int value) {
        super.setAspectModeValue(value);

        // The image view may not exist yet; when refreshBitmap creates it, it copies aspectMode at
        // that point.
        if (imageView != null) {
            imageView.setMeasureScaleType(value);
        }
    }

    protected void addOverlayView(View view) {
        // Inserting at the spinner's index pushes the spinner up one slot, keeping it drawn on
        // top; with no spinner yet the view goes last, and a spinner added later lands above it.
        container.addView(view, bufferingBar != null ? container.indexOfChild(bufferingBar) : container.getChildCount(),
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void refreshCaptions2() {
        if (captionListener != null) {
            suppressRefresh = true;
            suppressRefresh = false;
        }
    }

    @Override
    protected void onStarted() {
        super.onStarted();
        refreshCaptions();
        // Passing true makes refreshBitmap switch images at once instead of fading.
        postRefresh(true);
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        refreshCaptions();
        postRefresh(false);
    }

    @Override
    public final void onPlaybackStateChanged(int oldState, int newState) {
        super.onPlaybackStateChanged(oldState, newState);
        refreshCaptions();
        postRefresh(false);
    }

    @Override
    public final void onSinkStateChanged(int oldState, int newState) {
        super.onSinkStateChanged(oldState, newState);
        refreshCaptions();
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        super.onEnabledChanged(enabled);
        refreshCaptions();
        postRefresh(false);
    }

    @Override
    public VideoPresenter2 createCopy() {
        // Returns the view given to setParentView, or null if none was set, rather than building a
        // new presenter.
        return parentView;
    }

    @Override
    protected final void onRenderDone() {
        super.onRenderDone();

        // Once frames render, an image still shown over a player is re-evaluated; with a player
        // present refreshBitmap keeps an image only in play state 1, so outside that state it is
        // cleared here.
        if (displayedBitmap != null && hasPlayer()) {
            postRefresh(false);
            refreshCaptions();
        }
    }

    final void postRefresh(final boolean animate) {
        // View changes must run on the main thread; off it, the refresh is posted to the UI thread
        // and runs later, so callers cannot rely on the image having changed on return.
        if (com.bumptech.glide.util.Util.isOnMainThread()) {
            refreshBitmap(animate);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    refreshBitmap(animate);
                }
            });
        }
    }

    private void refreshBitmap(boolean animate) {
        // Detached keeps the secondary bitmap; attached with a player (unless play state 5 with
        // flag bit 1) keeps the secondary only in play state 1; otherwise the thumbnail wins,
        // falling back to the secondary. Example: attached, no player, no thumbnail, secondary
        // set, so the secondary is shown and marked as fallback.
        Bitmap bitmap = secondaryBitmap;
        boolean bitmapShouldShow = true;
        if (isAttachedState()) {
            if (hasPlayer() && !(playState == 5 && (flags & 1) != 0)) {
                // with a player present, the secondary bitmap is kept only in play state 1
                if (playState != 1 || secondaryBitmap == null) {
                    bitmap = null;
                }
            } else {
                bitmap = primaryBitmap;
                if (bitmap == null) {
                    if (secondaryBitmap == null) {
                        refreshCaptions2();
                    }
                    bitmap = secondaryBitmap;
                }
            }
        }
        // Identity comparison: the same Bitmap object again causes no view work.
        if (bitmap != displayedBitmap) {
            if (bitmap == null) {
                if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
                    // Only a fallback image that is on screen and not fully transparent fades out,
                    // and only when animate is false; the end action clears the drawable after the
                    // fade, and in every other case it is hidden and cleared at once.
                    if (usingFallback && !animate && isAttachedState() && container.isShown() && imageView.getAlpha() > 0.0f) {
                        imageView.animate().alpha(0.0f).setDuration(FADE_DURATION).withEndAction(new Runnable() {

                            @Override
                            public final void run() {
                                imageView.setVisibility(View.INVISIBLE);
                                imageView.setImageDrawable(null);
                            }
                        }).start();
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                        imageView.setAlpha(0.0f);
                        imageView.setImageDrawable(null);
                    }
                }
                displayedBitmap = null;
                usingFallback = false;
            } else {
                usingFallback = bitmap == secondaryBitmap;
                displayedBitmap = bitmap;
                if (imageView == null) {
                    // Created lazily, starting invisible and transparent, and placed below the
                    // spinner through addOverlayView.
                    imageView = new ScalableImageView(container.getContext());
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                    imageView.setVisibility(View.INVISIBLE);
                    imageView.setAlpha(0.0f);
                    imageView.setMeasureScaleType(aspectMode);
                    addOverlayView(imageView);
                }
                // Cancels any running fade so a pending fade-out end action cannot hide or clear
                // the image just set.
                imageView.animate().cancel();
                imageView.setImageBitmap(bitmap);
                imageView.setVisibility(View.VISIBLE);
                // Fades in only when every one of these conditions holds; all other cases jump
                // straight to full alpha.
                if (usingFallback && !fallbackPending && !animate && isAttachedState() && container.isShown() &&
                        imageView.getAlpha() < 1.0f) {
                    imageView.animate().alpha(1.0f).setDuration(FADE_DURATION).start();
                } else {
                    imageView.setAlpha(1.0f);
                }
            }
        }
        if (isAttachedState()) {
            // The image counts as shown except when attached with a player and nothing displayed.
            if (displayedBitmap == null && hasPlayer()) {
                bitmapShouldShow = false;
            }
            if (bitmapShown != bitmapShouldShow) {
                bitmapShown = bitmapShouldShow;
            }
        }
    }

    @Override
    public final Bitmap getBitmap() {
        // Returns the thumbnail only, never an image set through showBitmap.
        return primaryBitmap;
    }

    @Override
    public final void setThumbnail(Bitmap bitmap) {
        primaryBitmap = bitmap;
        postRefresh(false);
    }

    @Override
    public final void showBitmap(Bitmap bitmap) {
        // An identical object is ignored, so repeated calls with the same image cause no refresh.
        if (bitmap != secondaryBitmap) {
            secondaryBitmap = bitmap;
            fallbackPending = true;
            if (!suppressRefresh) {
                postRefresh(false);
            }
        }
    }

    @Override
    public void setVideo(VideoState video) {
    }

    @Override
    public final void setVideoSurface(BaseVideoView player) {
        BaseVideoView originalPlayer = this.videoSurface;
        // Only a change of surface acts: the old surface is detached before the new one is
        // attached to this container, then the base class records the new surface and the image
        // choice is re-evaluated.
        if (originalPlayer != player) {
            if (originalPlayer != null) {
                originalPlayer.detach();
            }
            if (player != null) {
                player.attachTo(container);
            }
            super.setVideoSurface(player);
            postRefresh(false);
        }
    }

    @Override
    public final boolean updateCaptionsActive(boolean enabled) {
        boolean hasCaptions = super.updateCaptionsActive(enabled);
        if (hasCaptions) {
            if (captionsActive) {
                // Created once, and the cue listener is registered with controlDelegate in the
                // same step, so it is added only once.
                if (subtitleView == null) {
                    subtitleView = new SubtitleView(container.getContext());
                    subtitleView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    // Places captions just above the video view; indexOfChild returns -1 when that
                    // view is not a child, which gives index 0, the same as for a surface that is
                    // not view-backed.
                    int index = 0;
                    if (videoSurface instanceof ViewBackedVideoView) {
                        index = container.indexOfChild(((ViewBackedVideoView) videoSurface).view) + 1;
                    }
                    container.addView(subtitleView, index);
                    cueListener = new CueListener();
                    controlDelegate.addListener(cueListener);
                }
                if (cues != null) {
                    subtitleView.setCues(cues);
                }
                if (!captionsActive) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                // With the renderer enabled its style is used and the text size fraction is 0.0533
                // times its font scale, so scale 1.5 gives 0.07995.
                if (captionRenderer.isEnabled()) {
                    subtitleView.setStyle(captionRenderer.getStyle());
                    subtitleView.setFractionalTextSize(0.0533f * captionRenderer.getFontScale());
                } else {
                    // Otherwise a fixed style and a size computed from 14 sp through the display
                    // metrics are used.
                    subtitleView.setStyle(new CaptionStyle(
                            Color.WHITE,
                            // 85% black
                            0xd9000000,
                            // transparent
                            0,
                            0,
                            // black
                            0xff000000,
                            FontUtils.createTypeface("sans-serif", Typeface.NORMAL),
                            0.85714287f,
                            0.2857143f));
                    final float textSize = 14;
                    final Context context = subtitleView.getContext();
                    // Falls back to system resources when the view has no context.
                    final Resources res = context == null ? Resources.getSystem() : context.getResources();
                    final DisplayMetrics metrics = res.getDisplayMetrics();
                    subtitleView
                            .updateTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, metrics));
                }
                if (subtitleView != null && subtitleView.getVisibility() != View.VISIBLE) {
                    subtitleView.setCues(cues);
                    subtitleView.setVisibility(View.VISIBLE);
                }
            } else {
                if (subtitleView != null) {
                    subtitleView.setVisibility(View.GONE);
                }
            }
        }
        return hasCaptions;
    }

    @Override
    protected final void updateCaptioningState2() {
        super.updateCaptioningState2();
        // Pulls the current cues from the controls only while attached and captions are active,
        // caching them even if no subtitle view exists yet.
        if (!(!isAttachedState() || !captionsActive)) {
            cues = controls.getCues();
            if (subtitleView != null) {
                subtitleView.setCues(cues);
            }
        }
    }

    /**
     * Registered with controlDelegate when the subtitle view is first created.
     */
    final class CueListener extends AdAwareCaptionListener.AdAwareCaptionListenerSet {

        @Override
        public final void onCues(List<Cue> cueList) {
            // Cues are cached even while captions are off, so turning them on later shows the
            // current text.
            cues = cueList;
            if (captionsActive && subtitleView != null) {
                subtitleView.setCues(cues);
            }
        }
    }

    @Override
    protected CaptioningListener createCaptionListener() {
        return new CaptionCallbacks();
    }

    /**
     * Applies live style and font-scale changes to an existing subtitle view; before it exists
     * changes are dropped, and the view reads the renderer's current values when created, if the
     * renderer is enabled.
     */
    class CaptionCallbacks extends CaptioningListener {

        CaptionCallbacks() {
        }

        @Override
        public final void onStyleChanged(CaptionStyle style) {
            if (subtitleView != null) {
                subtitleView.setStyle(style);
            }
        }

        @Override
        public final void onFontScaleChanged(float scale) {
            if (subtitleView != null) {
                // Same 0.0533 factor as updateCaptionsActive, so both paths give the same size for
                // a given scale.
                subtitleView.setFractionalTextSize(0.0533f * scale);
            }
        }
    }
}
