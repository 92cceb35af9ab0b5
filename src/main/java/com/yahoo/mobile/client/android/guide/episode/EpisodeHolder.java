/*
 * Wraps a single episode in an immutable holder, so it can be injected and read as one field.
 */
package com.yahoo.mobile.client.android.guide.episode;

import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

/**
 * Holds the episode.
 */
public final class EpisodeHolder {
    public final GsonSeasons.GsonSeason.GsonEpisode episode;

    public EpisodeHolder(final GsonSeasons.GsonSeason.GsonEpisode episode) {
        this.episode = episode;
    }
}
