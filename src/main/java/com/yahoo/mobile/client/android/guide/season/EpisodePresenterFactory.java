package com.yahoo.mobile.client.android.guide.season;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import java.util.Map;

/**
 * Builds a new SeasonDependencies on every get() call from the three providers. The constructor is
 * private, so create is the only way to get one.
 */
public final class EpisodePresenterFactory implements a.a.b_2 {
    private final javax.a.a_2<EpisodeViewHolder2> presenterProvider;
    private final javax.a.a_2<Tracker> analyticsProvider;
    private final javax.a.a_2<Map<String, Object>> extrasProvider;

    @Override
    public final Object get() {
        return new SeasonDependencies(this.presenterProvider.get(), this.analyticsProvider.get(), this.extrasProvider.get());
    }

    private EpisodePresenterFactory(javax.a.a_2<EpisodeViewHolder2> provider, javax.a.a_2<Tracker> provider2, javax.a.a_2<Map<String, Object>> provider3) {
        // These asserts check only when assertions are enabled. Otherwise a null provider is
        // stored and fails only when get() is called.
        assert provider != null;
        this.presenterProvider = provider;
        assert provider2 != null;
        this.analyticsProvider = provider2;
        assert provider3 != null;
        this.extrasProvider = provider3;
    }

    public static a.a.b_2<SeasonDependencies> create(javax.a.a_2<EpisodeViewHolder2> provider, javax.a.a_2<Tracker> provider2, javax.a.a_2<Map<String, Object>> provider3) {
        return new EpisodePresenterFactory(provider, provider2, provider3);
    }
}
