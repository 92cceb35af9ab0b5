package com.yahoo.android.adaptive;

/**
 * The rules of one selection update with their votes and reasons, and the event (null when
 * analytics are off) that records them.
 */
public final class SelectionState {
    public static final int NO_SELECTION = SelectionConstants.NO_INDEX;

    public final SelectionRule[] rules = {new BandwidthRule()};
    public final int[] ruleIndices = new int[rules.length];
    public final String[] ruleReasons = new String[rules.length];
    public final MediaEvent event;

    public SelectionState(MediaEvent event) {
        this.event = event;
    }
}
