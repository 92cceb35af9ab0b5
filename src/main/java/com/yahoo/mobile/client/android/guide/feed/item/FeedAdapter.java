/*
 * Feeds a RecyclerView from a FlattenedAdapter, which answers the item count, the view type and
 * the item at each position. FeedViewHolderFactory builds a holder for each view type. setFeed
 * pushes a new feed into the FlattenedAdapter and then asks the RecyclerView to redraw every row,
 * so the flattened list is already current when rows rebind. Each holder remembers the data it
 * last bound, and FeedItemDecoration and other callers read it back through getData.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.inject.PerFeedItem;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

/**
 * Compatibility layer between RecyclerView and a Feed. Can update as feed refreshes
 */
@PerFeedItem
class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder<? super FlattenedData>> {

    /**
     * Holds a FeedItem together with its view type and the data last bound to it.
     */
    static class FeedViewHolder<T extends FlattenedData> extends RecyclerView.ViewHolder {
        interface FeedItem<T> {
            View getView();
            void bind(T data);
        }

        final FeedItem<T> feedItem;
        /**
         * Null until the first bind. After that it holds whatever bind last received.
         */
        T data;
        /**
         * Fixed when the holder is created. FeedItemDecoration switches on it to choose a
         * background and padding.
         */
        final int viewType;

        public FeedViewHolder(FeedItem<T> feedItem, int viewType) {
            super(feedItem.getView());
            this.feedItem = feedItem;
            this.viewType = viewType;
        }

        public void bind(T data) {
            // The item renders before data is recorded. If feedItem.bind throws, getData still
            // returns the previous data.
            feedItem.bind(data);
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    private final FeedViewHolderFactory viewHolderFactory;
    private final FlattenedAdapter flattenedAdapter;

    FeedAdapter(FeedViewHolderFactory viewHolderFactory, FlattenedAdapter flattenedAdapter) {
        this.viewHolderFactory = viewHolderFactory;
        this.flattenedAdapter = flattenedAdapter;
    }

    void setFeed(GsonFeeds.Feed feed) {
        // Order matters: the flattened list must change before notifyDataSetChanged, or rows would
        // rebind against the old feed.
        flattenedAdapter.updateFeed(feed);
        // No diff is computed, so every visible row is rebound, even when only part of the feed
        // changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return flattenedAdapter.getItemViewType(position);
    }

    @Override
    public FeedViewHolder<? super FlattenedData> onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewHolderFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder<? super FlattenedData> holder, int position) {
        // Each bind pulls a fresh item from the flattened list, so a holder reused for another
        // position gets that position's data.
        holder.bind(flattenedAdapter.getItem(position));
    }

    @Override
    public int getItemCount() {
        return flattenedAdapter.getItemCount();
    }

    public void recycleViewHolder(int height) {
        // Only passes the height to the factory as its hero spacer height. No holder is rebound
        // here.
        viewHolderFactory.setHeroSpacerHeight(height);
    }
}
