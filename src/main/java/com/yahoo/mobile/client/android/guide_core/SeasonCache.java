/*
 * Holds the seasons fetched for one show URI. addSeason empties the list and adopts the new URI
 * whenever a season for a different URI arrives, so seasons from two URIs are never mixed through
 * it.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

final class SeasonCache {

    List<GsonSeasons.GsonSeason> seasons = new ArrayList<GsonSeasons.GsonSeason>(5);
    Uri uri;

    final void clear() {
        seasons.clear();
        uri = null;
    }

    final void addSeason(Uri uri, GsonSeasons.GsonSeason gsonSeason) {
        if (isDifferentUri(uri)) {
            clear();
            this.uri = uri;
        }
        seasons.add(gsonSeason);
    }

    final boolean isDifferentUri(Uri uri) {
        return this.uri == null || !this.uri.equals(uri);
    }
}
