/*
 * Models a show's season listing: a list of seasons, each with its number, episode count, images,
 * service ids and episodes. Each episode implements IPlayerProvider by reading a nested
 * viewing-options tree with two groups, android and connect, each holding subscription, rental and
 * purchase player lists. Every player-list getter walks that tree and returns an empty list when
 * any link is null, so callers can take sizes or iterate without null checks. The two has-options
 * checks build on those getters by adding up the three list sizes of one group.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.Collections;
import java.util.List;

public class GsonSeasons {
    /**
     * Returned as is by getSeasons, so it may be null; GuideCore passes it straight to
     * Observable.from.
     */
    private List<GsonSeason> seasons;

    public List<GsonSeason> getSeasons() {
        return seasons;
    }

    public static class GsonSeason {
        public int getEpisodeCount() {
            return episodeCount;
        }

        /**
         * Stored as its own value and not computed from episodes; nothing in this class keeps the
         * count and the list size in step.
         */
        private int episodeCount;
        private int number;
        private List<GsonImage> images;
        private List<String> services;
        private List<GsonEpisode> episodes;

        public List<GsonImage> getImages() {
            return images;
        }

        public int getNumber() {
            return number;
        }

        public List<String> getServices() {
            return services;
        }

        public List<GsonEpisode> getEpisodes() {
            return episodes;
        }

        /**
         * Besides its own fields, exposes viewing options through the IPlayerProvider contract
         * that movies share, so callers can treat either kind the same way.
         */
        public static class GsonEpisode implements IPlayerProvider {

            private String tmsId;
            private int number;
            private String title;
            private String description;
            private List<GsonImage> images;
            private List<String> services;
            /**
             * Root of the options tree; null here, or in any nested group or list, makes the
             * matching getter return an empty list.
             */
            private ViewingOptions viewingOptions;

            public String getTmsId() {
                return tmsId;
            }

            public int getNumber() {
                return number;
            }

            @Override
            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            @Override
            public List<GsonImage> getImages() {
                return images;
            }

            public List<String> getServices() {
                return services;
            }

            @Override
            public List<GsonExtendedMovie.Player> getSubscriptions() {
                // The null checks run left to right and stop at the first null; for example,
                // viewingOptions present but android null yields an empty list without touching
                // subscription.
                return viewingOptions != null && viewingOptions.android != null && viewingOptions.android.subscription != null
                        ? viewingOptions.android.subscription : Collections.<GsonExtendedMovie.Player>emptyList();
            }

            @Override
            public List<GsonExtendedMovie.Player> getRentals() {
                return viewingOptions != null && viewingOptions.android != null && viewingOptions.android.rental != null
                        ? viewingOptions.android.rental : Collections.<GsonExtendedMovie.Player>emptyList();
            }

            @Override
            public List<GsonExtendedMovie.Player> getPurchases() {
                return viewingOptions != null && viewingOptions.android != null && viewingOptions.android.purchase != null
                        ? viewingOptions.android.purchase : Collections.<GsonExtendedMovie.Player>emptyList();
            }

            @Override
            public List<GsonExtendedMovie.Player> getConnectableSubscriptions() {
                // Same walk as the three android getters, but through the connect group.
                return viewingOptions != null && viewingOptions.connect != null && viewingOptions.connect.subscription != null
                        ? viewingOptions.connect.subscription : Collections.<GsonExtendedMovie.Player>emptyList();
            }

            @Override
            public List<GsonExtendedMovie.Player> getConnectableRentals() {
                return viewingOptions != null && viewingOptions.connect != null && viewingOptions.connect.rental != null
                        ? viewingOptions.connect.rental : Collections.<GsonExtendedMovie.Player>emptyList();
            }

            @Override
            public List<GsonExtendedMovie.Player> getConnectablePurchases() {
                return viewingOptions != null && viewingOptions.connect != null && viewingOptions.connect.purchase != null
                        ? viewingOptions.connect.purchase : Collections.<GsonExtendedMovie.Player>emptyList();
            }

            @Override
            public boolean hasViewingOptions() {
                // Needs no null checks because each getter returns an empty list in place of null;
                // with 0 subscriptions, 2 rentals and 0 purchases the sum is 2, so the result is
                // true.
                return getSubscriptions().size() + getRentals().size() + getPurchases().size() > 0;
            }

            @Override
            public boolean hasConnectableViewingOptions() {
                // Counts only the connect group; an episode whose options sit only under android
                // gives false here while hasViewingOptions gives true.
                return getConnectableSubscriptions().size() + getConnectableRentals().size() + getConnectablePurchases().size() > 0;
            }

            /**
             * Splits player lists into the android group, read by the plain getters, and the
             * connect group, read by the getConnectable getters; both groups have the same three
             * lists.
             */
            private class ViewingOptions {
                private Android android;
                private Connect connect;

                private class Android {
                    List<GsonExtendedMovie.Player> subscription;
                    List<GsonExtendedMovie.Player> rental;
                    List<GsonExtendedMovie.Player> purchase;
                }

                private class Connect {
                    List<GsonExtendedMovie.Player> subscription;
                    List<GsonExtendedMovie.Player> rental;
                    List<GsonExtendedMovie.Player> purchase;
                }
            }
        }
    }


}
