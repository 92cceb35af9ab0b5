/*
 * Reads the placement name from the ViewMetrics and looks up the ad break registered for it in
 * AdConfig.adsById. The preroll cadence is taken from that break's extensions and the NumOfClips
 * count. Logging calls are tagged YAHOO_SENSITIVE and do not affect the result.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.rules;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.ContentStat;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode;
import com.yahoo.mobile.client.android.yvideosdk.videoads.parser.AdBreak;
import com.yahoo.mobile.client.android.yvideosdk.videoads.parser.AdExtensions;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

public final class PositionRefreshRule implements RefreshRule {

    /**
     Base on the ad break position to check whether a refresh is needed
     Midroll: always refresh
     Preroll: refresh when (numOfClips - startAtClip) is a multiple of frequency, startAtClip and frequency default to 1
     Any other position: no refresh
     */
    @Override
    public Boolean isEligible(ViewMetrics currentStats) {

        Logger.debug("RefreshRuleSelector: ", TargetingMode.YAHOO_SENSITIVE);
        String position = currentStats.placement;
        AdBreak adbreak = AdConfig.adsById.get(position);
        Logger.debug("RefreshRuleSelector: position" + position, TargetingMode.YAHOO_SENSITIVE);
        // A placement with no registered ad break never refreshes, even when it is "midroll".
        if (adbreak == null) {
            return false;
        }
        if ("midroll".equals(position)) {
            return true;
        } else if ("preroll".equals(position)) {
            AdExtensions ext = adbreak.extensions;
            Integer startAtClip = null;
            Integer frequency = null;
            // Extensions may be absent; any field left null falls back to 1 below.
            if (ext != null) {
                startAtClip = ext.startAtClip;
                frequency = ext.frequency;
            }
            if (startAtClip == null) startAtClip = 1;
            if (frequency == null) frequency = 1;
            Integer numOFClips = currentStats.counts.get(ContentStat.NumOfClips.toString());
            // A missing clip count is treated as the first clip, so with default settings the
            // first preroll refreshes.
            if (numOFClips == null) numOFClips = 1;
            Logger.debug("RefreshRuleSelector: " + startAtClip + " , " + frequency + " , " + numOFClips, TargetingMode.YAHOO_SENSITIVE);
            // With startAtClip 2 and frequency 3, clips 2, 5 and 8 give a remainder of 0 and
            // refresh, while clip 3 gives 1 and does not; with both at 1, every clip refreshes.
            if ((numOFClips - startAtClip) % frequency == 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

}
