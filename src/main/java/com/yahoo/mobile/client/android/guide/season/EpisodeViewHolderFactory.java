package com.yahoo.mobile.client.android.guide.season;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

/**
 * Each get() inflates a fresh EpisodeViewHolder2 into the provided ViewGroup. Calling it twice
 * adds the episode layout to that parent twice.
 */
public final class EpisodeViewHolderFactory implements a.a.b_2 {
    private final javax.a.a_2<ViewGroup> viewGroupProvider;
    private final javax.a.a_2<SeasonImagePagerAdapter> listenerProvider;
    private final javax.a.a_2<SeasonPagerAdapter> clickListenerProvider;
    private final javax.a.a_2<ViewPager.f> pageChangeListenerProvider;

    @Override
    public final Object get() {
        return new EpisodeViewHolder2(this.viewGroupProvider.get(), this.listenerProvider.get(), this.clickListenerProvider.get(), this.pageChangeListenerProvider.get());
    }

    private EpisodeViewHolderFactory(javax.a.a_2<ViewGroup> provider, javax.a.a_2<SeasonImagePagerAdapter> provider2, javax.a.a_2<SeasonPagerAdapter> provider3, javax.a.a_2<ViewPager.f> provider4) {
        // The asserts check only when assertions are enabled. Otherwise a null provider shows up
        // only at get().
        assert provider != null;
        this.viewGroupProvider = provider;
        assert provider2 != null;
        this.listenerProvider = provider2;
        assert provider3 != null;
        this.clickListenerProvider = provider3;
        assert provider4 != null;
        this.pageChangeListenerProvider = provider4;
    }

    public static a.a.b_2<EpisodeViewHolder2> create(javax.a.a_2<ViewGroup> provider, javax.a.a_2<SeasonImagePagerAdapter> provider2, javax.a.a_2<SeasonPagerAdapter> provider3, javax.a.a_2<ViewPager.f> provider4) {
        return new EpisodeViewHolderFactory(provider, provider2, provider3, provider4);
    }
}
