package com.yahoo.android.adaptive;

import java.util.Arrays;

/**
 * Record of one track selection update, sent to the {@link SelectionListener} and logged as a
 * summary.
 */
public class MediaEvent {
    public final SelectionContext context;
    public long bandwidth;
    public long instantaneousBandwidth;
    public int previousIndex;
    public int previousBitrate;
    public int selectedIndex;
    public int selectedBitrate;
    public int[] ruleIndices;
    public String[] ruleReasons;
    public String reason;

    public MediaEvent(SelectionContext context) {
        this.context = context;
    }

    public String getSummary() {
        return "bw=" + bandwidth + ",ibw=" + instantaneousBandwidth
                + ",buf=" + (context == null ? 0 : context.bufferedDurationUs / 1000L)
                + ",from=" + previousIndex + ":" + previousBitrate
                + ",to=" + selectedIndex + ":" + selectedBitrate
                + ",reason=" + reason + ",votes=" + Arrays.toString(ruleIndices);
    }
}
