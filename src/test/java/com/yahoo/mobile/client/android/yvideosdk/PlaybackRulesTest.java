package com.yahoo.mobile.client.android.yvideosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.yahoo.mobile.client.android.yvideosdk.ads.AdBreakTimes;
import com.yahoo.mobile.client.android.yvideosdk.ads.QuartileVideoTracker;
import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;
import com.yahoo.mobile.client.android.yvideosdk.data.state.YPlaybackSessionState;
import com.yahoo.mobile.client.android.yvideosdk.data.state.YPlayerSessionState;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdCallResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The rules the player's tick and restore paths rest on: mid-roll break times, ad quartiles,
 * watch counts, and the saved state a player is restored from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackRulesTest {

    @Test
    public void breakTimesAreSortedOnceAndAPlayedBreakIsKnown() {
        LinkedHashMap<Integer, String> adIdByTime = new LinkedHashMap<>();
        adIdByTime.put(7, "0:1:0");
        adIdByTime.put(3, "0:0:30:250");
        adIdByTime.put(9, "0:1:0");
        adIdByTime.put(4, "");

        assertEquals(Arrays.asList(30250, 60000), AdBreakTimes.sortedTimes(adIdByTime));
        LinkedHashMap<Integer, Integer> idByTime = AdBreakTimes.indexByTime(adIdByTime);
        // Two ids at one time: the later one wins; an empty time is skipped.
        assertEquals(Integer.valueOf(9), idByTime.get(60000));
        assertEquals(2, idByTime.size());

        YAdBreaksManager breaks = new YAdBreaksManager();
        breaks.pendingBreakIds = new ArrayList<>();
        breaks.pendingBreakIds.add(60000);
        assertTrue(breaks.hasBreak(60000));
        assertFalse(breaks.hasBreak(30250));
    }

    @Test
    public void eachQuartileFiresOnceAndAgainAfterSeekingBack() {
        final List<AdEnums.VastEventType.QuartileEvent> fired = new ArrayList<>();
        QuartileVideoTracker tracker = new QuartileVideoTracker() {
            @Override
            public void trackQuartile(AdEnums.VastEventType.QuartileEvent event) {
                fired.add(event);
            }
        };

        for (float progress : new float[] {0f, 0.3f, 0.3f, 0.6f, Float.NaN, 1f, 0.1f}) {
            tracker.update(progress);
        }

        assertEquals(Arrays.asList(AdEnums.VastEventType.QuartileEvent.start,
                AdEnums.VastEventType.QuartileEvent.firstQuartile,
                AdEnums.VastEventType.QuartileEvent.midpoint,
                AdEnums.VastEventType.QuartileEvent.complete,
                AdEnums.VastEventType.QuartileEvent.start), fired);
    }

    @Test
    public void onlyRegisteredNamesAreCountedAndAGroupResetsItsAliases() {
        PlaybackStatsTracker stats = PlaybackStatsTracker.getInstance();
        stats.initVideosWatched("RULES_PARTNER");
        stats.addAlias("RULES_GROUP", "RULES_PARTNER");

        stats.incrementVideosWatched("RULES_PARTNER");
        stats.incrementVideosWatched("RULES_PARTNER");
        stats.incrementVideosWatched("RULES_UNKNOWN");

        assertEquals(Integer.valueOf(2), stats.getVideosWatched("RULES_PARTNER"));
        assertNull(stats.getVideosWatched("RULES_UNKNOWN"));
        stats.resetCounts("RULES_GROUP");
        assertEquals(Integer.valueOf(0), stats.getVideosWatched("RULES_PARTNER"));
        assertNull(stats.getVideosWatched("RULES_GROUP"));
    }

    @Test
    public void savedStateKeepsContentAndAdPositionsApartAndComesBackFromABundle() {
        YPlayerSessionState content = YPlayerSessionState.create();
        content.playbackState = YPlaybackSessionState.of(42000L, true, false, false);
        YPlayerSessionState ad = YPlayerSessionState.create();
        ad.playbackState = YPlaybackSessionState.of(3000L, false, false, false);
        YVideoInfo info = YVideoInfo.fromVideoId("v-1", 0);

        VideoState state = new VideoState.BitmapVideoState(info, content, ad, true, null);

        assertEquals(42000L, state.getVideoPosition());
        assertEquals(3000L, state.getAdPosition());
        assertTrue(state.isPlaying());

        Bundle bundle = new Bundle();
        state.saveToBundle(bundle, false);
        VideoState restored = VideoState.fromBundle(bundle);
        assertEquals(42000L, restored.getVideoPosition());
        assertTrue(restored.isAd);
        assertNull(VideoState.fromBundle(new Bundle()));

        // An ad whose VAST gave no usable duration is saved with the player too.
        Parcel parcel = Parcel.obtain();
        new VideoAdCallResponse().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNull(VideoAdCallResponse.CREATOR.createFromParcel(parcel).duration);
        parcel.recycle();
    }
}
