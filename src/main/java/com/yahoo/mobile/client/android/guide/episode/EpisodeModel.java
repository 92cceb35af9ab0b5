/*
 * Wraps one episode for the episode screen, exposing its images and services lists straight from
 * the wrapped episode, plus the episode itself.
 */
package com.yahoo.mobile.client.android.guide.episode;

import com.yahoo.mobile.client.android.guide.inject.PerEpisode;
import com.yahoo.mobile.client.android.guide_core.GsonImage;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason.GsonEpisode;

import java.util.List;

@PerEpisode
public class EpisodeModel {

    /**
     * Set once; a null episode makes the list getters throw.
     */
    private final GsonEpisode episode;

    public EpisodeModel(GsonEpisode episode) {
        this.episode = episode;
    }

    public List<GsonImage> getImages() {
        return episode.getImages();
    }

    public List<String> getServices() {
        return episode.getServices();
    }

    public GsonEpisode getEpisode() {
        return episode;
    }
}
