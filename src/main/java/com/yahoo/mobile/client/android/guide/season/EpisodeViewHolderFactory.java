/*
 * Dagger factory that builds a new EpisodeViewHolder2 on each get() from four providers: the
 * container, the image pager adapter, the season pager adapter and a page-change listener. It
 * implements the raw Factory type, so get() returns Object, while create() returns it typed as
 * Factory<EpisodeViewHolder2>.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

public final class EpisodeViewHolderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<ViewGroup> viewGroupProvider;
    /**
     * Supplies the SeasonImagePagerAdapter, despite its name.
     */
    private final javax.inject.Provider<SeasonImagePagerAdapter> listenerProvider;
    /**
     * Supplies the SeasonPagerAdapter, despite its name.
     */
    private final javax.inject.Provider<SeasonPagerAdapter> clickListenerProvider;
    private final javax.inject.Provider<ViewPager.OnPageChangeListener> pageChangeListenerProvider;

    @Override
    public final Object get() {
        // Each call inflates a new episode layout into the container from viewGroupProvider,
        // because the holder's constructor attaches its views there.
        return new EpisodeViewHolder2(this.viewGroupProvider.get(), this.listenerProvider.get(), this.clickListenerProvider.get(), this.pageChangeListenerProvider.get());
    }

    /**
     * The asserts check only when assertions are enabled; a null stored without them fails only in
     * get().
     */
    private EpisodeViewHolderFactory(javax.inject.Provider<ViewGroup> provider, javax.inject.Provider<SeasonImagePagerAdapter> provider2, javax.inject.Provider<SeasonPagerAdapter> provider3, javax.inject.Provider<ViewPager.OnPageChangeListener> provider4) {
        assert provider != null;
        this.viewGroupProvider = provider;
        assert provider2 != null;
        this.listenerProvider = provider2;
        assert provider3 != null;
        this.clickListenerProvider = provider3;
        assert provider4 != null;
        this.pageChangeListenerProvider = provider4;
    }

    /**
     * The raw factory is returned as a typed Factory<EpisodeViewHolder2> through an unchecked
     * conversion.
     */
    public static dagger.internal.Factory<EpisodeViewHolder2> create(javax.inject.Provider<ViewGroup> provider, javax.inject.Provider<SeasonImagePagerAdapter> provider2, javax.inject.Provider<SeasonPagerAdapter> provider3, javax.inject.Provider<ViewPager.OnPageChangeListener> provider4) {
        return new EpisodeViewHolderFactory(provider, provider2, provider3, provider4);
    }
}
