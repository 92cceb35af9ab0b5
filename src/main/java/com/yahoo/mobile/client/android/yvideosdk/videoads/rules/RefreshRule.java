package com.yahoo.mobile.client.android.yvideosdk.videoads.rules;

import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;

/**
 * Interface for rules to refresh ad calls
 *
 */
public interface RefreshRule {
    public static final Integer DEFAULT_LIMIT = 4;

    /**
     * Checks if a new ad is necessary
     * @param currentStats stats containing the counts in regards to the rule to check
     * @return true if a new ad is required
     */
    public Boolean isEligible(ViewMetrics currentStats);
}
