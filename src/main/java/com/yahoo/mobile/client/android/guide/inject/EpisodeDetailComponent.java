/*
 * Declares the entry points of the per-episode Dagger scope, handing out the episode presenter and
 * the full-bleed helper.
 */
package com.yahoo.mobile.client.android.guide.inject;

import com.yahoo.mobile.client.android.guide.episode.EpisodePresenter;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

@PerEpisode
public interface EpisodeDetailComponent {
  EpisodePresenter getEpisodePresenter();
  FullBleedHelper getFullBleedHelper();
}
