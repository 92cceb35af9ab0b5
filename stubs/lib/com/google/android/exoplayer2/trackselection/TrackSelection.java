/* Stand-in: ExoPlayer 2.x track selection. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackSelection {

    interface Factory {
        TrackSelection createTrackSelection(TrackGroup group, int... tracks);
    }

    void updateSelectedTrack(long bufferedDurationUs);

    int getSelectedIndex();

    int getSelectionReason();

    Object getSelectionData();
}
