/*
 * Holds the pieces that drive the feed screen: the adapter, item decoration, layout manager,
 * scroll listener and system bar offsets, plus an autoplay manager for the hosting activity.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.feeds.header.HeaderBinder;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

public final class FeedController {
    final FeedAdapter presenter;
    final SystemBarOffsets repository;
    final AutoPlayManager videoHelper;

    /**
     * The constructor does not set these four view fields, so they stay null until they are
     * assigned elsewhere in the package.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    ViewGroup headerContainer;
    FeedItemDecoration adapter;
    LinearLayoutManager layoutManager;
    FeedFragment fragment;
    FeedScrollListener scrollListener;
    HeaderBinder headerBinder;

    FeedController(FeedAdapter presenter, FeedItemDecoration adapter,
                   LinearLayoutManager layoutManager, SystemBarOffsets repository,
                   FeedFragment feedItem, FeedScrollListener state, VideoPresenterCache cache) {
        this.presenter = presenter;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.repository = repository;
        this.fragment = feedItem;
        this.scrollListener = state;
        // The cache itself is not kept; the AutoPlayManager is looked up once, with whatever
        // getActivity() returns at construction time.
        this.videoHelper = cache.getOrCreatePresenter(feedItem.getActivity());
    }
}
