/*
 * Extends the default autoplay manager so its presentations are set up for the lightbox.
 * createPresentation adds a paused-state preroll overlay when autoplay is off, wires playback
 * listeners on the windowed and secondary presenters, installs the tap handlers and shows the
 * pre-play overlay. attachPresentation sets inline or fullscreen mode and control options from the
 * activity's current orientation. A hosted windowed presenter reaching state 5 reports its video
 * id to the VideoIdListener given at construction.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.PlayerConstants;
import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.PlayerSink;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.DefaultAutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.ui.OverlayType;
import com.yahoo.mobile.client.android.yvideosdk.ui.PreRollOverlay;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.UiHost;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.VideoPresenter2;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.WindowedPresentation;

/**
 * Creates the content and presenter to play a video within the lightbox.
 */

public final class LightboxPlayerFactory extends DefaultAutoPlayManager {

    /**
     * Called without a null check whenever a hosted windowed presenter with video info reaches
     * state 5, so it must be non-null.
     */
    final VideoIdListener listener;

    @Override
    public WindowedPresentation attachPresentation(FrameLayout container, InputOptions input, YVideo video) {
        WindowedPresentation p = (WindowedPresentation) super.attachPresentation(container, input, video);

        // Any orientation other than landscape, including undefined, counts as portrait: inline
        // mode with the fullscreen toggle shown. Landscape gives fullscreen with the toggle
        // hidden, and seeking is off in both.
        boolean portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        p.setDisplayMode(portrait ? PlayerConstants.ViewMode.INLINE : PlayerConstants.ViewMode.FULLSCREEN);
        p.getWindowedPresentation().refreshBitmap(false);
        p.applyConfig(PlayerControlOptions.defaults()
                .setFullScreenToggleVisible(portrait)
                .setSeekingEnabled(false)
                .build());

        return p;
    }

    /**
     * Initializes the content presenter.
     * @param container layout container where content should be rendered
     */
    @Override
    protected WindowedPresentation createPresentation(FrameLayout container) {
        final WindowedPresentation p = (WindowedPresentation) super.createPresentation(container);
        // Without autoplay a preroll overlay is registered under the paused type, so switching the
        // overlay to paused shows it.
        if (!canAutoPlay()) {
            p.isPushing();
            p.notifyDismissed().addOverlay(new PreRollOverlay(p.isPopping()), OverlayType.PAUSED);
        }

        p.getWindowedPresentation().addListener(new VideoPresenter2.PresenterListener.PresenterListenerAdapter() {
            @Override
            public void onPlaybackStateChanged(VideoPresenter2 presenter, int newState, int oldState) {
                // State 5 is reported only when all three hold: the presentation is hosted and its
                // host has video info. State 4 refreshes the bitmap only while autoplay is off.
                if (presenter.presentation.isHosted() &&
                        newState == 5 &&
                        presenter.presentation.presentationHost.videoInfo != null) {
                    listener.onVideoSelected(presenter.presentation.presentationHost.videoInfo.getVideoId());
                } else if (newState == 4 && !canAutoPlay()) {
                    p.getWindowedPresentation().refreshBitmap(false);
                }
            }
        });

        p.getSecondaryPresentation().addListener(new VideoPresenter2.PresenterListener.PresenterListenerAdapter() {
            @Override
            public void onPlaybackStateChanged(VideoPresenter2 presenter, int newState, int oldState) {
                super.onPlaybackStateChanged(presenter, newState, oldState);
                // Any state other than 4 calls hideOverlay, so the paused overlay stays up only
                // while the secondary presenter is in state 4.
                if (newState == 4) {
                    p.notifyDismissed().showOverlay(OverlayType.PAUSED);
                } else {
                    p.notifyDismissed().hideOverlay();
                }
            }
        });


        p.setClickListener(new UiHost.ContextUiHost(activity) {
            @Override
            public void onRestart() {
                super.onRestart();
                if (p.getWindowedPresentation() != null) {
                    // A tap resumes playback only outside state 1, and only when autoplay is on or
                    // the paused overlay is not current. Otherwise the host is told
                    // to play.
                    if (p.getWindowedPresentation().playState != 1 &&
                            (canAutoPlay() ||
                                    p.notifyDismissed().currentType != OverlayType.PAUSED)) {
                        p.getWindowedPresentation().refreshBitmap(true);
                        p.resumeViews();
                    } else {
                        p.presentationHost.play();
                    }
                }
            }

            @Override
            public void onSelect(PlayerSink sink) {
                super.onSelect(sink);
                // The current host is handed to the chosen sink first, then the lightbox activity
                // is finished.
                sink.popOut(p.presentationHost);
                activity.finish();
            }
        });

        // Shown after the listeners and tap handlers are attached, so each new presentation starts
        // with the pre-play overlay.
        p.notifyDismissed().showOverlay(OverlayType.PRE_PLAY);

        return p;
    }

    public LightboxPlayerFactory(android.support.v4.app.FragmentActivity activity, Presentation activePresenter,
            VideoIdListener videoSelectedListener) {
        super(activity);
        this.listener = videoSelectedListener;
        // A non-null presentation passed in is registered with this manager at construction; null
        // skips registration.
        if (activePresenter != null) {
            registerPresentation(activePresenter);
        }
    }

    public interface VideoIdListener {
        void onVideoSelected(String videoId);
    }
}
