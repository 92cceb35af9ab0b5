/*
 * Defines callbacks for a player attaching, detaching, swapping between presentations and changing
 * size. DelegatingStateListener forwards each one to an optional delegate, and
 * ActivityStateListener builds on it to keep an activity's screen on while a presentation is
 * hosted in state 1.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.app.Activity;

import com.yahoo.mobile.client.android.yvideosdk.KeepScreenOnManager;

public interface StateListener {
    void onPlayerAttached(Presentation presentation, Presentation presentation2);

    void onPlayerDetached(Presentation presentation, Presentation presentation2);

    void onPlayerSwapped(Presentation presentation, Presentation presentation2);

    void onSizeChanged(Presentation presentation, int i, int i2);

    class DelegatingStateListener implements StateListener {
        /**
         * Null by default; with no delegate every callback is ignored.
         */
        StateListener delegate;

        public DelegatingStateListener() {
        }

        @Override
        public void onPlayerAttached(Presentation presentation, Presentation prevState) {
            if (delegate != null) {
                delegate.onPlayerAttached(presentation, prevState);
            }
        }

        @Override
        public void onPlayerDetached(Presentation presentation, Presentation presentation2) {
            if (delegate != null) {
                delegate.onPlayerDetached(presentation, presentation2);
            }
        }

        @Override
        public void onPlayerSwapped(Presentation nextState, Presentation prevState) {
            if (delegate != null) {
                delegate.onPlayerSwapped(nextState, prevState);
            }
        }

        @Override
        public void onSizeChanged(Presentation nextState, int width, int height) {
            if (delegate != null) {
                delegate.onSizeChanged(nextState, width, height);
            }
        }
    }

    /**
     * Swaps are forwarded but do not re-evaluate keep-screen-on; attach, size change and detach
     * do, each after forwarding.
     */
    final class ActivityStateListener extends DelegatingStateListener {
        Activity activity;
        /**
         * Last value sent to KeepScreenOnManager; it starts false, so the first attach in state 1
         * while hosted turns keep-screen-on on.
         */
        boolean fullscreen;

        public ActivityStateListener(Activity activity) {
            this.activity = activity;
            fullscreen = false;
        }

        private void updateFullscreen(Presentation presentation) {
            // Fullscreen means currentState 1 and hosted; the manager is called only on a change,
            // so two size changes in state 1 produce one call.
            boolean fullscreen2 = presentation.currentState == 1 && presentation.isHosted();
            if (fullscreen != fullscreen2) {
                fullscreen = fullscreen2;
                KeepScreenOnManager.getInstance().setKeepScreenOn(activity, fullscreen);
            }
        }

        @Override
        public final void onPlayerAttached(Presentation presentation, Presentation prevState) {
            super.onPlayerAttached(presentation, prevState);
            updateFullscreen(presentation);
        }

        @Override
        public final void onSizeChanged(Presentation nextState, int width, int height) {
            super.onSizeChanged(nextState, width, height);
            updateFullscreen(nextState);
        }

        @Override
        public final void onPlayerDetached(Presentation presentation, Presentation nextState) {
            // Detach is forwarded to the delegate, then the keep-screen-on state is
            // re-evaluated.
            super.onPlayerDetached(presentation, nextState);
            updateFullscreen(presentation);
        }
    }
}
