package com.yahoo.android.adaptive;

import android.os.Handler;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * An adaptive track selection.
 * <p>
 * The selected track is the highest track index voted for by the selection rules
 * of a {@link SelectionState}; if no rule votes, the current track is kept.
 * Depending on the switch mode, a {@link MediaEvent} describing the selection is
 * posted to a {@link SelectionListener}.
 */
public class AdaptiveTrackSelection2 extends BaseTrackSelection {
    /**
     * Not read anywhere in this class.
     */
    private static final String LOG_TAG = AdaptiveTrackSelection2.class.getSimpleName();
    private final BandwidthMeter bandwidthMeter;
    /**
     * The four durations are held in microseconds, converted from the millisecond values given to
     * the constructor.
     */
    private final long minDurationForIncreaseUs;
    private final long maxDurationForDecreaseUs;
    private final long minDurationForRetainUs;
    private final long maxDurationForRetainUs;
    private final LoadControl loadControl;
    private final Handler handler;
    private final SelectionListener listener;

    /**
     * Set to C.SELECTION_REASON_INITIAL in the constructor and never changed by this class.
     */
    private int selectionReason;
    /**
     * Assigned only when switchMode is 1 or 2. Because switchMode is final, it stays null in every
     * other mode, and so does getSelectionData().
     */
    private MediaEvent stats;
    private SelectionState selectionState;
    /**
     * Index into formats. It starts at 0, so the first update treats track 0 as the current track.
     */
    private int selectedIndex;
    private final int switchMode;

    /**
     * Factory for {@link AdaptiveTrackSelection2} instances.
     */
    public static final class AdaptiveTrackSelectionFactory implements Factory {

        private final int minDurationForIncreaseMs;
        private final int maxDurationForDecreaseMs;
        private final int minDurationForRetainMs;
        private final int maxDurationForRetainMs;
        private final BandwidthMeter bandwidthMeter;
        private final LoadControl loadControl;

        private Handler handler;
        private SelectionListener listener;
        private final int switchMode;

        /**
         * Each createTrackSelection call replaces this, so only the most recently created
         * selection is kept.
         */
        private AdaptiveTrackSelection2 lastSelection;

        /**
         * @param handler          A handler which will be used to post events to the listener.
         * @param listener         A listener to be called from the handler.
         * @param bandwidthMeter   A source of available bandwidth.
         * @param minDurationForIncreaseMs Duration in milliseconds passed to the selection rules.
         * @param maxDurationForDecreaseMs Duration in milliseconds passed to the selection rules.
         * @param minDurationForRetainMs   Duration in milliseconds passed to the selection rules.
         * @param maxDurationForRetainMs   Duration in milliseconds passed to the selection rules.
         * @param loadControl      Receives the bitrate of the selected track.
         * @param switchMode       Defines when to generate an event and send it to the listener:
         *                         1 on every update, 2 only when the selected track changes.
         */
        public AdaptiveTrackSelectionFactory(Handler handler, SelectionListener listener, BandwidthMeter bandwidthMeter,
                                             int minDurationForIncreaseMs, int maxDurationForDecreaseMs,
                                             int minDurationForRetainMs, int maxDurationForRetainMs,
                                             LoadControl loadControl, int switchMode)
                throws IllegalArgumentException {
            // Both are used on every update of every selection this factory creates, so a missing
            // one is rejected up front.
            if (loadControl == null || bandwidthMeter == null) {
                throw new IllegalArgumentException("required parameters, loadControl or bandwidthMeter is null");
            }
            this.listener = listener;
            this.handler = handler;
            this.loadControl = loadControl;
            this.bandwidthMeter = bandwidthMeter;
            this.minDurationForIncreaseMs = minDurationForIncreaseMs;
            this.maxDurationForDecreaseMs = maxDurationForDecreaseMs;
            this.minDurationForRetainMs = minDurationForRetainMs;
            this.maxDurationForRetainMs = maxDurationForRetainMs;
            this.switchMode = switchMode;
        }

        @Override
        public final TrackSelection createTrackSelection(TrackGroup group, int[] tracks) {
            // Each call builds a fresh selection with this factory's settings. Its selectedIndex
            // starts at 0.
            lastSelection = new AdaptiveTrackSelection2(handler, listener, group,
                    tracks, bandwidthMeter, minDurationForIncreaseMs, maxDurationForDecreaseMs,
                    minDurationForRetainMs, maxDurationForRetainMs, loadControl, switchMode);
            return lastSelection;
        }
    }

    public AdaptiveTrackSelection2(Handler handler, SelectionListener listener, TrackGroup group, int[] tracks,
                                   BandwidthMeter bandwidthMeter, long minDurationForIncreaseMs, long maxDurationForDecreaseMs,
                                   long minDurationForRetainMs, long maxDurationForRetainMs, LoadControl loadControl,
                                   int switchMode) {
        super(group, tracks);
        this.listener = listener;
        this.handler = handler;
        this.loadControl = loadControl;
        this.bandwidthMeter = bandwidthMeter;
        // Multiplying by 1000L keeps the arithmetic in long, e.g. 10000 ms becomes 10,000,000 us.
        this.minDurationForIncreaseUs = minDurationForIncreaseMs * 1000L;
        this.maxDurationForDecreaseUs = maxDurationForDecreaseMs * 1000L;
        this.minDurationForRetainUs = minDurationForRetainMs * 1000L;
        this.maxDurationForRetainUs = maxDurationForRetainMs * 1000L;
        this.selectionReason = C.SELECTION_REASON_INITIAL;
        this.switchMode = switchMode;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs) {
        // The context records the formats and the current index before any rule runs.
        SelectionContext context = new SelectionContext(formats, selectedIndex, playbackPositionUs, minDurationForIncreaseUs, maxDurationForDecreaseUs, minDurationForRetainUs, maxDurationForRetainUs);
        // Kept so that mode 2 can compare the new choice against the track held before this
        // update.
        final int krCurTrackIndex = selectedIndex;
        final boolean krContainsEventPrediction = switchMode == 1 || switchMode == 2;

        if (krContainsEventPrediction) {
            // A new event is built on each update, so an event posted earlier is not changed by
            // later updates.
            stats = new MediaEvent(context);
            stats.bandwidth = bandwidthMeter.getBandwidth();
            stats.instantaneousBandwidth = bandwidthMeter.getInstantaneousBandwidth();
            stats.previousIndex = selectedIndex;
            stats.previousBitrate = formats[selectedIndex].bitrate;
        }
        // In modes other than 1 and 2, stats is null here.
        selectionState = new SelectionState(stats);
        int krNewTrackIndex = SelectionConstants.NO_INDEX;
        String krNewTrackSource = SelectionConstants.DEFAULT_REASON;
        // Only ask the rules when there is a current track and more than one format to choose from
        if (context.currentIndex != -1 && context.formats != null && context.formats.length > 1) {
            for (int i = 0; i < selectionState.rules.length; i++) {
                Pair pair = selectionState.rules[i].evaluate(context, bandwidthMeter);
                selectionState.ruleIndices[i] = (Integer) pair.first;
                selectionState.ruleReasons[i] = (String) pair.second;
            }
            // The first voting rule gives the reason, the highest voted index wins
            boolean voted = false;
            for (int i = 0; i < selectionState.ruleIndices.length; i++) {
                if (selectionState.ruleIndices[i] != SelectionConstants.NO_INDEX) {
                    if (!voted) {
                        krNewTrackIndex = selectionState.ruleIndices[i];
                        krNewTrackSource = selectionState.ruleReasons[i];
                        voted = true;
                    } else {
                        // Example: with votes NO_INDEX, 2 and 4, the index becomes 4 but the
                        // reason comes from the rule that voted 2.
                        krNewTrackIndex = Math.max(krNewTrackIndex, selectionState.ruleIndices[i]);
                    }
                }
            }
        }
        if (selectionState.event != null) {
            // These are array references, so the event shares the same arrays as selectionState.
            selectionState.event.ruleIndices = selectionState.ruleIndices;
            selectionState.event.ruleReasons = selectionState.ruleReasons;
            selectionState.event.reason = krNewTrackSource;
        }

        // When no new index was chosen, the track from before this update is kept.
        selectedIndex = krNewTrackIndex == SelectionState.NO_SELECTION ? krCurTrackIndex : krNewTrackIndex;
        if (krContainsEventPrediction) {
            stats.selectedIndex = selectedIndex;
            stats.selectedBitrate = formats[selectedIndex].bitrate;
        }
        // Mode 1 posts on every update, mode 2 only when the index changed, and any other mode
        // posts nothing.
        switch (switchMode) {
            case 1:
                notifyListener(stats);
                break;
            case 2:
                if (selectedIndex != krCurTrackIndex) {
                    notifyListener(stats);
                }
                break;
            default:
                break;
        }
        // Runs in every mode, including when the track did not change.
        loadControl.setSelectedTrackBitRate(formats[selectedIndex].bitrate);
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return selectionReason;
    }

    @Override
    public Object getSelectionData() {
        return stats;
    }

    /**
     * The event is delivered later on the handler's thread. Nothing is sent if either the handler
     * or the listener is null.
     */
    private void notifyListener(final MediaEvent event) {
        if (handler != null && listener != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onSelectionChanged(event);
                }
            });
        }
    }
}
