/*
 * Dagger factory for VideoClickListener: create() keeps a tracker provider and a presenter
 * provider, and get() joins what they return into a new listener. Unlike the other factories here,
 * it uses no members injector.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

public final class VideoClickListenerFactory implements Factory<VideoClickListener> {
    private final Provider<Tracker> analyticsProvider;
    private final Provider<MoodPresenter> presenterProvider;

    @Override
    public final VideoClickListener get() {
        // A new listener on every call; the tracker and presenter are whatever the providers
        // return now.
        return new VideoClickListener(this.analyticsProvider.get(), this.presenterProvider.get());
    }

    /**
     * The asserts check only when assertions are enabled.
     */
    private VideoClickListenerFactory(Provider<Tracker> provider, Provider<MoodPresenter> provider2) {
        assert provider != null;
        this.analyticsProvider = provider;
        assert provider2 != null;
        this.presenterProvider = provider2;
    }

    public static Factory<VideoClickListener> create(Provider<Tracker> provider, Provider<MoodPresenter> provider2) {
        return new VideoClickListenerFactory(provider, provider2);
    }
}
