/*
 * Dagger factory that builds a SeasonDependencies from an EpisodeViewHolder2, a Tracker and a map
 * of extras, each taken from its own provider on every get(). It implements the raw Factory type,
 * so get() returns Object, and create() hands back the instance as a typed
 * Factory<SeasonDependencies>.
 */
package com.yahoo.mobile.client.android.guide.season;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import java.util.Map;

public final class EpisodePresenterFactory implements dagger.internal.Factory {
    /**
     * Provides the EpisodeViewHolder2, despite its name.
     */
    private final javax.inject.Provider<EpisodeViewHolder2> presenterProvider;
    private final javax.inject.Provider<Tracker> analyticsProvider;
    private final javax.inject.Provider<Map<String, Object>> extrasProvider;

    @Override
    public final Object get() {
        // Each call builds a new SeasonDependencies, so views or extras are never shared between
        // calls unless the providers return the same objects.
        return new SeasonDependencies(this.presenterProvider.get(), this.analyticsProvider.get(), this.extrasProvider.get());
    }

    private EpisodePresenterFactory(javax.inject.Provider<EpisodeViewHolder2> provider, javax.inject.Provider<Tracker> provider2, javax.inject.Provider<Map<String, Object>> provider3) {
        assert provider != null;
        this.presenterProvider = provider;
        assert provider2 != null;
        this.analyticsProvider = provider2;
        assert provider3 != null;
        this.extrasProvider = provider3;
    }

    /**
     * The raw factory is returned as Factory<SeasonDependencies> through an unchecked conversion;
     * callers rely on get() really returning that type.
     */
    public static dagger.internal.Factory<SeasonDependencies> create(javax.inject.Provider<EpisodeViewHolder2> provider, javax.inject.Provider<Tracker> provider2, javax.inject.Provider<Map<String, Object>> provider3) {
        return new EpisodePresenterFactory(provider, provider2, provider3);
    }
}
