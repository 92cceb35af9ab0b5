/*
 * Turns a feed, supplied through a video resolver, into a flat list of rows and serves them to a
 * RecyclerView. setFeed rebuilds the shared FeedItemList: an optional header, then for each card a
 * title row plus program rows for list cards, a featured row for mood pickers, and a video row
 * whenever the card id resolves to a video. getItemViewType reads each row's view type,
 * onCreateViewHolder picks the matching CardBinder, and onBindViewHolder hands the row to that
 * binder. setFeed ends with a full data-set notification.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.model.Video;

import java.util.List;

public final class FeedAdapter extends RecyclerView.Adapter {

    final CardPresenter params;
    private final FeedItemList rows;

    /** active video resolver */
    private FeedContext.VideoResolver state;

    // region Binding

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        @SuppressWarnings("unchecked")
        final FeedViewHolder typed = (FeedViewHolder) holder;
        // The row is read by adapter position from the same list that getItemViewType uses, so the
        // binder receives the item type it was created for; the item is recorded on the holder
        // after binding.
        final FeedItem viewItem = rows.getItem(position);
        typed.binder.bind(viewItem);
        typed.item = viewItem;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FeedViewHolder.CardBinder binder;
        // Each view type builds its own binder. Types 4, 5 and 6 all use ProgramRowHolder, with
        // room for one, two and three images, which matches the row sizes that setFeed produces.
        switch (viewType) {
            case 2:
                binder = new HeroViewHolder(parent.getContext(), params.index, params.dataSource);
                break;

            case 3:
                binder = new MoodPickerViewHolder(parent);
                break;

            case 7:
                binder = new VideoCardHolder(
                        parent, params.videoPlayerManager, params.adapter,
                        params.viewHelper.getOrCreatePresenter(params.fragment),
                        params.viewType);
                break;

            case 4:
                binder = ProgramRowHolder.create(parent, 1, params.helper.getParams());
                break;

            case 5:
                binder = ProgramRowHolder.create(parent, 2, params.helper.getParams());
                break;

            case 6:
                binder = ProgramRowHolder.create(parent, 3, params.helper.getParams());
                break;

            case 1:
                binder = new CardTitleHolder(parent, params.helper.getParams());
                break;

            default:
                binder = null;
                break;
        }

        return new FeedViewHolder(binder, viewType);
    }

    // endregion

    FeedAdapter(CardPresenter dependencies, FeedItemList rows) {
        this.params = dependencies;
        this.rows = rows;
    }

    final void setFeed(FeedContext.VideoResolver resolver) {
        // All rows are cleared before rebuilding, so calling this twice with the same resolver
        // gives the same rows rather than duplicates.
        state = resolver;

        rows.items.clear();
        final GsonFeeds.Feed updated = resolver.feed;
        if (updated.getHeader() != null) {
            rows.items.add(new FeedItem.HeaderItem(updated.getHeader()));
        }

        final List<GsonFeeds.Feed.Card> cards = updated.getCards();
        if (cards != null) {
            // cardIndex counts every card, including cards of other types that add no rows, so
            // each index matches the card's place in the feed's card list.
            int cardIndex = 0;
            for (GsonFeeds.Feed.Card card : cards) {
                final String cardType = card.getType();
                if ("list".equalsIgnoreCase(cardType)) {
                    rows.items.add(new FeedItem.CardItem(card, cardIndex));
                    final List<GsonBasicVideo> programs = card.getData().getElements();
                    if (programs != null) {
                        final int programCount = programs.size();
                        // split the programs into rows of two or three
                        int segmentCount;
                        // segmentCount starts at the total and drops by 3; reaching 4 gives a row
                        // of 2, and coming within 3 of sliceIndex gives a row of 3. Traced
                        // results: 4 gives 2+2, 5 gives 2+3, 7 gives 2+2+3, 8 gives 2+3+3, and 1
                        // to 3 give a single row.
                        for (int sliceIndex = 0; sliceIndex < programCount; sliceIndex += segmentCount) {
                            for (segmentCount = programCount; segmentCount > 3; segmentCount -= 3) {
                                if (segmentCount == 4) {
                                    segmentCount = 2;
                                    break;
                                }
                                if (segmentCount - sliceIndex <= 3) {
                                    segmentCount = 3;
                                    break;
                                }
                            }
                            final int sliceEnd = sliceIndex + segmentCount;
                            // subList gives a view onto the card's own element list rather than a
                            // copy; each row also carries its start offset and the total program
                            // count.
                            rows.items.add(new FeedItem.VideoListItem(programs.subList(sliceIndex, sliceEnd),
                                    sliceIndex, programCount, card, cardIndex));
                        }
                    }
                } else if ("moodpicker".equalsIgnoreCase(cardType)) {
                    rows.items.add(new FeedItem.FeaturedCardItem(card, cardIndex));
                }
                // This runs for every card, whatever its type: a card whose id maps to a resolved
                // video also gets a playable video row after its other rows.
                final String videoId = card.getData().getId();
                final Video video = resolver.videosById.get(videoId);
                if (video != null) {
                    rows.items.add(new FeedItem.VideoItem(
                            card.getData().getSubtitle(),
                            resolver.findPlayableVideoId(rows.videoPlayerManager, card.getData().getId(), video.getId()),
                            card.getData().getId(), video));
                }
                cardIndex += 1;
            }
        }
        notifyDataSetChanged();
    }

    @Override public final int getItemViewType(int position) {
        return rows.items.get(position).getViewType();
    }

    @Override public final int getItemCount() {
        return rows.items.size();
    }

    // region Types

    static final class FeedViewHolder<T extends FeedItem> extends RecyclerView.ViewHolder {

        /**
         * binder supplies the item view and does the binding; item records the last row bound into
         * this holder.
         */
        final CardBinder<T> binder;
        T item;
        /**
         * Holds the second constructor argument, which onCreateViewHolder passes as the view type.
         */
        final int position;

        public FeedViewHolder(CardBinder<T> binder, int position) {
            // The binder's view becomes the holder's itemView, so each binder must build its view
            // in its own constructor before it is wrapped here.
            super(binder.getView());
            this.binder = binder;
            this.position = position;
        }

        interface CardBinder<T> {

            void bind(T item);

            View getView();
        }
    }
    // endregion
}
