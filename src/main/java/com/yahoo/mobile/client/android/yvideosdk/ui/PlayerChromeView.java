/*
 * The contract that chrome presenters drive. It exposes the control views and context, accepts
 * click and toggle listeners, and takes state such as progress, loading, buffering, seeking, live
 * status and caption state.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;

/**
 * <p>It provides the following:
 * Access to the controls that are passed to presenters for callback
 * Set listener callbacks on those controls
 * Set state/configuration data on those controls</p>
 */
public interface PlayerChromeView {
    void addOverlayView(View v);

    void showChrome();

    void hideChrome();

    void setTimeRemaining(String s);

    void setProgressMax(int progress);

    /**
     * BaseChromePresenter passes 1 for captions on, 0 for off and -1 when captions are
     * unavailable.
     */
    void setClosedCaptionState(int closedCaptionState);

    void setFullScreenToggleClickListener(View.OnClickListener fullScreenToggleClickListener);

    void setIsVideoLive(final boolean isLive);

    void setChromeToggleOnTouch(boolean toggleOnTouch);

    /**
     * BaseChromePresenter registers its handler here from its constructor and forwards each toggle
     * to its event listener.
     */
    void setChromeToggleClickListener(ChromeToggleListener chromeClickListener);

    void showIdleState();

    void showPlayingState();

    void showPausedState();

    void setProgress(int progress);

    void setPlayerControlOptions(PlayerControlOptions playerControlOptions);

    void setFullScreenPlayerControlOptions(PlayerControlOptions playerControlOptions);

    void setClosedCaptionsToggleClickListener(View.OnClickListener closedCaptionsClickListener);

    void setBuffering(boolean buffering);

    void setLoading(boolean loading);

    void setSeeking(boolean seeking);

    void setChromeInsets(Rect systemWindowInsets);

    View getClosedCaptionsToggle();

    View getFullScreenToggle();

    /**
     * BaseChromePresenter checks this for null and then skips the time label and its announcement.
     */
    View getTimeRemaining();

    ViewGroup getAsViewGroup();

    /**
     * The ad presenter starts its more-info activity from this context and skips that step when it
     * is null.
     */
    Context getContext();

    void fadeInChrome();

    void fadeOutChrome();

    void setWindowState(int state);

    interface ChromeToggleListener {
        void onToggle(boolean visible);
    }
}
