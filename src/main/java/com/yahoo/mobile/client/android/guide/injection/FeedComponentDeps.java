/*
 * Lets holders of this type get two shared objects through no-argument accessors, without knowing
 * how they are built.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.episode.EpisodeDetailController;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

/**
 * Exposes {@link SystemBarOffsets} and {@link EpisodeDetailController}.
 */
public interface FeedComponentDeps {

    SystemBarOffsets systemBarOffsets();

    EpisodeDetailController episodeDetailController();
}
