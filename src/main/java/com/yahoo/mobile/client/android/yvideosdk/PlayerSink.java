/*
 * Shows one floating pop-out player over the current activity and keeps it across activity
 * changes. popOut builds a new PopoutOverlay container sized from the screen and animates it from
 * the inline player's on-screen bounds. It also links the overlay into the controller's
 * presentation chain in place of the old head. dismiss animates back to the parent presentation,
 * or removes the overlay at once. Activity callbacks track the resumed activity, rebuild the
 * pop-out at its last position on resume, pause it on pause, and prune listeners and presentations
 * tied to a destroyed activity. Weakly held AutoPlayManager listeners are told to update when the
 * pop-out appears or goes away.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.AspectRatioFrameLayout;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.PopoutOverlay;
import com.yahoo.mobile.client.android.yvideosdk.util.ThemeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlayerSink implements Application.ActivityLifecycleCallbacks {
    /**
     * Null when no pop-out shows; isShowing and the lifecycle callbacks key off this.
     */
    public PopoutOverlay currentPopOut;
    private final WindowManager windowManager;
    /**
     * Set on resume and cleared on destroy. addPopOutView attaches to this activity's content
     * view, so it must be non-null before popping out.
     */
    private Activity currentActivity;

    public PlayerSink(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public final void popOut(SdkViewController controller) {
        // -1 for both coordinates means no requested position. The pop-out docks at the bottom-end
        // corner and animates from the inline view's screen location.
        popOutAt(-1, -1, controller);
    }

    private void popOutAt(final float containerStartX,
                          final float containerStartY,
                          final SdkViewController controller) {
        addPopOutView(containerStartX, containerStartY, controller);

        // addPopOutView has just replaced currentPopOut, so this is the new overlay.
        final Presentation popout = currentPopOut;
        popout.presentationHost = controller;
        popout.transitionState = 1;

        // controller.activeControls must be non-null here, because its parent link is read next.
        Presentation oldHead = controller.activeControls;

        // Move the head presentation to the new head.
        popout.parentPresentation = oldHead.parentPresentation;
        // The old head is unlinked only when it has a parent. The pop-out then becomes that
        // parent's child, and the old head loses its parent, host and child links.
        if (popout.parentPresentation != null) {
            popout.parentPresentation.child = popout;

            oldHead.parentPresentation = null;
            oldHead.presentationHost = null;
            oldHead.child = null;
        }
        popout.nextPresentation = popout.parentPresentation;
        popout.transitionStep = 1;
        popout.onPushed();
        popout.scheduleTransition();

        popout.container.setContentDescription(controller.getExperienceName());

        controller.updateVolume();

        // Listeners hear of the new pop-out only after it is fully wired in.
        notifyListeners();
    }

    public final void addPopOutView(final float containerStartX,
                                    final float containerStartY,
                                    final SdkViewController controller) {
        final float showStartScaleX;
        final float showStartScaleY;
        // Used when there is no inline presentation to copy a scaling mode from.
        int scalingMode = 4;
        final Point size = getScreenSize();
        int minDim = Math.min(size.x, size.y);
        // The pop-out width is the shorter screen side divided by 2.5; on a 1080x1920 screen that
        // gives 432 pixels.
        int width = (int) (minDim / 2.5f);
        int[] viewLocation = new int[2];

        Presentation oldPop = controller.activeControls;
        if (oldPop != null) {
            View surfaceView = oldPop.getPresenter().getView();

            // The on-screen width is the laid-out width times the view's own scale, or times its
            // parent's scale when the view itself is unscaled.
            float popoutScaledWidth = surfaceView.getWidth() * (surfaceView.getScaleX() == 1.0f
                    ? ((View) surfaceView.getParent()).getScaleX()
                    : surfaceView.getScaleX());
            float popoutScaledHeight = surfaceView.getHeight() * (surfaceView.getScaleY() == 1.0f
                    ? ((View) surfaceView.getParent()).getScaleY()
                    : surfaceView.getScaleY());

            surfaceView.getLocationOnScreen(viewLocation);

            // The pop-out height implied by the video's aspect ratio at the pop-out width.
            float popoutHeight = width * ((float) controller.getSurfaceHeight() / controller.getSurfaceWidth());
            scalingMode = oldPop.getPresenter().scalingMode;
            // These start scales make the new container begin at the inline player's size. A
            // 1080-pixel-wide inline view and a 432-pixel pop-out give 1080 / 432 = 2.5.
            showStartScaleX = popoutScaledWidth / width;
            showStartScaleY = popoutScaledHeight / popoutHeight;
        } else {
            showStartScaleX = showStartScaleY = 1.0f;
        }

        // With no requested position, the animation starts at the inline view's screen location,
        // which stays 0,0 when there was no inline presentation.
        final float startX = containerStartX == -1.0f ? viewLocation[0] : containerStartX;
        final float startY = containerStartY == -1.0f ? viewLocation[1] : containerStartY;
        float requestedPosX = containerStartX;
        float requestedPosY = containerStartY;
        if (currentPopOut != null) {
            // A pop-out is already showing.
            if (!currentPopOut.dismissed) {
                requestedPosX = requestedPosY = -1;
            }

            // A pop-out for another controller is dismissed and released. One for the same
            // controller only has its view detached so it can be rebuilt.
            if (currentPopOut.presentationHost != controller) {
                dismiss();
                currentPopOut = null;
            } else {
                removeFromParent(currentPopOut);
            }
        }

        // Interactive unless an inline presentation says otherwise.
        boolean interactive = oldPop == null || oldPop.isInteractive();

        final float aspectRatio = (float) controller.getSurfaceWidth() / controller.getSurfaceHeight();
        final String name = controller.getExperienceName();
        final ViewGroup parent = (ViewGroup) currentActivity.findViewById(android.R.id.content);
        final AspectRatioFrameLayout container = new AspectRatioFrameLayout(currentActivity);
        container.setAspectRatio(aspectRatio);
        container.setFitsSystemWindows(false);
        container.setId(ResourceIds.ViewIds.yahoo_videosdk_popout_view);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Docks at the bottom-end corner, above the action bar height plus spacing. This happens
        // when no position is given or the screen aspect ratio changed since the last dock, for
        // example after rotation. Otherwise the requested x and y are reused.
        if (requestedPosX == -1 || requestedPosY == -1 || getAspectRatio() != lastAspectRatio) {
            int spacing = currentActivity.getResources().getDimensionPixelSize(ResourceIds.DimenIds.yahoo_videosdk_spacing_middle);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            params.bottomMargin = ThemeUtils.getActionBarHeight(container.getContext()) + spacing;
            params.rightMargin = spacing;
            lastAspectRatio = getAspectRatio();
        } else {
            container.setX(requestedPosX);
            container.setY(requestedPosY);
        }
        container.setLayoutParams(params);
        parent.addView(container);

        // Both callbacks compare against currentPopOut, so events from an overlay that has already
        // been replaced are ignored.
        currentPopOut = new PopoutOverlay(currentActivity, name, interactive, container, new PopoutOverlay.PopoutListener() {
            @Override
            public final void onPopoutAttach(Presentation presentation) {
                if (currentPopOut == presentation) {
                    Iterator<WeakReference<AutoPlayManager>> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<AutoPlayManager> ref = iterator.next();
                        AutoPlayManager mgr = ref.get();
                        // Each live manager caches the attached host's video. Cleared references
                        // are skipped here but left in the list.
                        if (mgr != null && presentation.presentationHost != null) {
                            mgr.cacheVideo(presentation.presentationHost);
                        }
                    }
                }
            }

            @Override
            public final void onPopoutDetach(Presentation presentation) {
                if (currentPopOut == presentation) {
                    // On detach, the view is removed, and the host is destroyed when it has no
                    // active controls left. Then listeners are told.
                    removeFromParent(presentation);
                    releaseVideo(presentation.presentationHost);
                    currentPopOut = null;
                    notifyListeners();
                }
            }
        });
        final PopoutOverlay popout = currentPopOut;
        popout.setScalingMode(scalingMode);
        // Locked state carries over from the inline presentation.
        popout.isLocked = oldPop != null && oldPop.isLocked;

        final FrameLayout view = popout.container;
        view.setVisibility(View.INVISIBLE); // Hide until sized.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // The final position is known only after layout, so this listener removes itself
                // and runs once. It then moves the view back to the start bounds and animates to
                // where layout placed it.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.setVisibility(View.VISIBLE);

                // Animate from the container's starting bounds.
                float endX = view.getX();
                float endY = view.getY();
                view.setScaleX(showStartScaleX);
                view.setScaleY(showStartScaleY);
                view.setX(startX);
                view.setY(startY);
                // A zero pivot scales from the top-left corner, so setX and setY line up with the
                // start bounds.
                view.setPivotX(0);
                view.setPivotY(0);
                view.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .x(endX)
                        .y(endY)
                        .withLayer()
                        .setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override
                            public final void run() {
                                // Marks the show animation as complete; addPopOutView uses this to
                                // decide whether a later rebuild keeps its position.
                                popout.dismissed = true;
                            }
                        });
            }
        });
    }

    /**
     * Weak references let registered managers be collected. Dead entries stay until
     * onActivityDestroyed prunes them.
     */
    public final ArrayList<WeakReference<AutoPlayManager>> listeners = new ArrayList<WeakReference<AutoPlayManager>>();

    public final void notifyListeners() {
        for (WeakReference<AutoPlayManager> ref : listeners) {
            AutoPlayManager mgr = ref.get();
            if (mgr != null) {
                mgr.requestUpdate();
            }
        }
    }

    public final void dismiss() {
        if (currentPopOut != null) {
            Presentation presentation = currentPopOut.parentPresentation;
            // The animated return runs only when the parent presentation has a container in the
            // same context as the pop-out. Otherwise removal happens at once.
            if (presentation != null && presentation.container != null &&
                    presentation.context == currentPopOut.context) {
                final PopoutOverlay popout = currentPopOut;

                // Animate to the container's original bounds.
                final FrameLayout parentContainer = popout.parentPresentation.container;
                final FrameLayout popoutContainer = popout.container;
                // End scales grow the pop-out to the parent's size; a 432-pixel pop-out returning
                // to a 1080-pixel parent scales by 2.5.
                float endScaleX = parentContainer.getWidth() / (float) popoutContainer.getWidth();
                float endScaleY = parentContainer.getHeight() / (float) popoutContainer.getHeight();
                final float x = popoutContainer.getX();
                final float y = popoutContainer.getY();
                popoutContainer.animate()
                        .scaleX(endScaleX)
                        .scaleY(endScaleY)
                        .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public final void onAnimationUpdate(ValueAnimator animation) {
                                Rect rect = new Rect();
                                parentContainer.getGlobalVisibleRect(rect);
                                float fraction = animation.getAnimatedFraction();
                                // Position is interpolated each frame from the animated fraction.
                                // At a fraction of 0.5, x sits halfway between the start x and the
                                // parent's current x.
                                float popoutX = x - (x - parentContainer.getX()) * fraction;
                                // The y target is the parent's y adjusted by the part of the
                                // parent that lies outside its visible rect (height minus visible
                                // height).
                                float popoutY = y - (y - (parentContainer.getY() - (parentContainer.getHeight() - rect.height()))) * fraction;
                                popoutContainer.setX(popoutX);
                                popoutContainer.setY(popoutY);
                            }
                        })
                        .setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override
                            public final void run() {
                                // Removal and release wait for the animation to finish.
                                removeFromParent(popout);
                                releasePresentation(popout);
                            }
                        });
            } else {
                removeFromParent(currentPopOut);
                releasePresentation(currentPopOut);
            }

            // Cleared immediately, even while the dismiss animation runs, so isShowing turns false
            // at once.
            currentPopOut = null;
        }
    }

    private static void releasePresentation(Presentation presentation) {
        // The host is captured first so it can still be released after the presentation is
        // dismissed and released.
        SdkViewController controller = presentation.presentationHost;
        presentation.dismiss();
        presentation.release();
        releaseVideo(controller);
    }

    private static void releaseVideo(SdkViewController controller) {
        // A controller is destroyed only when it has no active controls left.
        if (controller != null && controller.activeControls == null) {
            controller.destroy();
        }
    }

    static void removeFromParent(Presentation presentation) {
        View view = presentation.container;
        ViewParent parent = view.getParent();
        // A view without a ViewGroup parent, including one already detached, is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public final boolean isShowing() {
        return currentPopOut != null;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    private float lastAspectRatio;

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;

        // A surviving pop-out is rebuilt in the newly resumed activity at its previous x and y,
        // which moves the overlay between activities.
        if (currentPopOut != null) {
            final SdkViewController controller = currentPopOut.presentationHost;
            popOutAt(currentPopOut.container.getX(), currentPopOut.container.getY(), controller);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (currentPopOut != null) {
            currentPopOut.presentationHost.pause();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Stale entries are gathered first and removed after the loop, rather than removed from
        // the list while it is being iterated.
        List<WeakReference<AutoPlayManager>> stale = new ArrayList<WeakReference<AutoPlayManager>>();
        Iterator<WeakReference<AutoPlayManager>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference<AutoPlayManager> ref = iterator.next();
            AutoPlayManager mgr = ref.get();
            // Drops cleared references and any managers that belong to the destroyed activity.
            if (mgr == null || mgr.activity == activity) {
                stale.add(ref);
            }
        }
        listeners.removeAll(stale);

        if (currentActivity == activity) {
            currentActivity = null;
        }

        if (currentPopOut != null) {
            Presentation next = currentPopOut.parentPresentation;
            // Walks the chain above the pop-out and dismisses and releases each presentation from
            // the destroyed activity; the pop-out itself stays.
            while (next != null) {
                if (next.context == activity) {
                    next.dismiss();
                    next.release();
                }
                next = next.parentPresentation;
            }
        }
    }

    private float getAspectRatio() {
        Point point = getScreenSize();
        // Width over height, e.g. 1080 / 1920 = 0.5625 in portrait. It is compared with
        // lastAspectRatio to spot rotation or size changes.
        return (float) point.x / point.y;
    }

    private Point getScreenSize() {
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }
}
