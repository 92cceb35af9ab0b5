/*
 * Holds one episode, its season number and a parameter map for the episode factories. It also has
 * static builders for a spacing decoration and an image selector.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.episode.EpisodeSpacingDecoration;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

import java.util.HashMap;
import java.util.Map;

public class EpisodeModule {

    final GsonSeasons.GsonSeason.GsonEpisode episode;
    final int seasonNumber;
    final Map<String, Object> params;

    public EpisodeModule(GsonSeasons.GsonSeason.GsonEpisode episode, int seasonNumber, Map<String, Object> params) {
        this.episode = episode;
        this.seasonNumber = seasonNumber;

        // The caller's map is copied, not changed. The three keys are written after the copy, so
        // they replace same-named entries: params {source=feed} with seasonNumber 2 gives
        // source=feed, season_num=2, plus the episode's number and TMS id.
        Map<String, Object> map = new HashMap<>(params);
        map.put("season_num", this.seasonNumber);
        // A null episode throws NullPointerException here, so a constructed module always holds an
        // episode.
        map.put("episode_num", this.episode.getNumber());
        map.put("episode_id", this.episode.getTmsId());
        this.params = map;
    }

    /**
     * A new EpisodeSpacingDecoration is made for each call, bound to the given activity.
     */
    static RecyclerView.ItemDecoration provideAdapter(BaseGuideActivity activity) {
        return new EpisodeSpacingDecoration(activity);
    }

    /**
     * Each call wraps the given WindowManager in a new ClosestWideSelector.
     */
    static ImageSelector provideWindowSizeProvider(WindowManager windowManager) {
        return new ImageSelector.ClosestWideSelector(windowManager);
    }
}
