/* Stand-in: ExoPlayer 2.x constants the video SDK reads. */
package com.google.android.exoplayer2;

public final class C {
    public static final int SELECTION_REASON_INITIAL = 1;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
