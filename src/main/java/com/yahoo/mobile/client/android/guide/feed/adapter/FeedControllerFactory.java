/*
 * Dagger factory that creates a fresh FeedController on each get(), drawing one value from each of
 * its seven providers. The VideoPresenterCache value is used only inside the FeedController
 * constructor, to look up an autoplay manager. Construction goes through the static create method
 * because the constructor is private.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.support.v7.widget.LinearLayoutManager;

import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedControllerFactory implements Factory<FeedController> {
    private final Provider<FeedAdapter> presenter;
    private final Provider<FeedItemDecoration> adapter;
    private final Provider<LinearLayoutManager> layoutManager;
    private final Provider<SystemBarOffsets> repository;
    private final Provider<FeedFragment> feedItem;
    private final Provider<FeedScrollListener> state;
    private final Provider<VideoPresenterCache> viewHelper;

    @Override
    public final FeedController get() {
        // Every call builds a new FeedController; whether the adapter, layout manager and other
        // parts are shared between calls depends on what each provider returns.
        return new FeedController(
                presenter.get(),
                adapter.get(),
                layoutManager.get(),
                repository.get(),
                feedItem.get(),
                state.get(),
                viewHelper.get());
    }

    private FeedControllerFactory(
            Provider<FeedAdapter> presenter,
            Provider<FeedItemDecoration> adapter,
            Provider<LinearLayoutManager> layoutManager,
            Provider<SystemBarOffsets> repository,
            Provider<FeedFragment> feedItem,
            Provider<FeedScrollListener> state,
            Provider<VideoPresenterCache> viewHelper) {
        // Asserts run only when assertions are enabled; without them a null provider is accepted
        // here and fails with NullPointerException inside get().
        assert presenter != null;
        this.presenter = presenter;
        assert adapter != null;
        this.adapter = adapter;
        assert layoutManager != null;
        this.layoutManager = layoutManager;
        assert repository != null;
        this.repository = repository;
        assert feedItem != null;
        this.feedItem = feedItem;
        assert state != null;
        this.state = state;
        assert viewHelper != null;
        this.viewHelper = viewHelper;
    }

    /**
     * Static entry point; the same seven providers are reused for every later get().
     */
    public static Factory<FeedController> create(
            Provider<FeedAdapter> presenter,
            Provider<FeedItemDecoration> adapter,
            Provider<LinearLayoutManager> layoutManager,
            Provider<SystemBarOffsets> repository,
            Provider<FeedFragment> feedItem,
            Provider<FeedScrollListener> state,
            Provider<VideoPresenterCache> viewHelper) {
        return new FeedControllerFactory(
                presenter, adapter, layoutManager, repository, feedItem, state, viewHelper);
    }
}
