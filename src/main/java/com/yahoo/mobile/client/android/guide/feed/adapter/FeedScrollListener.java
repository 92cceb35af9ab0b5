package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.feeds.header.HeaderBinder;
import com.yahoo.mobile.client.android.guide.support.ViewVisibility;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds.Feed.Card;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds.Header;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

/**
 * Keeps track of visible cards and tracks them on behalf of the adapter.
 */
public final class FeedScrollListener extends RecyclerView.OnScrollListener {

    private final Tracker tracker;
    private final FeedItemList adapterItems;
    private final ViewVisibility visibilityChecker;
    private final LinearLayoutManager layoutManager;
    private final FeedContext feedContext;

    /**
     * Set by the presenter after each header bind; while it is null, onScrolled does nothing.
     */
    HeaderBinder pageLayout;

    FeedScrollListener(LinearLayoutManager layoutManager, Tracker tracker, FeedContext feedContext,
            FeedItemList adapterItems, ViewVisibility visibilityChecker) {
        this.layoutManager = layoutManager;
        this.tracker = tracker;
        this.feedContext = feedContext;
        this.adapterItems = adapterItems;
        this.visibilityChecker = visibilityChecker;
    }

    // Tracks visible items once scrolling is idle.
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            // Update tracking on all visible cards, now that the motion has settled.
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Clamped to the last item in the list; an empty list gives -1, which skips tracking.
            int lastVisibleItem = Math.min(layoutManager.findLastVisibleItemPosition(), adapterItems.items.size() - 1);

            if (lastVisibleItem >= 0) {
                Map<String, Object> params = feedContext.getParams();
                // Card positions already tracked in this idle pass; a position is tracked at most
                // once per pass, and again on the next one.
                Set<Integer> visibleCardPositions = new HashSet<>();

                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    FeedItem item = adapterItems.getItem(i);

                    if (item instanceof FeedItem.HeaderItem) {
                        Header header = ((FeedItem.HeaderItem) item).header;
                        // Type 5 headers send no hero card event; every other header sends one on
                        // each idle pass while it is visible.
                        if (header.getType() != 5) {
                            tracker.trackFeedHeroCardShow(params, header.getData().getBasicVideo());
                        }
                    } else if (item instanceof FeedItem.CardItem) {
                        // Track cards when they are mostly visible
                        FeedItem.CardItem cardItem = (FeedItem.CardItem) item;
                        View view = layoutManager.findViewByPosition(i);
                        // Card rows use a 0.5 visibility threshold, while video-list rows use 0.3.
                        if (ViewVisibility.isMostlyVisible(view, 0.5f)) {
                            trackCard(params, visibleCardPositions, cardItem.card, cardItem.position);
                        }
                    } else if (item instanceof FeedItem.VideoListItem) {
                        // Track each item in a video list when it is mostly visible
                        FeedItem.VideoListItem cardItem = (FeedItem.VideoListItem) item;
                        View view = layoutManager.findViewByPosition(i);
                        if (ViewVisibility.isMostlyVisible(view, 0.3f)) {
                            Card card = cardItem.card;
                            // The card event uses cardItem.count as its position, and trackCard
                            // skips any position already seen in this pass.
                            int position = cardItem.count;
                            trackCard(params, visibleCardPositions, card, position);

                            List<GsonBasicVideo> videos = cardItem.videos;
                            // Video offsets start at the row's pageIndex; for example, pageIndex 6
                            // with three videos reports offsets 6, 7 and 8.
                            int offset = cardItem.pageIndex;
                            for (GsonBasicVideo video : videos) {
                                tracker.trackFeedProgramShow(params, position, card, video, offset++);
                            }
                        }
                    }
                } // for each visible view
            } // if lastVisibleItem >= 0
        } // IDLE
    } // onScrollStateChanged()


    // Fades in the item backgrounds as the header scrolls away.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (pageLayout != null && pageLayout.layoutParams.isCompact ) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // We only care about this if the first view is the header
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                View header = layoutManager.findViewByPosition(0);
                // The backgrounds are fully drawn once the header has scrolled
                // by 1/4 of its height
                float backgroundChangeTop = header.getHeight() / 4.0f;
                // getTop() is zero or negative while the header is the first view, so this is how
                // far the header has scrolled off.
                float visibleHeight = -header.getTop();
                float percentage =  (visibleHeight / backgroundChangeTop);
                // How much alpha to draw each layer from 0-255
                int drawAmount = (int) Math.min(255.0f, (percentage * 255.0f));

                // Starts at 1 to skip the header; each visible view must have a background, or
                // setAlpha throws.
                for (int j = 1; j <= lastVisibleItem; j++) {
                    View card = layoutManager.findViewByPosition(j);
                    Drawable background = card.getBackground();
                    background.setAlpha(drawAmount);
                }
            }
        }
    }

    private void trackCard(Map<String, Object> params, Set<Integer> visibleCardPositions,
           Card card, int position) {
        // The position is recorded after tracking, so a second item at the same position in this
        // pass is skipped.
        if (!visibleCardPositions.contains(position)) {
            tracker.trackFeedCardShow(params, position, card);
            visibleCardPositions.add(position);
        }
    }
}
