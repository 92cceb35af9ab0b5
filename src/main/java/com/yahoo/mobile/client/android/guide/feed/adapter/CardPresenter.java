/*
 * Bundles the collaborators a feed card needs, together with its view type and the hosting
 * activity, into one package-private holder whose fields other classes in this package read
 * directly.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.support.v4.app.FragmentActivity;

import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

final class CardPresenter {
    final HeaderCallback dataSource;
    final FeedContext helper;
    final Tracker adapter;
    final VideoPlayerManager videoPlayerManager;
    final VideoPresenterCache viewHelper;
    /**
     * index is the only non-final field, so it can change after construction; the constructor
     * leaves it at 0.
     */
    int index;
    final FragmentActivity fragment;
    final int viewType;

    public CardPresenter(HeaderCallback dataSource, FeedContext helper, Tracker adapter,
                         VideoPlayerManager videoPlayerManager, VideoPresenterCache viewHelper,
                         FeedFragment feedItem, int viewType) {
        this.dataSource = dataSource;
        this.helper = helper;
        this.adapter = adapter;
        this.videoPlayerManager = videoPlayerManager;
        this.viewHelper = viewHelper;
        // Only the value from getActivity() is kept. The FeedFragment itself is not stored, and it must be
        // non-null here.
        this.fragment = feedItem.getActivity();
        this.viewType = viewType;
    }
}
