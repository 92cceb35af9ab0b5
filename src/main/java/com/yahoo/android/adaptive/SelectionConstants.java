package com.yahoo.android.adaptive;

/**
 * Values shared by the selection rules.
 */
public final class SelectionConstants {
    /** A rule that does not vote gives this index. */
    public static final int NO_INDEX = -1;
    /** The reason kept when no rule votes. */
    public static final String DEFAULT_REASON = "none";

    private SelectionConstants() {
    }
}
