/*
 * Dagger factory that produces FeedScrollListener instances: each get() builds one from five
 * providers and then runs the members injector on it. Callers go through create because the
 * constructor is private. Constructor arguments are supplied before any injected fields or
 * methods, so the listener's constructor cannot rely on members the injector sets.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.support.v7.widget.LinearLayoutManager;

import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<FeedScrollListener> {
    private final MembersInjector<FeedScrollListener> presenter;
    private final Provider<LinearLayoutManager> layoutManager;
    private final Provider<Tracker> adapter;
    private final Provider<FeedContext> helper;
    private final Provider<FeedItemList> itemList;
    private final Provider<ViewVisibility> featureFlags;

    @Override
    public final FeedScrollListener get() {
        // injectMembers fills the fields and methods the MembersInjector handles on the new object
        // and returns that same object, so callers receive it fully injected.
        return MembersInjectors.injectMembers(presenter,
                new FeedScrollListener(
                        layoutManager.get(),
                        adapter.get(),
                        helper.get(),
                        itemList.get(),
                        featureFlags.get()));
    }

    private PresenterFactory(
            MembersInjector<FeedScrollListener> presenter,
            Provider<LinearLayoutManager> layoutManager,
            Provider<Tracker> adapter,
            Provider<FeedContext> helper,
            Provider<FeedItemList> itemList,
            Provider<ViewVisibility> featureFlags) {
        // Assertions only fire when enabled; otherwise a null argument is stored here and the
        // failure shows up at get().
        assert presenter != null;
        this.presenter = presenter;
        assert layoutManager != null;
        this.layoutManager = layoutManager;
        assert adapter != null;
        this.adapter = adapter;
        assert helper != null;
        this.helper = helper;
        assert itemList != null;
        this.itemList = itemList;
        assert featureFlags != null;
        this.featureFlags = featureFlags;
    }

    /**
     * Static entry point; the six arguments are reused for every later get() on the returned
     * factory.
     */
    public static Factory<FeedScrollListener> create(
            MembersInjector<FeedScrollListener> presenter,
            Provider<LinearLayoutManager> layoutManager,
            Provider<Tracker> adapter,
            Provider<FeedContext> helper,
            Provider<FeedItemList> itemList,
            Provider<ViewVisibility> featureFlags) {
        return new PresenterFactory(
                presenter, layoutManager, adapter, helper, itemList, featureFlags);
    }
}
