/*
 * Receives the ads loaded for a mid-roll request and passes the first one to the VideoToolbox as a
 * mid-roll break. It then asks the toolbox to play, so playback resumes on whatever stream the
 * break selects.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import com.yahoo.mobile.client.android.yvideosdk.ads.VideoAdCallResponseContainer;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;

import java.util.List;

final class MidRollAdListener implements VideoAdsCallback {

    final VideoToolbox toolbox;

    MidRollAdListener(VideoToolbox registry) {
        toolbox = registry;
    }

    @Override
    public final void onAdsLoaded(List<YVideo> ads, VideoAdCallResponseContainer rootWrapper) {
        // Only the first ad in the list is used. The position label "ad mid_roll" is the value
        // that buildPlaybackEvent later compares against to choose which position to report.
        toolbox.startAdBreak(ads.get(0), rootWrapper, "ad mid_roll");
        toolbox.play();
    }
}
