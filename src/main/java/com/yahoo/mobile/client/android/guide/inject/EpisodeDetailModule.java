/*
 * Holds the state of one episode detail screen, the episode and its season number, and builds what
 * that screen needs: an item decoration, the episode image adapter and a player click handler. The
 * constructor merges the caller's analytics parameters with episode keys once. That one map is
 * then both handed to every PlayerClickHandler and returned by getAnalyticsParams.
 */
package com.yahoo.mobile.client.android.guide.inject;

import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.episode.BackgroundItemDecoration;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide.watch.PlayerClickHandler;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.HashMap;
import java.util.Map;

public class EpisodeDetailModule {

  private final GsonSeasons.GsonSeason.GsonEpisode episode;
  private final int season;
  private final Map<String, Object> analyticsParams;

  public EpisodeDetailModule(GsonSeasons.GsonSeason.GsonEpisode episode, int season, Map<String, Object> analyticsParams) {
    this.episode = episode;
    this.season = season;
    // withDefaults reads season and episode, so both fields must be assigned first; if this ran
    // earlier, season would read 0 and episode.getNumber() would throw.
    this.analyticsParams = withDefaults(analyticsParams);
  }

  @PerEpisode
  GsonSeasons.GsonSeason.GsonEpisode getEpisode() {
    return episode;
  }

  @PerEpisode
  int getSeason() {
    return season;
  }

  @PerEpisode
  RecyclerView.ItemDecoration createItemDecoration(BaseActivity activity) {
    return new BackgroundItemDecoration(activity);
  }

  @PerEpisode
  ImageAdapter createImageAdapter(WindowManager windowManager) {
    return new ImageAdapter.EpisodeImageAdapter(windowManager);
  }

  @PerEpisode
  PlayerClickHandler createPlayerClickHandler(GuideCore guideCore, NavigationFacade navigationFacade, Analytics analytics) {
    return new PlayerClickHandler(guideCore, navigationFacade, analytics, analyticsParams);
  }

  @PerEpisode
  Map<String, Object> getAnalyticsParams() {
    return analyticsParams;
  }

  private Map<String, Object> withDefaults(Map<String, Object> params){
    // Copies the caller's map, so the original is left untouched, and a null map throws here. The
    // puts come after the copy, so they win on clashing keys: caller {season_num=1, source=x} with
    // season 2 gives season_num=2 plus source, episode_num and episode_id.
    Map<String, Object> result = new HashMap<>(params);
    result.put("season_num", season);
    result.put("episode_num", episode.getNumber());
    result.put("episode_id", episode.getTmsId());

    return result;
  }
}
