/*
 * Models the rows of the feed as one interface whose getViewType() returns a fixed int for each
 * row kind, so each kind can be told apart by number. Cards return 1, featured cards 3, headers 2,
 * single videos 7, and video lists 4, 5 or 6 depending on their size. FeaturedCardItem extends
 * CardItem, so code that casts a row to CardItem also accepts featured cards.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.model.Video;

import java.util.List;

public interface FeedItem {
    int getViewType();

    class CardItem implements FeedItem {
        final GsonFeeds.Feed.Card card;
        final int position;

        public CardItem(GsonFeeds.Feed.Card card, int position) {
            this.card = card;
            this.position = position;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }


    final class FeaturedCardItem extends CardItem {
        public FeaturedCardItem(GsonFeeds.Feed.Card card, int position) {
            super(card, position);
        }

        @Override
        public final int getViewType() { return 3; }
    }

    final class HeaderItem implements FeedItem {
        final GsonFeeds.Header header;

        public HeaderItem(GsonFeeds.Header header) {
            this.header = header;
        }

        @Override
        public final int getViewType() {
            return 2;
        }
    }

    final class VideoListItem implements FeedItem {
        final int pageIndex;
        final List<GsonBasicVideo> videos;
        /**
         * cursor and count are the only mutable fields, so they can change after construction
         * while videos, card and pageIndex stay fixed.
         */
        int cursor;
        final GsonFeeds.Feed.Card card;
        int count;

        public VideoListItem(List<GsonBasicVideo> videos, int index, int cursor, GsonFeeds.Feed.Card card, int count) {
            this.videos = videos;
            this.pageIndex = index;
            this.cursor = cursor;
            this.card = card;
            this.count = count;
        }

        // The view type depends on how many videos the row holds.
        @Override
        public final int getViewType() {
            // For example, a list of 2 videos gives 5, while empty lists and lists of 3 or more
            // fall through to the default 6; a null list throws NullPointerException at size().
            int viewType = 6;
            switch (videos.size()) {
                case 1:
                    viewType = 4;
                    break;
                case 2:
                    viewType = 5;
                    break;
            }
            return viewType;
        }
    }

    final class VideoItem implements FeedItem {
        final String title;
        final String subtitle;
        final String label;
        final Video video;

        public VideoItem(String title, String subtitle, String label, Video video) {
            this.title = title;
            this.subtitle = subtitle;
            this.label = label;
            this.video = video;
        }

        @Override
        public final int getViewType() {
            return 7;
        }
    }
}
