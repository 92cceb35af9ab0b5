/*
 * Keeps one overlay per OverlayType and tracks which type is current. addOverlay stores or
 * replaces the entry for a type, showOverlay makes a type current and displays it, and hideOverlay
 * fades out the current one and clears the current type. Displaying either fades an existing view
 * to full alpha or, when the view has not been created yet, posts the entry's ShowOverlayTask.
 * That task makes the view visible once the container provider returns a container.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.animation.Animator;
import android.view.View;

import com.yahoo.mobile.client.share.logging.Log;

import java.util.HashMap;

public class OverlayManager {
    public static final String TAG = OverlayManager.class.getSimpleName();

    private OverlayEntry.ContainerProvider containerFactory;
    private OverlayEntry.OverlayHost host;
    /**
     * Null means no overlay is current; showOverlay sets it and hideOverlay clears it.
     */
    public OverlayType currentType;

    public HashMap<OverlayType, OverlayEntry> overlays = new HashMap<>();

    public OverlayManager(OverlayEntry.OverlayHost overlayHost, OverlayEntry.ContainerProvider containerFactory) {
        this.containerFactory = containerFactory;
        this.host = overlayHost;
    }

    public final void addOverlay(OverlayContainer overlay, OverlayType type) {
        OverlayEntry item = new OverlayEntry(type, overlay, containerFactory);

        OverlayEntry currentoverlay = overlays.get(type);
        // Entries compare by overlay, so adding the same overlay again keeps the existing entry
        // and its animator. A different overlay first detaches the old entry's view.
        if (currentoverlay == null || !currentoverlay.equals(item)) {
            if (currentoverlay != null) {
                currentoverlay.removeOverlayView();
            }
            overlays.put(type, item);
        }

        // If the type is already current, it is displayed again so the new overlay shows at once.
        if (currentType == type) {
            displayOverlay(currentType);
        }
    }

    public final void setOverlaysVisible(boolean visible) {
        for (OverlayEntry overlayItem : overlays.values()) {
            // Applies to every stored overlay, current or not, and leaves currentType unchanged.
            overlayItem.overlay.setVisible(visible);
        }
    }

    public final void hideOverlay() {
        for (OverlayType overlayType : overlays.keySet()) {
            if (currentType == overlayType) {
                // Clearing it inside the loop stops later keys from matching, so at most one entry
                // is hidden.
                currentType = null;

                final OverlayEntry overlayEntry = overlays.get(overlayType);
                Log.debug(TAG, "Hide custom overlay with type " + overlayType);
                if (overlayEntry != null) {
                    OverlayAnimator animator = overlayEntry.animator;
                    // A show still queued for this overlay is dropped, so it cannot make the view
                    // visible after the hide.
                    animator.handler.removeCallbacks(animator.showTask);
                    final View viewToHide = animator.overlay.getView();
                    if (viewToHide != null) {
                        animator.fadeAnimator.cancel();
                        animator.fadeAnimator.setTarget(viewToHide);
                        animator.fadeAnimator.setPropertyName("alpha");
                        // With zero duration, the alpha goes straight to 0 when the animator runs.
                        animator.fadeAnimator.setDuration(0L);
                        animator.fadeAnimator.setFloatValues(viewToHide.getAlpha(), 0f);
                        // Listeners from earlier shows or hides are removed so that only this
                        // hide's callback runs.
                        animator.fadeAnimator.removeAllListeners();
                        // hide the view once the fade out is done
                        animator.fadeAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                viewToHide.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                        animator.fadeAnimator.start();
                    }
                }
            }
        }
        // Also covers the case where no stored entry matched the current type.
        currentType = null;
    }

    public final void showOverlay(OverlayType type) {
        // Showing the type that is already current does nothing, so repeated calls do not restart
        // the fade.
        if (currentType != type) {
            currentType = type;
            displayOverlay(currentType);
        }
    }

    private void displayOverlay(final OverlayType type) {
        Log.debug(TAG, "Show custom overlay with type: " + type);
        final OverlayEntry entry = overlays.get(type);
        if (entry != null) {
            OverlayAnimator animator = entry.animator;
            View view = animator.overlay.getView();
            if (view == null) {
                // Any earlier post is removed first, so at most one ShowOverlayTask is queued per
                // entry.
                animator.handler.removeCallbacks(animator.showTask);
                animator.handler.post(animator.showTask);
            } else {
                animator.fadeAnimator.cancel();
                // Visibility is set after cancel(), because cancelling a running hide fade can
                // fire its end callback, which makes the view invisible.
                view.setVisibility(View.VISIBLE);
                animator.fadeAnimator.setTarget(view);
                animator.fadeAnimator.setPropertyName("alpha");
                animator.fadeAnimator.setDuration(0L);
                // Removing listeners keeps the hide listener from an earlier hideOverlay from
                // running at the end of this fade.
                animator.fadeAnimator.removeAllListeners();
                animator.fadeAnimator.setFloatValues(view.getAlpha(), 1f);
                animator.fadeAnimator.start();
            }
        }
    }

    public final boolean isOverlayVisible() {
        // Reflects only whether a type is current, not whether its view is actually visible.
        return currentType != null;
    }
}
