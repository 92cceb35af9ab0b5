/*
 * Holds one public, mutable provider slot for episode holder factories.
 */
package com.yahoo.mobile.client.android.guide.episode;

import javax.inject.Provider;

public final class DaggerEpisodeDetailComponent_PackageProxy {
    public Provider<EpisodeHolderFactory> episodeHolderFactoryProvider;
}
