/*
 * Decides whether an ad call should be refreshed by testing up to three numeric thresholds read
 * from the shared AdConfig.extras map, returning true as soon as one passes. The checks run in a
 * fixed order: seconds of content viewed against "@length", then AdConfig.timeout against
 * "@minDuration", then a per-partner clip count against "@interval". Viewed seconds and clip
 * counts come from the counts map of the ViewMetrics passed in.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.rules;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdConstants;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.AdRequestParam;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.ContentStat;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdUtil;

/**
 * This rule compares video content before refresh
 *
 */
public final class ContentLengthRule implements RefreshRule {

    public AdUtil helper;

    public ContentLengthRule() {
        helper = new AdUtil();
    }

    @Override
    public Boolean isEligible(ViewMetrics currentStats) {
        // Without extras none of the three thresholds can be configured, so no refresh is asked
        // for.
        if (AdConfig.extras == null || AdConfig.extras.isEmpty()) {
            return false;
        }
        // Starts at 0 so that an lmsId matching neither partner space id counts as zero clips;
        // with interval 3 that gives 0 >= 3, so no refresh.
        Integer clipRefreshNumber = 0;
        Integer secondsContentViewed = null;
        // if @length exists, check if adCall needs to be performed based on src video length
        if (AdConfig.extras.get("@length") != null) {
            // Integer.parseInt throws NumberFormatException on a non-numeric value, and that
            // exception leaves isEligible.
            Integer expLength = Integer.parseInt(AdConfig.extras.get("@length"));
            if (currentStats.counts.containsKey(ContentStat.SecondsContentViewed.toString())) {
                secondsContentViewed = currentStats.counts.get(ContentStat.SecondsContentViewed.toString());
            }
            // A missing viewed-seconds count counts as eligible; otherwise with @length 30, 45
            // seconds viewed returns true, while exactly 30 falls through to the next check.
            if (secondsContentViewed == null || secondsContentViewed.intValue() > expLength.intValue()) {
                return true;
            }
        }

        // if @minDuration exists, check if adCall needs to be performed based on the configured timeout
        if (AdConfig.extras.get("@minDuration") != null) {
            Integer minDuration = Integer.parseInt(AdConfig.extras.get("@minDuration"));
            // A null or zero timeout skips this check; with minDuration 5 and timeout 10 it
            // returns true.
            if (AdConfig.timeout != null && AdConfig.timeout != 0 && AdConfig.timeout.intValue() > minDuration.intValue()) {
                return true;
            }
        }

        // if @interval exists, check if adCall needs to be performed based after set interval
        if (AdConfig.extras.get("@interval") != null) {
            Integer clipInterval = Integer.parseInt(AdConfig.extras.get("@interval"));
            // An interval of 1 asks for a refresh on every clip, so no count is looked up.
            if (clipInterval == 1) {
                return true;
            }
            // The lmsId header chooses which partner's clip counter applies; the two space ids
            // differ, so at most one of the next two branches assigns.
            String lmsId = AdConfig.getHeader(AdRequestParam.lmsId.toString());
            if (AdConstants.vevoSpaceId.equals(lmsId) && currentStats.counts.containsKey(ContentStat.NumOfVevoClips.toString())) {
                clipRefreshNumber = currentStats.counts.get(ContentStat.NumOfVevoClips.toString());
            }
            if (AdConstants.warnerSpaceId.equals(lmsId) && currentStats.counts.containsKey(ContentStat.NumOfWarnerClips.toString())) {
                clipRefreshNumber = currentStats.counts.get(ContentStat.NumOfWarnerClips.toString());
            }
            // The null check covers a key that is present but mapped to null; with interval 3,
            // three Vevo clips returns true and two falls through to false.
            if (clipRefreshNumber == null || clipRefreshNumber >= clipInterval) {
                return true;
            }
        }

        return false;
    }

}
