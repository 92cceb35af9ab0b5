/*
 * Decides refreshes for NFL content only, and returns false unless the lmsId header equals the NFL
 * space id. It refreshes when no NFL viewed-seconds count exists or the loader period since
 * VideoAdManager.lastAdCallTime has expired. Otherwise it refreshes once viewed seconds exceed the
 * free-user period. Both periods come from AdCache.intValues under "NFL_" plus the AdConfigKey
 * name, so they must be cached before this rule runs.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.rules;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdConstants;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.AdConfigKey;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.AdRequestParam;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.ContentStat;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.MiscUtils;

import java.util.GregorianCalendar;

public final class NflFreeUserRule implements RefreshRule {
    @Override
    public Boolean isEligible(ViewMetrics currentStats) {
        // Missing headers or a missing lmsId mean the NFL rule cannot apply.
        if (AdConfig.headers == null || AdConfig.headers.get(AdRequestParam.lmsId.toString()) == null) {
            return false;
        }
        String lmsId = AdConfig.headers.get(AdRequestParam.lmsId.toString());
        if (!AdConstants.nflSpaceId.equals(lmsId)) {
            return false;
        }
        // The current time is compared with the last ad call time, using the loader period as the
        // expiry window.
        GregorianCalendar now = new GregorianCalendar();
        Integer loaderPeriod = AdConstants.AdCache.intValues.get("NFL_" + AdConfigKey.LOADERPERIOD.toString());
        Integer lastWatchedSeconds = null;

        if (currentStats.counts.containsKey(ContentStat.SecondsNFLContentViewed.toString())) {
            lastWatchedSeconds = currentStats.counts.get(ContentStat.SecondsNFLContentViewed.toString());
        }
        // Because of short-circuiting, isExpired is never called when no NFL seconds have been
        // recorded.
        if (lastWatchedSeconds == null || MiscUtils.isExpired(VideoAdManager.lastAdCallTime, now, loaderPeriod)) {
            return true;
        }

        Integer period = AdConstants.AdCache.intValues.get("NFL_" + AdConfigKey.FREEUSERPERIOD.toString());
        // The comparison is strict: with a period of 60, 60 seconds viewed returns false and 61
        // returns true.
        if (lastWatchedSeconds.intValue() > period.intValue()) {
            return true;
        } else {
            return false;
        }
    }

}
