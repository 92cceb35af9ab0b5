/*
 * Implements Window.Callback by relaying each call to another callback, which is reached through a
 * weak reference, as is the activity. Once the wrapped callback is collected, methods with results
 * return false or null and void methods do nothing. Once the activity is collected, focus changes
 * reach only the wrapped callback. On a focus change the wrapped callback is told first, then the
 * controllers in focusTargets.
 */
package com.yahoo.mobile.client.android.yvideosdk.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.yahoo.mobile.client.android.yvideosdk.ActivityViewController;
import com.yahoo.mobile.client.android.yvideosdk.PlayerConstants;
import com.yahoo.mobile.client.share.logging.Log;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * A Window Callback that forwards all Window Callback methods to a wrapped callback
 * and notifies the registered controllers about window focus changes.
 *
 * @hide
 */
public class WindowCallbackWrapper implements Window.Callback {
    public static final String TAG = WindowCallbackWrapper.class.getSimpleName();

    /**
     * Held weakly so the wrapper does not keep the wrapped callback alive; every method checks it
     * before forwarding.
     */
    private final WeakReference<Window.Callback> delegate;
    /**
     * Used only to choose which controllers hear about focus changes.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * Public and mutable so controllers can be added after construction; the HashSet keeps each
     * controller at most once.
     */
    public Set<ActivityViewController> focusTargets;

    /**
     * The controller passed here becomes the first focus target.
     */
    public WindowCallbackWrapper(final Window.Callback delegate, final ActivityViewController controller, final Activity activity) {
        this.delegate = new WeakReference<Window.Callback>(delegate);
        this.activityRef = new WeakReference<Activity>(activity);


        this.focusTargets = new HashSet<ActivityViewController>();
        this.focusTargets.add(controller);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Returns false, reporting the key as not handled, once the wrapped callback is gone; the
        // other boolean methods behave the same way.
        return this.delegate.get() != null ? this.delegate.get().dispatchKeyEvent(event) : false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(final KeyEvent event) {
        return this.delegate.get() != null ? this.delegate.get().dispatchKeyShortcutEvent(event) : false;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        boolean result = false;

        // Unlike the other methods, touch dispatch catches any exception from the wrapped
        // callback, logs it and reports the event as not handled.
        if (this.delegate.get() != null) {
            try {
                result = this.delegate.get().dispatchTouchEvent(event);
            } catch (Exception ex) {
                Log.errorWithThrowable(TAG, "removePlaybackSurfaceFromParent: ", ex);
            }
        }

        return result;
    }

    @Override
    public boolean dispatchTrackballEvent(final MotionEvent event) {
        return this.delegate.get() != null ? this.delegate.get().dispatchTrackballEvent(event) : false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(final MotionEvent event) {
        return this.delegate.get() != null ? this.delegate.get().dispatchGenericMotionEvent(event) : false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        return this.delegate.get() != null ? this.delegate.get().dispatchPopulateAccessibilityEvent(event) : false;
    }

    @Override
    public View onCreatePanelView(final int featureId) {
        // Returns null once the wrapped callback is gone, as do both action mode starters.
        return this.delegate.get() != null ? this.delegate.get().onCreatePanelView(featureId) : null;
    }

    @Override
    public boolean onCreatePanelMenu(final int featureId, final Menu menu) {
        return this.delegate.get() != null ? this.delegate.get().onCreatePanelMenu(featureId, menu) : false;
    }

    @Override
    public boolean onPreparePanel(final int featureId, final View view, final Menu menu) {
        return this.delegate.get() != null ? this.delegate.get().onPreparePanel(featureId, view, menu) : false;
    }

    @Override
    public boolean onMenuOpened(final int featureId, final Menu menu) {
        return this.delegate.get() != null ? this.delegate.get().onMenuOpened(featureId, menu) : false;
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        return this.delegate.get() != null ? this.delegate.get().onMenuItemSelected(featureId, item) : false;
    }

    @Override
    public void onWindowAttributesChanged(final WindowManager.LayoutParams attrs) {
        // Void callbacks are dropped when the wrapped callback is gone.
        if (this.delegate.get() != null) {
            this.delegate.get().onWindowAttributesChanged(attrs);
        }
    }

    @Override
    public void onContentChanged() {
        if (this.delegate.get() != null) {
            this.delegate.get().onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (this.delegate.get() != null) {
            this.delegate.get().onWindowFocusChanged(hasFocus);
        }

        final Activity contextActivity = activityRef.get();

        if (contextActivity != null) {
            for (final ActivityViewController controller : focusTargets) {
                //only the controllers bound to this activity are notified
                if (controller.isBoundTo(contextActivity)) {
                    //the controller has focus if its activity has window focus,
                    //and always while it is in fullscreen
                    Activity finalActivity = controller.getActivity();
                    // The hasFocus argument is not passed on; the value is recomputed per
                    // controller, so a controller in fullscreen is told true even just after its
                    // activity loses focus.
                    controller.onWindowFocusChanged(
                            (finalActivity != null && finalActivity.hasWindowFocus()) ||
                                    controller.activeControls.begin() == PlayerConstants.ViewMode.FULLSCREEN
                    );
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (this.delegate.get() != null) {
            this.delegate.get().onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.delegate.get() != null) {
            this.delegate.get().onDetachedFromWindow();
        }
    }

    @Override
    public void onPanelClosed(final int featureId, final Menu menu) {
        if (this.delegate.get() != null) {
            this.delegate.get().onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return this.delegate.get() != null ? this.delegate.get().onSearchRequested() : false;
    }

    /**
     * This overload and the two-argument action mode starter exist only from API level 23; the
     * annotation marks that for lint, and the platform calls them only on devices at that level or
     * above.
     */
    @TargetApi(23)
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return this.delegate.get() != null ? this.delegate.get().onSearchRequested(searchEvent) : false;
    }

    @Override
    public ActionMode onWindowStartingActionMode(final ActionMode.Callback callback) {
        return this.delegate.get() != null ? this.delegate.get().onWindowStartingActionMode(callback) : null;
    }

    @TargetApi(23)
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return this.delegate.get() != null ? this.delegate.get().onWindowStartingActionMode(callback, type) : null;
    }

    @Override
    public void onActionModeStarted(final ActionMode mode) {
        if (this.delegate.get() != null) {
            this.delegate.get().onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (this.delegate.get() != null) {
            this.delegate.get().onActionModeFinished(mode);
        }
    }
}
