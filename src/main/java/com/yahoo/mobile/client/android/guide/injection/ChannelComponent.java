package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.feed.adapter.FeedFragment;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedPresenter;

/**
 * Entry points for a FeedFragment: member injection, plus direct access to its presenter.
 */
public interface ChannelComponent {

    /**
     * Inject dependencies in {@link FeedFragment}
     */
    void inject(FeedFragment target);

    /**
     * Returns {@link FeedPresenter}
     */
    FeedPresenter feedPresenter();
}
