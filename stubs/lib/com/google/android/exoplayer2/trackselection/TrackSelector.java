/* Stand-in: ExoPlayer 2.x track selector. */
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
