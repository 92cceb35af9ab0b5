/*
 * Detailed movie record: plain getters expose metadata, cast, crew, ratings and related videos,
 * and the IPlayerProvider methods turn the nested viewingOptions tree into flat player lists.
 * Viewing options come in two branches, android and connect, each split into subscription, rental
 * and purchase lists, and every list getter returns an empty list when any link on its path is
 * null. The has* methods only add up those list sizes. Nothing in this class assigns the fields.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.Collections;
import java.util.List;

public class GsonExtendedMovie implements IPlayerProvider {
    private String id;
    private String tmsId;
    private String title;
    private String description;
    private List<GsonImage> images;
    private String type;
    private Release release;
    private List<RatingService> popularity;
    private Rating rating;
    private List<Crew> crew;
    private List<Cast> cast;
    private List<String> services;
    private List<String> trailerIds;
    private int duration;
    private String uri;
    private List<GsonBasicVideo> related;
    private ViewingOptions viewingOptions;

    public int getDuration()        { return duration; }

    @Override
    public boolean hasViewingOptions() {
        // Example: no subscriptions, one rental and no purchases give 0 + 1 + 0 = 1, which is
        // above 0, so the result is true.
        return getSubscriptions().size() + getRentals().size() + getPurchases().size() > 0;
    }

    @Override
    public boolean hasConnectableViewingOptions() {
        // Same sum as hasViewingOptions but over the connect branch only, so a title with only
        // android options returns false here.
        return getConnectableSubscriptions().size() + getConnectableRentals().size() + getConnectablePurchases().size() > 0;
    }

    @Override
    public List<Player> getSubscriptions() {
        // Collections.emptyList() is immutable, so adding to the result for a missing branch
        // throws UnsupportedOperationException; a present list is returned as stored, not copied.
        return viewingOptions != null && viewingOptions.android != null && viewingOptions.android.subscription != null ? viewingOptions.android.subscription : Collections.emptyList();
    }

    @Override
    public List<Player> getConnectableSubscriptions() {
        return viewingOptions != null && viewingOptions.connect != null && viewingOptions.connect.subscription != null ? viewingOptions.connect.subscription : Collections.emptyList();
    }

    @Override
    public List<Player> getRentals() {
        return viewingOptions != null && viewingOptions.android != null && viewingOptions.android.rental != null ? viewingOptions.android.rental : Collections.emptyList();
    }

    @Override
    public List<Player> getConnectableRentals() {
        return viewingOptions != null && viewingOptions.connect != null && viewingOptions.connect.rental != null ? viewingOptions.connect.rental : Collections.emptyList();
    }

    public String getUri() { return uri; }

    @Override
    public List<Player> getPurchases() {
        return viewingOptions != null && viewingOptions.android != null && viewingOptions.android.purchase != null ? viewingOptions.android.purchase : Collections.emptyList();
    }

    @Override
    public List<Player> getConnectablePurchases() {
        return viewingOptions != null && viewingOptions.connect != null && viewingOptions.connect.purchase != null ? viewingOptions.connect.purchase : Collections.emptyList();
    }

    public List<String> getServices() { return services; }
    public String getType() {
        return type;
    }
    public List<GsonBasicVideo> getRelated() { return related; }
    @Override
    public List<GsonImage> getImages() {
        return images;
    }
    public List<RatingService> getPopularity() {
        return popularity;
    }
    public List<Crew> getCrew() {
        return crew;
    }
    public List<Cast> getCast() {
        return cast;
    }
    public String getTmsId() {
        return tmsId;
    }
    public String getId()                { return id; }
    public List<String> getTrailerIds()  { return trailerIds; }
    @Override
    public String getTitle()             { return title; }
    public String getDescription()       { return description; }
    /**
     * Unlike getRating, this does not guard against a missing release and throws
     * NullPointerException when it is null.
     */
    public String getReleaseYear()       { return release.year; }
    /**
     * Returns null when no rating object is present rather than failing.
     */
    public String getRating()            { return rating == null ? null : rating.code; }
    public GsonImage getImage() {
        // Takes the last image; an empty list gives index -1 and get throws
        // IndexOutOfBoundsException, and a null list throws NullPointerException.
        return images.get(images.size() - 1);
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing GsonExtendedMovie.
     */
    public class Cast {
        protected String first;
        protected String last;
        protected List<GsonImage> images;
        protected String nameId;

        public String getFirstName()       { return first; }
        public String getLastName()        { return last; }
        /**
         * Joins the two parts with one space by string concatenation, so a missing part prints as
         * null: first "Ada" with no last name gives "Ada null".
         */
        public String getName()            { return first + " " + last; }
        public List<GsonImage> getImages() { return images; }
        public String getNameId()          { return nameId; }
    }

    /**
     * Reuses the Cast name, image and nameId fields and adds a role and a person id.
     */
    public class Crew extends Cast {
        private String role;
        private String personId;

        public String getPersonId() {
            return personId;
        }

        public String getRole() { return role; }
    }

    public static class RatingService {
        private String service;
        private List<RatingObject> ratings;
        private String url;

        public String getService()                 { return service; }
        public List<RatingObject> getRatings()     { return ratings; }
        public String getUrl()                     { return url; }

        public class RatingObject {
            private String type;
            private float rating;
            private int ratingCount;
            private String freshness;

            public String getType()    {return type;}
            public float getRating()   {return rating;}
            public int getRatingCount() {return ratingCount;}
            public String getFreshness() {return freshness;}
        }
    }

    public static class Player {
        private String player;
        private String service;
        private List<Options> options;

        /**
         * Copies the two id strings but shares the same options list, so changes to options
         * through either Player show in both.
         */
        public Player(Player player) {
            this.player = player.player;
            this.service = player.service;
            this.options = player.options;
        }

        public String getPlayerId() {
            return player;
        }

        public String getServiceId() {
            return service;
        }

        public List<Options> getOptions() {
            return options;
        }

        /**
         * Walks options in order and returns the first non-null url, or null when none has one;
         * options itself must not be null or the loop throws.
         */
        public String getFirstUrl() {
            for (Options option: getOptions()) {
                if(option.getUrl() != null) {
                    return option.getUrl();
                }
            }
            return null;
        }

        public static class Options {
            private String quality;
            private String url;
            private Float price;

            public String getQuality() {
                return quality;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Boxed Float, so this is null until a price is assigned, unlike the primitive rating
             * fields, which default to 0.
             */
            public Float getPrice() {
                return price;
            }
        }

    }

    private class Release {
        private String year;
    }

    private class Rating {
        private String code;
    }

    /**
     * Two branches with the same shape: android feeds the plain list getters and connect feeds the
     * getConnectable ones.
     */
    private class ViewingOptions {
        private Android android;

        private class Android {
            List<Player> subscription;
            List<Player> rental;
            List<Player> purchase;
        }

        private Connect connect;
        private class Connect {
            List<Player> subscription;
            List<Player> rental;
            List<Player> purchase;
        }
    }
}
