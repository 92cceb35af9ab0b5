package com.yahoo.mobile.client.android.guide.mood;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

/**
 * Builds a new VideoClickListener on every get(), so each listener holds whichever MoodPresenter
 * the provider returns at that call.
 */
public final class VideoClickListenerFactory implements a.a.b_2 {
    private final javax.a.a_2<Tracker> analyticsProvider;
    private final javax.a.a_2<MoodPresenter> presenterProvider;

    @Override
    public final Object get() {
        return new VideoClickListener(this.analyticsProvider.get(), this.presenterProvider.get());
    }

    private VideoClickListenerFactory(javax.a.a_2<Tracker> provider, javax.a.a_2<MoodPresenter> provider2) {
        // The asserts check only when assertions are enabled.
        assert provider != null;
        this.analyticsProvider = provider;
        assert provider2 != null;
        this.presenterProvider = provider2;
    }

    public static a.a.b_2<VideoClickListener> create(javax.a.a_2<Tracker> provider, javax.a.a_2<MoodPresenter> provider2) {
        return new VideoClickListenerFactory(provider, provider2);
    }
}
