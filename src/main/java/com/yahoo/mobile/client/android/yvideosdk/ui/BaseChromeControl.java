/*
 * Base for overlay controls: inflateInto builds the view from the subclass's getLayoutId, hands it
 * to onViewBound, then moves loadState from 0 to 1. Every load-state change goes through
 * setLoadState, which calls onLoadStateChanged only when the value actually differs. notifyLoaded
 * and notifyError both set it to 2, then ask the controller, if there is one, to play or retry.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.yvideosdk.playback.PlayerControls;
import com.yahoo.mobile.client.share.logging.Log;

public abstract class BaseChromeControl implements OverlayContainer {

    public static final String TAG = BaseChromeControl.class.getSimpleName();

    final PlayerControls controller;

    View rootView;
    int loadState;

    private int activeState;

    /**
     * Leaves controller null, so notifyLoaded and notifyError only change the load state.
     */
    public BaseChromeControl() {
        this(null);
    }

    public BaseChromeControl(PlayerControls controller) {
        this.controller = controller;
        this.loadState = 0;
        this.activeState = 0;
    }

    @Override
    public final void inflateInto(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(getLayoutId(), parent, false);
        onViewBound(rootView);

        // Leave the initial load state once the view has been inflated.
        if (loadState == 0)
            setLoadState(1);
    }

    public abstract int getLayoutId();

    public abstract void onViewBound(View view);

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final void setVisible(boolean visible) {
        // activeState is 2 when visible and 1 when hidden; every call, even one that leaves it
        // unchanged, still moves loadState to 3.
        final int state = visible ? 2 : 1;
        if (state != activeState) {
            activeState = state;
        }

        // Manually set the load state on visibility change.
        setLoadState(3);
    }

    protected void onLoadStateChanged(int state) {
        Log.verbose(TAG, "onLoadStateChanged - State: " + state);
    }

    protected final void notifyLoaded() {
        setLoadState(2);
        if (controller != null) {
            controller.play();
        }
    }

    protected final void notifyError() {
        setLoadState(2);
        if (controller != null) {
            controller.retry();
        }
    }

    /**
     * Repeated values are ignored, so onLoadStateChanged fires once per real change.
     */
    private void setLoadState(int newState) {
        if (newState != loadState) {
            loadState = newState;
            onLoadStateChanged(newState);
        }
    }
}
