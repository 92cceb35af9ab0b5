/*
 * Maps a RecyclerView view type to the module that renders it and wraps that module in a
 * FeedAdapter.FeedViewHolder. The hero spacer height is mutable state set through
 * setHeroSpacerHeight, and it only affects spacer holders created after it is set.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.inject.PerFeedItem;

@PerFeedItem
class FeedViewHolderFactory {

    private final OnHeroClickListener heroClickListener;
    private final String feedId;
    private final FeedModel feedModel;
    /**
     * Zero until setHeroSpacerHeight is called; a spacer created earlier keeps the height it was
     * created with.
     */
    private int heroSpacerHeight;

    public FeedViewHolderFactory(OnHeroClickListener heroClickListener, String feedId, FeedModel feedModel) {
        this.heroClickListener = heroClickListener;
        this.feedId = feedId;
        this.feedModel = feedModel;
    }

    public FeedAdapter.FeedViewHolder<? super FlattenedData> createViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type outside 1 to 6, and in that case the holder is built around
        // a null module.
        FeedAdapter.FeedViewHolder.FeedItem<? extends FlattenedData> module = null;
        // view types match FlattenedData#getViewType()
        switch (viewType) {
            case 1:
                module = TitleModule.create(parent, feedModel.getParams());
                break;
            case 2:
                module = HeroSpacerModule.create(parent, heroSpacerHeight, heroClickListener);
                break;
            case 3:
                module = MoodPickerModule.create(parent);
                break;
            case 4:
                // Types 4, 5 and 6 all use the same module with 1, 2 or 3 program slots, matching
                // the view types ProgramRowData reports for its row size.
                module = ProgramRowModule.create(parent, 1, feedModel.getParams());
                break;
            case 5:
                module = ProgramRowModule.create(parent, 2, feedModel.getParams());
                break;
            case 6:
                module = ProgramRowModule.create(parent, 3, feedModel.getParams());
                break;
        }
        // The cast is unchecked because the module's data type is chosen at runtime by viewType;
        // correctness depends on each holder being bound only with data of its own view type.
        @SuppressWarnings("unchecked")
        FeedAdapter.FeedViewHolder<? super FlattenedData> viewHolder =
                (FeedAdapter.FeedViewHolder<? super FlattenedData>) new FeedAdapter.FeedViewHolder<>(module,
                        viewType);

        return viewHolder;
    }

    public void setHeroSpacerHeight(int height) {
        heroSpacerHeight = height;
    }
}
