/*
 * Dagger factory that builds a new CardPresenter on every get() call by pulling one value from
 * each of seven providers. Instances come only from the static create method, since the
 * constructor is private. CardPresenter does not keep the FeedFragment the provider returns; it
 * keeps only that fragment's getActivity() result at construction time.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardPresenterFactory implements Factory<CardPresenter> {
    private final Provider<HeaderCallback> dataSource;
    private final Provider<FeedContext> helper;
    private final Provider<Tracker> adapter;
    private final Provider<VideoPlayerManager> videoPlayerManager;
    private final Provider<VideoPresenterCache> viewHelper;
    private final Provider<FeedFragment> feedItem;
    private final Provider<Integer> viewType;

    @Override
    public final CardPresenter get() {
        // Providers are called in constructor-argument order; the Integer from viewType is
        // unboxed, so a null from that provider throws NullPointerException.
        return new CardPresenter(
                dataSource.get(),
                helper.get(),
                adapter.get(),
                videoPlayerManager.get(),
                viewHelper.get(),
                feedItem.get(),
                viewType.get());
    }

    private CardPresenterFactory(
            Provider<HeaderCallback> dataSource,
            Provider<FeedContext> helper,
            Provider<Tracker> adapter,
            Provider<VideoPlayerManager> videoPlayerManager,
            Provider<VideoPresenterCache> viewHelper,
            Provider<FeedFragment> feedItem,
            Provider<Integer> viewType) {
        // These asserts only run when assertions are enabled in the runtime; otherwise a null
        // provider is stored here and fails later, at the first get().
        assert dataSource != null;
        this.dataSource = dataSource;
        assert helper != null;
        this.helper = helper;
        assert adapter != null;
        this.adapter = adapter;
        assert videoPlayerManager != null;
        this.videoPlayerManager = videoPlayerManager;
        assert viewHelper != null;
        this.viewHelper = viewHelper;
        assert feedItem != null;
        this.feedItem = feedItem;
        assert viewType != null;
        this.viewType = viewType;
    }

    /**
     * Static entry point; the same seven providers are reused for every later get() on the
     * returned factory.
     */
    public static Factory<CardPresenter> create(
            Provider<HeaderCallback> dataSource,
            Provider<FeedContext> helper,
            Provider<Tracker> adapter,
            Provider<VideoPlayerManager> videoPlayerManager,
            Provider<VideoPresenterCache> viewHelper,
            Provider<FeedFragment> feedItem,
            Provider<Integer> viewType) {
        return new CardPresenterFactory(
                dataSource, helper, adapter, videoPlayerManager, viewHelper, feedItem, viewType);
    }
}
