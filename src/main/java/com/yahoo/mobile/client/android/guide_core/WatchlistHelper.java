/*
 * Static helpers for a profile's watchlists. The type movie selects the movie list and any other
 * type selects the shows list. indexOfTmsId returns the first position whose getTmsId equals the
 * given value, or -1.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.List;

final class WatchlistHelper {

    public WatchlistHelper() {
    }

    static List<GsonBasicVideo> getWatchlist(GsonProfile profile, String type) {
        return type.equals("movie") ? profile.getWatchlistMovies() : profile.getWatchlistShows();
    }

    static int indexOfTmsId(List<GsonBasicVideo> list, String tmsId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTmsId().equals(tmsId)) {
                return i;
            }
        }

        return -1;
    }
}
