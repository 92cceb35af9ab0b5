/*
 * Holds the movie values that several factories read directly: two player lists, four strings and
 * an extras map, plus a static layout-manager builder. No argument is checked here. A null only
 * shows up when a factory that null-checks that field is asked for its value.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.support.v7.widget.LinearLayoutManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.List;
import java.util.Map;

public class MovieModule {
    final List<GsonExtendedMovie.Player> featuredPlayers;
    final List<GsonExtendedMovie.Player> recentPlayers;
    final String title;
    final String subtitle;
    final String link;
    final String summary;
    final Map<String, Object> extras;

    public MovieModule(List<GsonExtendedMovie.Player> featuredPlayers, List<GsonExtendedMovie.Player> recentPlayers,
                       String title, String subtitle, String link, String summary, Map<String, Object> extras) {
        this.featuredPlayers = featuredPlayers;
        this.recentPlayers = recentPlayers;
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
        this.summary = summary;
        this.extras = extras;
    }

    static LinearLayoutManager provideLayoutManager(BaseGuideActivity activity) {
        return new LinearLayoutManager(activity);
    }
}
