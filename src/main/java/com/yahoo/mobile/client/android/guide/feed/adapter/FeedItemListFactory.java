/*
 * Dagger factory that returns a new FeedItemList, with an empty item list, on every get() call,
 * using one value from each of two providers; create is the only way to obtain it.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeedItemListFactory implements Factory<FeedItemList> {
    private final Provider<Placeholder> dataSource;
    private final Provider<VideoPlayerManager> videoPlayerManager;

    @Override
    public final FeedItemList get() {
        return new FeedItemList(
                dataSource.get(),
                videoPlayerManager.get());
    }

    private FeedItemListFactory(
            Provider<Placeholder> dataSource,
            Provider<VideoPlayerManager> videoPlayerManager) {
        // Asserts are skipped unless assertions are enabled, so a null provider can get through
        // and fail at get().
        assert dataSource != null;
        this.dataSource = dataSource;
        assert videoPlayerManager != null;
        this.videoPlayerManager = videoPlayerManager;
    }

    public static Factory<FeedItemList> create(
            Provider<Placeholder> dataSource,
            Provider<VideoPlayerManager> videoPlayerManager) {
        return new FeedItemListFactory(dataSource, videoPlayerManager);
    }
}
