/* Stand-in: ExoPlayer 2.x adaptive selection; keeps the first (highest) format. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection extends BaseTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        @Override
        public TrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            return new AdaptiveTrackSelection(group, tracks);
        }
    }

    public AdaptiveTrackSelection(TrackGroup group, int... tracks) {
        super(group, tracks);
    }

    @Override
    public void updateSelectedTrack(long bufferedDurationUs) {
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }

    @Override
    public int getSelectionReason() {
        return C.SELECTION_REASON_INITIAL;
    }

    @Override
    public Object getSelectionData() {
        return null;
    }
}
