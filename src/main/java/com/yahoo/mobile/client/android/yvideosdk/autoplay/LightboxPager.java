/*
 * Manages autoplay presentations in a lightbox pager on top of AutoPlayManager's list of live
 * presentations. newPresentation builds each AutoplayLightboxPresentation, and the first one built
 * while none is primary becomes primaryPresentation. createPresentation then attaches a playback
 * listener and a click host. isMostlyVisible measures each page against anchorView with a 70%
 * height threshold. Stopping or restarting a presentation goes through pauseOtherPresentations,
 * which makes it primary, then completes each off-screen presentation and pauses hosts still
 * playing. isAutoPlayConfigured later re-binds and prepares the primary.
 */
package com.yahoo.mobile.client.android.yvideosdk.autoplay;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.PlayerSink;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxActivity;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.AutoplayLightboxPresentation;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.UiHost;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.VideoPresenter2;
import com.yahoo.mobile.client.android.yvideosdk.util.ViewLocationUtils;

import java.util.Iterator;

/**
 * This is a helper class to manage all the LightboxPager presentations in a pager when AutoPlay is on.
 */
public class LightboxPager extends AutoPlayManager {
    @SuppressWarnings("unused")
    private static final String TAG = LightboxPager.class.getSimpleName();

    /**
     * Scratch buffer reused by isMostlyVisible. isVisibleInAncestor writes the target's position
     * into it, and index 1 is read as the top y.
     */
    private int[] viewLocation = new int[2];
    /**
     * The presentation kept active. It is set by newPresentation when empty and by
     * pauseOtherPresentations, and cleared by release.
     */
    public AutoplayLightboxPresentation primaryPresentation;
    /**
     * Wraps isAutoPlayConfigured so it can be posted as a Runnable.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            isAutoPlayConfigured();
        }
    };

    /**
     * The constructor's activity cast to LightboxActivity; passing any other activity type throws
     * ClassCastException.
     */
    LightboxActivity activity2;

    public LightboxPager(FragmentActivity activity, Presentation presentation) {
        super(activity);
        this.activity2 = (LightboxActivity) activity;

        if (presentation != null) {
            registerPresentation(presentation);
        }
    }

    @Override
    public Presentation newPresentation(FrameLayout container, String videoId) {
        AutoplayLightboxPresentation presentation =
                 new AutoplayLightboxPresentation(activity, container, videoId);
        // Only a presentation created while primaryPresentation is null becomes primary; later
        // ones leave it unchanged.
        if (primaryPresentation == null) {
            primaryPresentation = presentation;
        }
        return presentation;
    }

    @Override
    protected void updatePresentation(Presentation presentation, boolean focused) {
        AutoplayLightboxPresentation presentation2 = (AutoplayLightboxPresentation) presentation;

        super.updatePresentation(presentation2, focused);
        // Set after the base update, so canAutoPlay has the last word on interactivity.
        presentation2.setInteractive(canAutoPlay());
    }

    @Override
    public boolean isMostlyVisible(Presentation presentation) {
        return isMostlyVisible((AutoplayLightboxPresentation) presentation);
    }

    /**
     * Counts as visible when the part of the target within the anchor view's range is taller than
     * 70% of the target's height. A detached, parentless or hidden view is never visible.
     */
    public boolean isMostlyVisible(AutoplayLightboxPresentation presentation) {
        boolean isVisible = false;

        View target = presentation.container;
        if (ViewCompat.isAttachedToWindow(target)
                && (target.getParent() != null && target.isShown())) {
            View container = anchorView;

            int containerBottom = container.getBottom();

            ViewLocationUtils.isVisibleInAncestor(target, container, viewLocation);

            float mVisibilityRatio = 0.7f;
            float minVisiblePixels = target.getHeight() * mVisibilityRatio;
            int yTop = Math.max(0, viewLocation[1]);
            int yBottom = Math.min(containerBottom, viewLocation[1] + target.getHeight());
            // Example: a height of 400 needs more than 280 px. A top of -100 with containerBottom
            // 1000 gives 300 - 0 = 300, which is visible, while a top of -150 gives 250, which is
            // not.
            isVisible = (yBottom - yTop) > minVisiblePixels;
        }
        return isVisible;
    }

    /**
     * Stops the target through the base class and makes it primary. It then sweeps each live
     * presentation that is neither mostly visible nor the target.
     */
    protected void pauseOtherPresentations(AutoplayLightboxPresentation target) {
        super.stopPresentation(target);

        primaryPresentation = target;

        // The unchecked cast assumes every live element is an AutoplayLightboxPresentation.
        for (AutoplayLightboxPresentation presentation : (Iterable<AutoplayLightboxPresentation>) presentations.liveElements()) {
            if (!isMostlyVisible(presentation) && primaryPresentation != presentation) {
                VideoPresenter2 p2 = presentation.getPresenter();
                // With the presenter in play state 4, the blackout view fades in before complete
                // runs.
                if (p2 != null && p2.playState == 4) {
                    AutoplayLightboxPresentation.fadeIn(presentation.blackoutView);
                }
                presentation.complete();

                // Only a host that is still playing is paused. Other hosts are left as
                // complete() leaves them.
                if (presentation.presentationHost != null &&
                        presentation.presentationHost.isPlaying()) {
                    presentation.presentationHost.pause();
                }
            }
        }
    }

    @Override
    protected FrameLayout createContainer(FrameLayout frame) {
        // The page's frame is used as the container itself, without a wrapper.
        return frame;
    }

    @Override
    protected AutoplayLightboxPresentation createPresentation(FrameLayout container) {
        final AutoplayLightboxPresentation presentation =
                (AutoplayLightboxPresentation) super.createPresentation(container);

        // When a hosted presentation's state moves away from 5, the activity's controller selects
        // its host's video uuid.
        presentation.getPresenter().addListener(new VideoPresenter2.PresenterListener.PresenterListenerAdapter() {
            @Override
            public void onPlaybackStateChanged(VideoPresenter2 presenter, int prevState, int currState) {
                if (presenter.presentation.isHosted() && prevState ==
                        5 && presenter.presentation instanceof AutoplayLightboxPresentation) {
                    activity2.controller.selectVideo(presenter.presentation.presentationHost.getVideoUuid());
                }
            }
        });

        presentation.setClickListener(new UiHost.ContextUiHost(activity) {
            @Override
            public void onSelect(PlayerSink playerSink) {
                // Selecting hands the host to the player sink via popOut, then closes the lightbox
                // activity.
                playerSink.popOut(presentation.presentationHost);
                activity.finish();
            }

            @Override
            public void onRestart() {
                // A restart reorders playback only when this presentation is mostly visible and
                // hosted.
                if (isMostlyVisible(presentation) && presentation.isHosted()) {
                    pauseOtherPresentations(presentation);
                }
            }
        });

        return presentation;
    }

    @Override
    public void configurePresentation(Presentation presentation) {
        AutoplayLightboxPresentation presentation2 = (AutoplayLightboxPresentation) presentation;

        super.configurePresentation(presentation2);

        // As in updatePresentation, interactivity is set from canAutoPlay after the base
        // configuration.
        presentation2.setInteractive(canAutoPlay());
    }

    // Makes the presentation primary and pauses the ones that are no longer visible
    @Override
    protected void stopPresentation(Presentation presentation) {
        // The base stopPresentation still runs for this presentation, as the first step of
        // pauseOtherPresentations.
        pauseOtherPresentations((AutoplayLightboxPresentation) presentation);
    }

    /**
     * Re-binds the primary presentation to its active presenter and prepares it again.
     */
    public void isAutoPlayConfigured() {
        AutoplayLightboxPresentation notVisiblePresenter = primaryPresentation;

        // Does nothing while primaryPresentation is null, as after release.
        if (notVisiblePresenter != null) {
            // Null when the primary has no host; onStateChanged then receives null.
            VideoPresenter2 currPresenter = notVisiblePresenter.presentationHost != null
                    ? notVisiblePresenter.presentationHost.getActivePresenter() : null;

            requestUpdate();
            notVisiblePresenter.onStateChanged(currPresenter);
            notVisiblePresenter.prepare();
        }
    }

    /**
     * Returns the first live presentation, in liveElements order, that passes isMostlyVisible, or
     * null when none does.
     */
    public AutoplayLightboxPresentation findVisiblePresentation() {
        Iterator<AutoplayLightboxPresentation> it = presentations.liveElements().iterator();
        while (it.hasNext()) {
            AutoplayLightboxPresentation presentation = it.next();
            if (isMostlyVisible(presentation)) {
                return presentation;
            }
        }

        return null;
    }

    @Override
    public void release() {
        super.release();

        // Cleared after the base release, so isAutoPlayConfigured is a no-op until a new primary
        // is set.
        primaryPresentation = null;
    }
}
