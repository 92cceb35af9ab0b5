/*
 * Presents a draggable floating player that goes away by sliding off screen. The constructor
 * configures the presenter, makes a restart relaunch the full presentation, lets a drag that
 * settles on one side slide the window out that way, and listens for play state 5: when locked
 * with a ready playlist it advances continuous play, otherwise it slides out. slideOut's end
 * action destroys the host and dismisses, and dismissal and popping each notify the
 * PopoutListener.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoToolbox;
import com.yahoo.mobile.client.android.yvideosdk.YVideoInfo;
import com.yahoo.mobile.client.android.yvideosdk.YVideoPlayList;
import com.yahoo.mobile.client.android.yvideosdk.ui.android.DragTouchListener;
import com.yahoo.mobile.client.android.yvideosdk.util.ActivityUtils;

public final class PopoutOverlay extends DualWindowPresentation {
    private final PopoutListener listener3;
    public boolean dismissed;

    public interface PopoutListener {
        void onPopoutAttach(Presentation presentation);

        void onPopoutDetach(Presentation presentation);
    }

    public PopoutOverlay(final Context context, String label, boolean interactive, FrameLayout container, PopoutListener listener) {
        super(context, container, label);
        listener3 = listener;
        tag = "popout";
        prepare().getView().setClickable(false);
        prepare().setCaptionsEnablement(1);
        setInteractive(interactive);
        // Restart relaunches the presentation in the activity found from this context, keeping
        // interactivity and name; it does nothing without a host.
        setClickListener(new UiHost.ContextUiHost(context) {

            @Override
            public final void onRestart() {
                super.onRestart();
                if (presentationHost != null) {
                    new PresentationLauncher(ActivityUtils.findActivity(getContext()), isInteractive(), getName()).launch(presentationHost);
                }
            }
        });
        container.setOnTouchListener(new DragTouchListener(container, getClickListener(), new DragTouchListener.OnSideListener() {

            @Override
            public final void onSideChanged(boolean left) {
                slideOut(left);
            }
        }));
        prepare().addListener(new VideoPresenter2.PresenterListener.PresenterListenerAdapter() {

            @Override
            public final void onPlaybackStateChanged(VideoPresenter2 presenter, int playState, int prevState) {
                if (playState == 5) {
                    if (isLocked && presentationHost != null && presentationHost.isPlaylistReady()) {
                        VideoToolbox controller = presentationHost;
                        boolean ready = isLocked;
                        if (ready && controller != null && playState == 5) {
                            // Counts each automatic advance to the next video.
                            sourceType = ++sourceType;
                            // auto-play the next queued video
                            if (controller.playlist != null && controller.isContinuousPlayEnabled() && !controller.isCurrentStreamAd) {
                                // With no more videos only the next page is fetched and nothing is
                                // played; otherwise the next page is also fetched and the next
                                // video is loaded and played.
                                if (controller.playlist != null && !controller.playlist.hasMoreVideos()) {
                                    controller.playlist.fetchNextPage();
                                } else {
                                    if (controller.playlist != null) {
                                        controller.playlist.fetchNextPage();
                                    }
                                    if (!(controller.playlist == null || controller.playlist.playList == null)) {
                                        YVideoPlayList currentVideo = controller.playlist.playList;
                                        YVideoInfo info = null;
                                        // Moves the first queued video into the played list; an
                                        // empty or null queue leaves info null.
                                        if (currentVideo.queue != null && !currentVideo.queue.isEmpty()) {
                                            info = currentVideo.queue.remove(0);
                                            currentVideo.playlist.add(info);
                                        }
                                        controller.loadVideoInfo(info);
                                    }
                                    controller.loadVideo2();
                                    controller.play();
                                }
                            }
                        }
                    } else {
                        // Finished while not locked or without a ready playlist, so the window
                        // slides out to the left.
                        slideOut(true);
                    }
                }
            }
        });
    }

    final void slideOut(boolean left) {
        // Targets x equal to minus its width, fully off the left edge, or twice the parent's
        // width, fading to zero over 200 ms; e.g. a 300-pixel-wide window ends at x -300 when
        // sliding left.
        container.animate()
                .x(left ? (float) -container.getWidth() :
                        ((View) container.getParent()).getWidth() * 2)
                .alpha(0)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        // The host is read when the animation ends, not when it starts.
                        SdkViewController host = presentationHost;
                        if (host != null) {
                            host.destroy();
                        }
                        dismiss();
                    }
                });
    }

    @Override
    public final Presentation dismiss() {
        // The listener's onPopoutAttach hook runs before the base dismissal.
        listener3.onPopoutAttach(this);
        return super.dismiss();
    }

    @Override
    protected final void onPopped() {
        super.onPopped();
        // onPopoutDetach fires after the base class has handled the pop.
        listener3.onPopoutDetach(this);
    }
}
