/*
 * Feed response model: a list of feeds plus a uri, where each feed has a header and a list of
 * cards, and each card carries data with video elements and an optional search description. Header
 * turns its type string into one of five int constants checked by the HeaderType annotation. Its
 * helpers read the title, images and root id from whichever of the header's movie or show is set,
 * preferring the movie. Feeds also carry a cached flag that is set from outside through setCached.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class GsonFeeds {
    private List<Feed> feeds;
    private String uri;

    public List<Feed> getFeeds() {
        return feeds;
    }
    public String getUri()         { return uri; }

    public static class Header {
        public static final int TYPE_SUPERMOVIE = 1;
        public static final int TYPE_SUPERSHOW = 2;
        public static final int TYPE_MOVIE = 3;
        public static final int TYPE_SHOW = 4;
        public static final int TYPE_ADD_SERVICES = 5;
        /**
         * SOURCE retention keeps HeaderType out of the class file; it only lets Android lint check
         * that ints used as a header type are one of the five constants.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({TYPE_SUPERMOVIE, TYPE_SUPERSHOW, TYPE_MOVIE, TYPE_SHOW, TYPE_ADD_SERVICES })
        public @interface HeaderType {}

        private String type;
        private Data data;
        /**
         * Any unmatched string, including null and "movie", falls through to TYPE_MOVIE:
         * "supershow" gives 2 and "trailer" gives 3. equals is called on the literal, so a null
         * type does not throw.
         */
        public @HeaderType int getType() {
            if ("supermovie".equals(type)) {
                return TYPE_SUPERMOVIE;
            } else if ("supershow".equals(type)) {
                return  TYPE_SUPERSHOW;
            } else if ("show".equals(type)) {
                return TYPE_SHOW;
            } else if ("addServices".equals(type)) {
                return TYPE_ADD_SERVICES;
            }
            return TYPE_MOVIE;
        }

        public Data getData() {
            return data;
        }

        public List<GsonImage> getImageUrl() {
            // Uses the movie when present and otherwise the show, so data must be non-null and at
            // least one of them set or this throws NullPointerException; getTitle and getRootId
            // follow the same rule.
            return data.getMovie() != null ? data.getMovie().getImages() : data.getShow().getImages();
        }

        public String getTitle() {
            return data.getMovie() != null ? data.getMovie().getTitle() :  data.getShow().getTitle();
        }

        public String getRootId() {
            return data.getMovie() != null ? data.getMovie().getRootId() :  data.getShow().getRootId();
        }

        public static class Data {
            private GsonBasicVideo movie;
            private GsonBasicVideo show;
            private String title;
            private String message;
            private String[] services;
            private String trailer;
            private String trailerTv;

            public String getMessage()  { return message; }
            /**
             * Returns the title field, so the header's subtitle and its title are the same value.
             */
            public String getSubtitle() { return title; }
            public String[] getServices() { return services; }

            public String getTrailer() {
                return trailer;
            }

            public String getTrailerTv() {
                return trailerTv;
            }

            public GsonBasicVideo getMovie() { return movie; }
            public GsonBasicVideo getShow() { return show; }

            /**
             * Same movie-first choice as the Header helpers, but returns null instead of throwing
             * when neither is set.
             */
            public GsonBasicVideo getBasicVideo() {
                return movie != null ? movie : show;
            }
        }
    }

    public static class Feed {
        private String id;
        private String name;
        private String uri;
        private Header header;
        private List<Card> cards;
        /**
         * Defaults to false and changes only through setCached.
         */
        private boolean cached;

        public String getUri()         { return uri; }
        public String getId()          { return id; }
        public String getName()        { return name; }
        public List<Card> getCards()   { return cards; }
        public Header getHeader()      { return header; }
        public void setCached(boolean cached) {
            this.cached = cached;
        }

        public boolean isCached() {
            return cached;
        }

        public static class Card {
            private String type;
            private Data data;

            public Data getData() {
                return data;
            }

            public String getType() { return type; }

            /**
             * Inner class of Card, so instances need an enclosing Card.
             */
            public class Data {
                private String type;
                private String subtitle;
                private String uri;
                private String uuid;
                private String title;
                private List<GsonBasicVideo> elements;
                private String license;
                private Search search;

                public String getType() {
                    return type;
                }
                public String getLicense() {
                    return license;
                }
                public String getTitle() {
                    return title;
                }
                public String getSubtitle() {
                    return subtitle;
                }
                /**
                 * Exposes the uuid field under the name id.
                 */
                public String getId() {
                    return uuid;
                }
                public String getUri() {
                    return uri;
                }

                public List<GsonBasicVideo> getElements() {
                    return elements;
                }
                public Search getSearch() { return search; }
            }
        }

    }

    /**
     * Licenses and services are single strings here, unlike the services array in Header.Data.
     */
    public static class Search {
        private String type;
        private String licenses;
        private String services;

        public String getType()               { return type; }
        public String getLicenses()           { return licenses; }
        public String getServices()           { return services; }
    }
}
