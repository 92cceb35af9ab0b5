/*
 * Turns a feed's header and cards into one flat list of rows that a RecyclerView adapter can index
 * by position. updateFeed rebuilds the list, and getItemViewType, getItem and getItemCount only
 * read it.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import com.yahoo.mobile.client.android.guide.inject.PerFeedItem;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens Feed data into a list of items that the FeedAdapter can understand
 */
@PerFeedItem
public class FlattenedAdapter {
    private ArrayList<FlattenedData> items = new ArrayList<>();
    private final FeedItemUtil itemUtil;

    public FlattenedAdapter(FeedItemUtil itemUtil) {
        this.itemUtil = itemUtil;
    }

    public void updateFeed(GsonFeeds.Feed feed) {
        // The list is rebuilt from scratch on each call, so a feed with no header and no usable
        // cards leaves it empty.
        items.clear();
        if (feed.getHeader() != null) {
            items.add(new FlattenedData.HeaderData(feed.getHeader()));
        }
        List<GsonFeeds.Feed.Card> cards = feed.getCards();
        if (cards != null) {
            // Counts every card, including card types that add no rows, so each title or program
            // row carries its card's index within the feed rather than a row index.
            int position = 0;
            for (GsonFeeds.Feed.Card card : cards) {
                // directly name the module based on its content type / cardType
                String cardType = card.getType();
                if ("list".equalsIgnoreCase(cardType)) {
                    items.add(new FlattenedData.TitleData(card, position));

                    List<GsonBasicVideo> elements = card.getData().getElements();
                    if (elements != null) {
                        int totalCount = elements.size();
                        int index = 0;
                        while (index < totalCount) {
                            // itemUtil decides how many elements go into this row. For example, if
                            // it returned 3 and then 2 for 5 elements, the rows would cover
                            // indexes 0 to 2 and 3 to 4. The returned count must be positive and
                            // must not run past totalCount, or the loop never ends or subList
                            // throws.
                            int count = itemUtil.adjustPosition(totalCount, index);
                            // subList returns a view backed by the card's element list, not a
                            // copy.
                            List<GsonBasicVideo> rowElements = elements.subList(index, index + count);
                            items.add(new FlattenedData.ProgramRowData(rowElements, index, totalCount,
                                    card, position));
                            index += count;
                        }
                    }
                } else if ("moodpicker"
                        .equalsIgnoreCase(cardType)) {
                    items.add(new FlattenedData.MoodPickerData(card, position));
                }
                position++;
            }
        }
    }

    public int getItemViewType(int position) {
        // Positions are 0-based indexes into the flattened list; a position out of range throws
        // IndexOutOfBoundsException.
        return items.get(position).getViewType();
    }

    public FlattenedData getItem(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }
}
