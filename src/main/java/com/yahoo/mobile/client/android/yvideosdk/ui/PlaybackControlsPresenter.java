/*
 * Drives a PlaybackControls view from playback state. The constructor wires the seek bar and
 * play/pause listeners, and progress updates are then pushed into the view together with the
 * remaining time. Play, pause and periodic progress are announced through the accessibility
 * announcer. The seeking flag is true from the start to the end of a seek bar drag, and while it
 * is set, playback updates do not overwrite the thumb position or the button state. Ad-break
 * managers arrive through adBreaksListener and are handed to the view on the UI thread.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.SeekBar;

import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.util.accessibility.AccessibilityAnnouncer;
import com.yahoo.mobile.client.android.yvideosdk.util.accessibility.AccessibilityAnnouncerImpl;
import com.yahoo.mobile.client.android.yvideosdk.listeners.AdBreakListener;
import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;
import com.yahoo.mobile.client.android.yvideosdk.util.TimeFormatter;
import com.yahoo.mobile.client.share.util.ThreadUtils;

public final class PlaybackControlsPresenter extends BaseChromePresenter<PlaybackControls> {

    /**
     * Set in onStartTrackingTouch and cleared in onStopTrackingTouch. It is read by
     * updateProgress, onLoadStateChanged and updateTimeRemaining, which skip part of their work
     * during a drag.
     */
    boolean seeking;
    /**
     * Exposed for callers to register. Each callback forwards the manager to the view.
     */
    public final AdBreakListener adBreaksListener = new AdBreaksListener();

    public PlaybackControlsPresenter(PlaybackControls view) {
        this(view, new AccessibilityAnnouncerImpl());
    }

    private PlaybackControlsPresenter(PlaybackControls view, AccessibilityAnnouncer announcer) {
        super(view, announcer);

        // Both option sets start from the defaults, so the view has options for inline and
        // fullscreen before any caller applies its own.
        view.setPlayerControlOptions(PlayerControlOptions.defaults().build());
        view.setFullScreenPlayerControlOptions(PlayerControlOptions.defaults().build());

        view.setOnSeekBarChangeListener(new SeekBarListener());
        view.setPlayPauseButtonClickListener(new PlayPauseClickListener());

        // Starts in load state 1: the button is set to 1, which the click listener treats as "call
        // play", and play is announced.
        onLoadStateChanged(1);
    }

    @Override
    public final void applyPlayerControlOptions(PlayerControlOptions playerControlOptions) {
        view.setPlayerControlOptions(playerControlOptions);
    }

    @Override
    public final void applyFullScreenControlOptions(PlayerControlOptions playerControlOptions) {
        view.setFullScreenPlayerControlOptions(playerControlOptions);
    }

    @Override
    public final void updateProgress(long currentMs, long duration) {
        // The maximum is refreshed even while seeking, so the bar's range follows the duration.
        // Values are cast from long to int, so durations above Integer.MAX_VALUE ms wrap.
        view.setProgressMax((int) duration);
        // During a drag, position updates are dropped so the thumb stays where the user put it;
        // onProgressChanged keeps the remaining time current instead.
        if (!seeking) {
            view.setProgress((int) currentMs);
            updateTimeRemaining(currentMs, duration);
        }
    }

    private final class PlayPauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View clickedView) {
            // In state 1 a click calls play(), and the button flips to 0 only if play() returns
            // true. Any other state calls pause() and flips to 1 on success. The listener is told
            // the requested state even when the call fails or playbackState is null.
            if (view.getPlayPauseButtonState() == 1) {
                if (playbackState != null ? playbackState.play() : false)
                    view.setPlayPauseButtonState(0);
                if (hasListener())
                    listener.onPlayStateChanged(true);
            } else {
                if (playbackState != null ? playbackState.pause() : false)
                    view.setPlayPauseButtonState(1);

                if (hasListener()) {
                    listener.onPlayStateChanged(false);
                }
            }
        }
    }

    private final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Acts only during a drag, so the remaining time follows the thumb. A null
            // playbackState gives a duration of 0.
            if (seeking) {
                updateTimeRemaining(progress, playbackState != null ? playbackState.getDuration() : 0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
            if (playbackState != null) {
                // Seeks to the thumb position as soon as the drag starts.
                playbackState.seekTo(seekBar.getProgress());
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            if (playbackState != null) {
                // On release, the final position goes to setTimeShift rather than seekTo.
                playbackState.setTimeShift(seekBar.getProgress());
            }
        }
    }

    private final class AdBreaksListener implements AdBreakListener {

        @Override
        public void onAdBreaks(final YAdBreaksManager adBreakManager) {
            // The callback may arrive off the UI thread; the view is touched through ThreadUtils.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setSeekBarAdBreaksManager(adBreakManager);
                }
            });
        }
    }

    @Override
    final void onLoadStateChanged(int loadState) {
        super.onLoadStateChanged(loadState);
        // The base class receives the new state first. During a drag, the button state and the
        // announcement are left unchanged.
        if (!seeking) {
            view.setPlayPauseButtonState(loadState);
            final View button = view.getPlayPauseButton();
            // Load state 0 announces pause; any other value announces play.
            if (loadState == 0) {
                announcer.announcePause(button);
            } else {
                announcer.announcePlay(button);
            }
        }
    }

    @Override
    final void updateTimeRemaining(long currentMs, long duration) {
        super.updateTimeRemaining(currentMs, duration);

        final View seekBar = view.getSeekBar();
        // The accessibility work needs the seek bar view; without it, only the base-class update
        // runs.
        if (seekBar != null) {

            AccessibilityManager accessibilityManager = (AccessibilityManager)
                    seekBar.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            boolean touchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled();

            // Announces about every ten seconds: a position passes when it is at least 1,000 ms
            // and its remainder modulo 10,000 is at most 1,000. For example, 10,000 ms, 11,000 ms
            // and 20,500 ms pass, while 500 ms and 15,000 ms (remainder 5,000) fail. Several ticks
            // inside one window each announce.
            if (currentMs >= 1000 && (currentMs % 10000L) <= 1000) {
                // The cast applies to currentMs before the division, so 20,500 ms is formatted as
                // 20 seconds.
                announcer.announceVideoProgress(seekBar, TimeFormatter.formatDuration((int) currentMs / 1000));

                if (touchExplorationEnabled) {
                    // A focus event is sent only when touch exploration is on; the branch below
                    // sends the matching focus-cleared event.
                    seekBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                }
            } else if (!seeking) {
                // Outside the announcement window and when not dragging, the description is
                // cleared. During a drag it is kept.
                seekBar.setContentDescription(null);

                if (touchExplorationEnabled) {
                    seekBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                }
            }
        }
    }
}
