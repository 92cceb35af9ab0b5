/*
 * Defines the rows of the flattened feed. Each row reports a view type that FeedViewHolderFactory
 * uses to pick its module: header 2, title 1, mood picker 3, and program rows 4 to 6 by size.
 * Title and mood picker rows carry a card and its position in the feed; program rows carry a slice
 * of a card's elements plus where that slice starts.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import java.util.List;

/**
 * FlattenedData is used by {@link FlattenedAdapter} to display a deeply nested data structure
 * like {@link GsonFeeds.Feed.Card.Data#getElements()}
 */
public interface FlattenedData {
    int getViewType();

    class HeaderData implements FlattenedData {
        private final GsonFeeds.Header header;

        public HeaderData(GsonFeeds.Header header) {
            this.header = header;
        }

        public GsonFeeds.Header getHeader() {
            return header;
        }

        @Override
        public int getViewType() {
            // Type 2 is built as the hero spacer, so a feed header becomes the spacer row in the
            // list.
            return 2;
        }
    }

    class TitleData implements FlattenedData {
        private final GsonFeeds.Feed.Card card;
        private final int position;

        public TitleData(GsonFeeds.Feed.Card card, int position) {
            this.card = card;
            this.position = position;
        }

        public GsonFeeds.Feed.Card getCard() {
            return card;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Reuses TitleData's card and position and changes only the view type, so code that expects
     * TitleData, such as MoodPickerModule.bind, also accepts mood picker rows.
     */
    class MoodPickerData extends TitleData {
        public MoodPickerData(GsonFeeds.Feed.Card card, int position) {
            super(card, position);
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    class ProgramRowData implements FlattenedData {
        private final List<GsonBasicVideo> elements;
        /**
         * Index of this row's first element within the card's full element list; it is used to
         * compute each program's overall position.
         */
        private final int startIndex;
        /**
         * Size of the card's whole element list, not of this row.
         */
        private int totalCount;
        private final GsonFeeds.Feed.Card card;
        private int cardIndex;

        public ProgramRowData(List<GsonBasicVideo> elements, int index, int totalCount,
                              GsonFeeds.Feed.Card card, int cardIndex) {
            this.elements = elements;
            startIndex = index;
            this.totalCount = totalCount;
            this.card = card;
            this.cardIndex = cardIndex;
        }

        public List<GsonBasicVideo> getElements() {
            return elements;
        }

        public int getStartIndex() {
            return startIndex;
        }

        @Override
        public int getViewType() {
            // Row size picks the type: 1 element gives 4, 2 gives 5, and any other size, including
            // 0 or more than 3, gives 6.
            switch (elements.size()) {
                case 1:
                    return 4;
                case 2:
                    return 5;
            }
            return 6;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public GsonFeeds.Feed.Card getCard() {
            return card;
        }

        public int getCardIndex() {
            return cardIndex;
        }
    }
}
