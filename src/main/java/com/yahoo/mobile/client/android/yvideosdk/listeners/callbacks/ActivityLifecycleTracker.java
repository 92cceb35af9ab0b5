/*
 * Reacts to activity lifecycle events for the ActivityViewController keys in the shared toolboxes
 * map, acting only on controllers whose isBoundTo matches the activity. On start it hooks each
 * such controller into the window's callback chain. On resume and pause it reports window focus
 * gained or lost, and on stop it refreshes the surface presenter. On destroy it destroys the
 * controller and removes it from all three maps. The maps come from the creator and are changed
 * here, so the tracker and its creator share that state.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.yahoo.mobile.client.android.yvideosdk.ActivityViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoPlaybackState;
import com.yahoo.mobile.client.android.yvideosdk.util.WindowCallbackWrapper;
import com.yahoo.mobile.client.share.logging.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Maps views to their controller; on activity destroy, every entry whose reference points at a
     * removed controller is dropped.
     */
    private final WeakHashMap<ViewGroup, WeakReference<ActivityViewController>> viewToToolbox;
    /**
     * Only the keys of this map are used: they are the controllers every lifecycle callback
     * visits.
     */
    private final WeakHashMap<ActivityViewController, Object> toolboxes;
    /**
     * Per-controller playback state, removed together with its controller when the bound activity
     * is destroyed.
     */
    private final WeakHashMap<ActivityViewController, VideoPlaybackState> toolboxSettings;

    public ActivityLifecycleTracker(final WeakHashMap<ViewGroup, WeakReference<ActivityViewController>> viewToToolbox,
                                    final WeakHashMap<ActivityViewController, Object> toolboxes,
                                    final WeakHashMap<ActivityViewController, VideoPlaybackState> toolboxSettings) {

        this.viewToToolbox = viewToToolbox;
        this.toolboxes = toolboxes;
        this.toolboxSettings = toolboxSettings;
    }

    @Override
    public final void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        // Hook a window callback wrapper into each live toolbox bound to this activity that has none yet
        for (final ActivityViewController handler : toolboxes.keySet()) {
            // A controller whose controller field is already set is skipped, so a second start of
            // the same activity does not hook it again.
            if (handler != null && handler.isBoundTo(activity) && !handler.isDestroyed() && handler.controller == null) {
                final Window.Callback callback = activity.getWindow().getCallback();

                // With no window callback, nothing is attached and controller stays null, so the
                // next start tries again.
                if (callback != null) {
                    // When the window callback is already a WindowCallbackWrapper, it is reused
                    // and this controller is added to its focusTargets, so wrappers are not
                    // stacked on each other.
                    if (callback instanceof WindowCallbackWrapper) {
                        handler.controller = (WindowCallbackWrapper) callback;
                        handler.controller.focusTargets.add(handler);
                    } else {
                        // Otherwise a new wrapper is built from the window's current callback and
                        // installed on the window, and the controller keeps a reference to it.
                        handler.controller = new WindowCallbackWrapper(callback, handler, activity);
                        activity.getWindow().setCallback(handler.controller);
                    }
                }
            }
        }
    }

    /**
     * Bound controllers that are not destroyed are told the window gained focus; destroyed ones
     * are only logged.
     */
    @Override
    public final void onActivityResumed(final Activity activity) {
        for (final ActivityViewController toolbox : toolboxes.keySet()) {
            if (toolbox == null || !toolbox.isBoundTo(activity)) {
                continue;
            }
            Log.debug(ActivityViewController.TAG, "onActivityResumed - toolbox: " + toolbox.hashCode());
            if (!toolbox.isDestroyed()) {
                toolbox.onWindowFocusChanged(true);
            }
        }
    }

    /**
     * Mirrors onActivityResumed: bound controllers that are not destroyed are told the window lost
     * focus.
     */
    @Override
    public final void onActivityPaused(final Activity activity) {
        for (final ActivityViewController toolbox : toolboxes.keySet()) {
            if (toolbox == null || !toolbox.isBoundTo(activity)) {
                continue;
            }
            Log.debug(ActivityViewController.TAG, "onActivityPaused - toolbox: " + toolbox.hashCode());
            if (!toolbox.isDestroyed()) {
                toolbox.onWindowFocusChanged(false);
            }
        }
    }

    /**
     * Bound controllers that are not destroyed refresh their surface presenter; destroyed ones are
     * only logged.
     */
    @Override
    public final void onActivityStopped(final Activity activity) {
        for (final ActivityViewController bynd : toolboxes.keySet()) {
            if (bynd == null || !bynd.isBoundTo(activity)) {
                continue;
            }
            Log.debug(ActivityViewController.TAG, "onActivityStopped - toolbox: " + bynd.hashCode());
            if (!bynd.isDestroyed()) {
                bynd.updateSurfacePresenter();
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        // Clean up the toolboxes bound to the destroyed activity
        final Iterator<Map.Entry<ActivityViewController, Object>> iter = toolboxes.entrySet().iterator();

        // Entries are removed through iter, so the loop can delete bound controllers while it
        // walks the map.
        while (iter.hasNext()) {
            final Map.Entry<ActivityViewController,
                    Object> activityViewControllerObjectEntry = iter.next();
            ActivityViewController toolbox = activityViewControllerObjectEntry.getKey();
            if (toolbox == null) {
                continue;
            }
            if (!toolbox.isBoundTo(activity)) {
                continue;
            }
            // A controller that is already destroyed is not destroyed a second time, but its map
            // entries are still removed below.
            if (!toolbox.isDestroyed()) {
                toolbox.destroy();
            }

            // Remove stale toolbox objects
            iter.remove();
            toolboxSettings.remove(toolbox);
            // One controller may be mapped from several views, so the whole view map is scanned
            // and each matching entry is removed; entries whose reference has already been cleared
            // are left in place.
            final Iterator<Map.Entry<ViewGroup, WeakReference<ActivityViewController>>> ivp = viewToToolbox.entrySet().iterator();
            while (ivp.hasNext()) {
                WeakReference<ActivityViewController> toolboxWeakReference = ivp.next().getValue();
                if (toolboxWeakReference != null) {
                    ActivityViewController possibleBynd = toolboxWeakReference.get();
                    if (possibleBynd != null && possibleBynd.equals(toolbox)) {
                        ivp.remove();
                    }
                }
            }
        }
    }
}
