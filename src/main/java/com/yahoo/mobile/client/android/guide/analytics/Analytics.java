/*
 * Declares the logging calls the app makes for screen views, user selections, playback choices and
 * app load, with one method per event. Most methods take a map of shared context parameters plus
 * event-specific values. SnoopyAnalytics, the implementation shown here, copies that map, adds the
 * specific values and sends the result as one named event.
 */
package com.yahoo.mobile.client.android.guide.analytics;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

import java.util.Map;

public interface Analytics {
    /**
     * Nested type with no members.
     */
    interface Params {

    }

    /**
     * Sends an event with a name only and no parameters.
     */
    void logEvent(String eventName);

    void logLoadEvent();

    /**
     * Ids may be comma-separated. SnoopyAnalytics rewrites the separators and sends nothing for a
     * null or empty value.
     */
    void logPlayersDetected(String playerIds);

    void logFeedSearchOpen(Map<String, Object> params);

    void logFeedView(Map<String, Object> params);

    /**
     * cardIndex gives the card's position in the feed and is sent as given, with no range check.
     */
    void logFeedCardShow(Map<String, Object> params, int cardIndex, GsonFeeds.Feed.Card card);

    void logFeedCardSelect(Map<String, Object> params, int cardIndex, GsonFeeds.Feed.Card card);

    /**
     * cardIndex locates the card and progIndex the program within it. Both are passed through
     * unchanged.
     */
    void logFeedProgramShow(Map<String, Object> params, int cardIndex,
                            GsonFeeds.Feed.Card card, GsonBasicVideo program, int progIndex);

    void logFeedProgramSelect(Map<String, Object> params, int cardIndex,
                              GsonFeeds.Feed.Card card, GsonBasicVideo program, int progIndex);

    void logFeedHeroCardShow(Map<String, Object> params,
                             GsonBasicVideo program);

    void logFeedHeroCardSelect(Map<String, Object> params,
                               GsonBasicVideo program);

    void logFeedRefresh(Map<String, Object> params);

    void logShowEpisodesOpen(Map<String, Object> params);

    void logShowEpisodesView(Map<String, Object> params);

    /**
     * seasonIndex is sent unchanged as the season number, so its base (0 or 1) is set by the
     * caller.
     */
    void logSeasonView(Map<String, Object> params, int seasonIndex);

    /**
     * preferredPlayer may be null. The implementation then sends empty service and player ids.
     */
    void logEpisodeDetailView(Map<String, Object> params, GsonSeasons.GsonSeason.GsonEpisode episode,
                              GsonExtendedMovie.Player preferredPlayer);

    void logEpisodePlay(Map<String, Object> params, String serviceId,
                        String playerId);

    void logShowPersonSelect(Map<String, Object> params, String personName);

    /**
     * Takes no context map, so the implementation builds every parameter from the movie and player
     * alone.
     */
    void logMovieDetailView(GsonExtendedMovie movie, GsonExtendedMovie.Player preferredPlayer);

    void logMoviePlay(Map<String, Object> params, String serviceId,
                      String playerId);

    void logMoviePersonSelect(Map<String, Object> params, String personName);

    /**
     * type is turned into an action verb by the implementation before sending, and playerInstalled
     * travels as a boolean.
     */
    void logPlaybackPlayerSelect(Map<String, Object> params, String serviceId,
                                 String playerId, boolean playerInstalled, String type,
                                 String url);

    void logShowDetailView(GsonExtendedShow show);

    void logListView(String uri, String list);

    void logListProgramShow(String uri, String program, String listType,
                            int programIndex);

    void logListProgramSelect(String uri, String program, String listType,
                              int programIndex);

    //region Mood Picker logging methods
    void logMoodPickerView(Map<String, String> params, String ingredients);

    /**
     * The mood picker methods take String-valued maps, unlike the Object-valued maps above. The
     * implementation widens them into a new map before adding fields.
     */
    void logMoodPickerProgramShow(Map<String, String> params, String ingredients,
                                  String showId, String type, int index);

    void logMoodPickerProgramSelect(Map<String, String> params, String ingredients,
                                  String showId, String type, int index);
}
