/*
 * Tracks user-driven scrolling of the lightbox list and logs it once per gesture. It must be
 * registered as both a scroll listener and an item touch listener: a move touch sets the scrolled
 * flag, and when scrolling returns to idle with the flag set and a hosted presentation available,
 * a PLAYLIST_SCROLL event is logged and the flag reset. Every scroll change also asks the
 * AutoPlayManager to update.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.LightboxPager;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger;
import com.yahoo.mobile.client.android.yvideosdk.comscore.VideoEvent;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;

/**
 * Used to detect user scrolling
 */
public final class ScrollAwarePlayerListener extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {
    private final AutoPlayManager presenter;
    private final PlayerProvider presenterProvider;
    /**
     * Set only by touch moves, so programmatic scrolls with no drag log nothing; if no hosted
     * presentation exists at idle the flag stays set and the next idle logs instead.
     */
    private boolean scrolled = false;

    /**
     * Constructor
     * @param presenter instance that is notified of user scroll events
     * @param presenterProvider source of the currently visible player view
     */
    public ScrollAwarePlayerListener(AutoPlayManager presenter, PlayerProvider presenterProvider) {
        this.presenter = presenter;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs for every scroll offset change, programmatic ones included.
        presenter.requestUpdate();
        if (presenter instanceof LightboxPager) {
            ((LightboxPager) presenter).isAutoPlayConfigured();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //scroll stopped
            Presentation presenter = presenterProvider.getPresentation();
            if (scrolled && presenter != null && presenter.presentationHost != null) {
                PlaybackAnalytics analytics = presenter.presentationHost.instrumentation;
                // The event carries the host's analytics parameters plus V_SEC set to ctrl.
                analytics.eventLogger.logEvent(VideoEvent.PLAYLIST_SCROLL,
                        analytics.getParams().addParam(AnalyticsLogger.Param.V_SEC, "ctrl"));
                scrolled = false;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            scrolled = true;
        }
        // Returning false never takes over the gesture, so the RecyclerView and its rows still
        // handle it, and onTouchEvent is never called for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        //Not needed, see #onInterceptTouchEvent
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
        //Not needed, see #onInterceptTouchEvent
    }

    /**
     * Interface to return a {@link Presentation}. Included for dependency injection purposes.
     */
    interface PlayerProvider {
        Presentation getPresentation();
    }
}
