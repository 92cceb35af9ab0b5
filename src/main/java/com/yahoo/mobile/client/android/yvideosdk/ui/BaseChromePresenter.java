/*
 * Holds the presenter logic shared by the chrome presenters, which turns player callbacks into
 * chrome view updates. Three listener objects are exposed as public fields so they can be
 * registered with a player. They forward buffering, position and playback-state events into the
 * view, and refreshPlaybackUi rebuilds the same state on demand from playbackState. Progress
 * updates feed both the progress bar and a time label with an accessibility announcement.
 * Subclasses hook in through onLoadStateChanged, which gets 0 when the view enters its playing
 * state and 1 when playback is not ready, complete or at ad end.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.view.View;

import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.util.accessibility.AccessibilityAnnouncer;
import com.yahoo.mobile.client.android.yvideosdk.util.capabilities.CaptionSettings;
import com.yahoo.mobile.client.android.yvideosdk.listeners.DurationListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener.PlaybackListenerSet;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlayerStateListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlayerStateListener.PlayerStateListenerSet;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.PlaybackControls;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.SubtitleRenderer;
import com.yahoo.mobile.client.android.yvideosdk.util.TimeFormatter;

public abstract class BaseChromePresenter<YVideoView extends PlayerChromeView> {
    public final PlaybackListener playbackStateListener = new PlaybackStateListener();
    public final PlayerStateListener bufferingListener = new BufferingListener();
    public final DurationListener progressListener = new ProgressListener();

    public final YVideoView view;

    /**
     * The player whose ad is shown; its ids go with the ad's click beacon. Set as each ad starts.
     */
    public SdkViewController adRuleSet;

    /**
     * When this is null, refreshPlaybackUi does nothing.
     */
    public PlaybackControls playbackState;

    /**
     * Only its visibility is read, by isLive; null counts as not live.
     */
    public SubtitleRenderer liveStatus;

    /**
     * Optional; every use of it in these presenters is guarded by a null check.
     */
    public PlayerEventListener listener;

    /**
     * When this is false, the caption toggle shows -1 whatever the enabled flag says. Changing it
     * does not refresh the view by itself, so call updateClosedCaptions afterwards.
     */
    public boolean closedCaptionsSupported;
    public final AccessibilityAnnouncer announcer;

    private boolean closedCaptionsEnabled;

    BaseChromePresenter(YVideoView view, AccessibilityAnnouncer announcer) {
        this.announcer = announcer;
        this.view = view;
        // Registered once here; each toggle reaches whichever listener is set at the moment it
        // happens.
        this.view.setChromeToggleClickListener(new ChromeToggleHandler());
    }

    protected final boolean isLive() {
        return liveStatus != null ? liveStatus.isVisible() : false;
    }

    public final void setClosedCaptionsEnabled(boolean enabled) {
        // A call with the current value returns early, so the view is not updated and the caption
        // state is not announced again.
        if (closedCaptionsEnabled != enabled) {
            closedCaptionsEnabled = enabled;
            updateClosedCaptions();
        }
    }

    public void applyPlayerControlOptions(PlayerControlOptions playerControlOptions) {
        view.setPlayerControlOptions(playerControlOptions);
    }

    public void applyFullScreenControlOptions(PlayerControlOptions playerControlOptions) {
        view.setFullScreenPlayerControlOptions(playerControlOptions);
    }

    /**
     * Updates the view with the loading state, controls and progress that match the current
     * playback state.
     */
    public final void refreshPlaybackUi() {
        if (playbackState != null) {
            // Example: a player that is neither buffering nor set to play when ready reports load
            // state 1 and keeps its current controls. A buffering player, or one about to play, is
            // switched to the playing state and reports 0; progress is refreshed in both cases.
            if (!playbackState.isBuffering() && !playbackState.isWillPlayWhenReady()) {
                onLoadStateChanged(1);
            } else {
                view.setLoading(false);
                view.setIsVideoLive(isLive());
                view.showPlayingState();
                onLoadStateChanged(0);
            }

            updateProgress(playbackState.getPosition(), playbackState.getDuration());
        }
    }

    /**
     * Called when the load state of the playback changes.
     */
    void onLoadStateChanged(int state) {
    }

    /**
     * Called when the video playback progress has changed.
     */
    public void updateProgress(long currentPosition, long duration) {
        // The casts narrow the long millisecond values to int for the progress bar, so max and
        // position stay in the same unit.
        view.setProgressMax(((int) duration));
        view.setProgress((int) currentPosition);
        updateTimeRemaining(currentPosition, duration);
    }

    final boolean hasListener() {
        return listener != null;
    }

    /**
     * Called to update the UI with how much time remains for video playback and how long a total video is.
     */
    void updateTimeRemaining(long currentPosition, long duration) {
        // When the view has no time label, nothing is formatted or announced.
        final View timeRemaining = view.getTimeRemaining();
        if (timeRemaining != null) {
            // Integer division turns milliseconds into whole seconds, e.g. 65,400 ms gives 65 and
            // a 90,000 ms duration gives 90.
            final int position = (int) currentPosition / (int) 1000;
            final int length = (int) duration / (int) 1000;
            final String clock;
            // At zero or below, the label shows only the fixed clock and leaves out the total
            // length.
            if (position <= 0) {
                clock = "00:00"; // prevent negative time
            } else {
                clock = TimeFormatter.formatClock(position) + " / " + TimeFormatter.formatClock(length);
            }

            view.setTimeRemaining(clock);

            // The announcement carries the remaining seconds; with the numbers above, (90,000 -
            // 65,400) / 1000 gives 24.
            announcer.announceTimeRemaining(timeRemaining, new String[]{TimeFormatter.formatDuration((int) (duration - currentPosition) / 1000)});
        }
    }

    /**
     * Applies the Closed Caption state on the view; captions are shown as unavailable (-1)
     * when they are not supported.
     */
    public final void updateClosedCaptions() {
        // The state is 1 for on and 0 for off only when captions are marked supported here and the
        // caption settings also report support. Every other path falls through to -1.
        if (closedCaptionsSupported) {
            SdkCore.getInstance().appComponents.getCaptionSettings();

            if (CaptionSettings.isSupported()) {
                final boolean ccEnabled = closedCaptionsEnabled;
                view.setClosedCaptionState(ccEnabled ? 1 : 0);
                // Only the on/off path announces; the unavailable path updates the view without an
                // announcement.
                announcer.announceClosedCaptions(view.getClosedCaptionsToggle(), ccEnabled);
                return;
            }
        }

        view.setClosedCaptionState(-1);
    }

    private final class ChromeToggleHandler implements PlayerChromeView.ChromeToggleListener {
        @Override
        public void onToggle(boolean visible) {
            if (listener != null) {
                listener.onChromeToggled(visible);
            }
        }
    }

    private final class ProgressListener implements DurationListener {
        @Override
        public final void onPositionChanged(long currentPosition, long duration) {
            // Position events take the same route as refreshPlaybackUi, so an override of
            // updateProgress sees both.
            updateProgress(currentPosition, duration);
        }
    }

    private final class BufferingListener extends PlayerStateListenerSet {
        @Override
        public final void onReady() {
            view.setBuffering(true);
        }

        @Override
        public final void onPlay() {
            view.setBuffering(false);
        }

        @Override
        public final void onEnd() {
            view.setSeeking(true);
        }

        @Override
        public final void onSeek(long currentPosition) {
            view.setSeeking(false);
        }
    }

    /**
     * Maps each playback event to a view state. Start, resume and ad start switch the loading flag
     * on, while buffer start and seek start switch it off and refresh the live flag from
     * liveStatus.
     */
    private final class PlaybackStateListener extends PlaybackListenerSet {
        @Override
        public final void onAdStart() {
            view.setLoading(true);
        }

        @Override
        public final void onStart() {
            view.setLoading(true);
        }

        @Override
        public final void onResume() {
            view.setLoading(true);
        }

        @Override
        public final void onBufferStart() {
            view.setLoading(false);
            view.setIsVideoLive(isLive());
        }

        @Override
        public final void onSeekStart() {
            // Calling super first keeps the base set's own seek-start handling.
            super.onSeekStart();
            view.setLoading(false);
            view.setIsVideoLive(isLive());
            view.showPlayingState();
            // Seek start reports 0, like the playing branch of refreshPlaybackUi, while complete
            // and ad end report 1.
            onLoadStateChanged(0);
        }

        @Override
        public final void onComplete() {
            view.showPausedState();
            onLoadStateChanged(1);
        }

        @Override
        public final void onAdEnd() {
            view.showIdleState();
            onLoadStateChanged(1);
        }
    }
}
