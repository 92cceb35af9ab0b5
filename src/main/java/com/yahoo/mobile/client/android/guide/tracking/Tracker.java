/*
 * Declares every analytics event as its own void method, so callers get nothing back and cannot
 * tell from a call whether an event went out. ServicesActivity receives an implementation through
 * its injector, and MemoryAwareTracker holds one in a public field. Arguments come in three
 * shapes: plain strings, ints and booleans; Gson model objects from guide_core; and a Map payload
 * with extra fields.
 */
package com.yahoo.mobile.client.android.guide.tracking;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

import java.util.List;
import java.util.Map;

/**
 * Contract for analytics calls across the app; where events go is up to the implementation. Many
 * calls come in pairs with the same arguments, such as trackFeedCardShow and trackFeedCardSelect,
 * trackMovieStarTap and trackShowStarTap, trackSearchResultView and trackSearchResultSelect.
 */
public interface Tracker {

    /**
     * Takes no arguments, so any detail in the event must come from the implementation's own
     * state. The same holds for trackServicePickerView and trackExperimentConfigReceived.
     */
    void trackAppStart();

    /**
     * Carries a count, a sampling window and the Wi-Fi state together; the interface fixes no unit
     * for samplingWindow.
     */
    void trackConnectDevicesDiscovered(int deviceCount, int samplingWindow, boolean wifiOn);

    void trackMovieRelatedSelect(GsonExtendedMovie movie, GsonBasicVideo relatedVideo);

    void trackMovieDetailView(GsonExtendedMovie movie, GsonExtendedMovie.Player player, String query);

    /**
     * videoIds is one String, not a list, so any set of ids must already be packed into it.
     * trackShowRelatedShow, trackPlayersDetected and trackServicePickerSave take their ids the
     * same way.
     */
    void trackMovieRelatedShow(GsonExtendedMovie movie, String videoIds);

    void trackShowDetailView(GsonExtendedShow show, String query);

    void trackPlayersDetected(String playerIds);

    void trackListView(String listId, String uri);

    /**
     * Receives both positions of a moved item, so one call describes the whole move from
     * fromPosition to toPosition.
     */
    void trackSaveListProgramReorder(String videoId, String videoTitle, String videoType, int fromPosition, int toPosition, String videoTmsId);

    void trackSaveListProgramSelect(String videoId, String videoTitle, String videoType, int index, String videoTmsId);

    void trackListProgramShow(String listId, String videoId, String videoTitle, String videoType, int index);

    void trackMovieStarTap(String videoId, String videoTitle, String videoTmsId, boolean addAction);

    /**
     * servicesSaved and error are separate flags, so one call can report both at once.
     */
    void trackNotificationSubscribe(String serviceIds, String serviceTopic, String deviceToken, boolean servicesSaved, boolean error);

    void trackSearchResultView(String query, boolean wasDefault, GsonBasicVideo video, int index);

    /**
     * Unlike the related-video calls, the saved list arrives as two List values, one of movie ids
     * and one of show ids.
     */
    void trackSaveListView(List<String> movieIds, List<String> showIds);

    /**
     * The map is the event payload; the variants below take the same payload plus extra fields
     * such as indexes, ids, a card or a video.
     */
    void trackFeedSidebarOpen(Map<String, Object> data);

    void trackSeasonView(Map<String, Object> data, int seasonNumber);

    void trackFeedCardShow(Map<String, Object> data, int cardIndex, GsonFeeds.Feed.Card card);

    void trackFeedProgramShow(Map<String, Object> data, int cardIndex, GsonFeeds.Feed.Card card, GsonBasicVideo video, int videoIndex);

    /**
     * An episode is identified by both episodeId and episodeNumber, next to the seasonNumber also
     * passed to trackSeasonView and trackSeasonChange.
     */
    void trackEpisodeSelect(Map<String, Object> data, int seasonNumber, String episodeId, int episodeNumber);

    void trackFeedHeroCardShow(Map<String, Object> data, GsonBasicVideo video);

    void trackEpisodeDetailView(Map<String, Object> data, GsonSeasons.GsonSeason.GsonEpisode episode, GsonExtendedMovie.Player player);

    void trackMoviePersonSelect(Map<String, Object> data, String personName);

    void trackMoviePlay(Map<String, Object> data, String serviceId, String playerId);

    /**
     * This method, trackMoodPickerProgramSelect and trackMoodPickerView take Map<String, String>,
     * not Map<String, Object>, so their payloads cannot carry non-string values.
     */
    void trackMoodPickerProgramShow(Map<String, String> filters, String ingredients, String videoId, String videoTitle, int index);

    /**
     * Adds to the payload the service and player ids, whether the player is installed, the
     * purchase type and a URL. trackPlaybackView passes only playerIds and purchaseType.
     */
    void trackPlaybackPlayerSelect(Map<String, Object> data, String serviceId, String playerId, boolean playerInstalled, String purchaseType, String url);

    /**
     * coldStart picks the launch type sent, cold or warm.
     */
    void trackLaunchIconOpen(boolean coldStart);

    /**
     * Follows the same coldStart rule as trackLaunchIconOpen, plus a deeplink string.
     */
    void trackLaunchNotificationOpen(boolean coldStart, String deeplink);

    void trackServicePickerView();

    /**
     * Takes a GsonExtendedMovie, not a GsonExtendedShow, as trackShowRelatedShow also does, so
     * show screens must supply that type.
     */
    void trackShowRelatedSelect(GsonExtendedMovie movie, GsonBasicVideo relatedVideo);

    void trackShowRelatedShow(GsonExtendedMovie movie, String videoIds);

    void trackSearchQuery(String query);

    void trackFeedClipPlay(String cardId, String clipId);

    void trackSaveListProgramDelete(String videoId, String videoTitle, String videoType, int index, String videoTmsId);

    void trackListProgramSelect(String listId, String videoId, String videoTitle, String videoType, int index);

    void trackShowStarTap(String videoId, String videoTitle, String videoTmsId, boolean addAction);

    void trackSearchResultSelect(String query, boolean wasDefault, GsonBasicVideo video, int index);

    void trackFeedSearchOpen(Map<String, Object> data);

    void trackSeasonChange(Map<String, Object> data, int seasonNumber);

    void trackFeedCardSelect(Map<String, Object> data, int cardIndex, GsonFeeds.Feed.Card card);

    /**
     * Takes the card index and card as well as the video, so both cardIndex and videoIndex travel
     * with each call.
     */
    void trackFeedProgramSelect(Map<String, Object> data, int cardIndex, GsonFeeds.Feed.Card card, GsonBasicVideo video, int videoIndex);

    void trackFeedHeroCardSelect(Map<String, Object> data, GsonBasicVideo video);

    void trackShowPersonSelect(Map<String, Object> data, String personName);

    void trackEpisodePlay(Map<String, Object> data, String serviceId, String playerId);

    void trackMoodPickerProgramSelect(Map<String, String> filters, String ingredients, String videoId, String videoTitle, int index);

    void trackExperimentConfigReceived();

    void trackServicePickerSave(String serviceIds);

    void trackFeedSelect(Map<String, Object> data);

    void trackMoodPickerView(Map<String, String> filters, String ingredients);

    void trackPlaybackView(Map<String, Object> data, String playerIds, String purchaseType);

    void trackScreenView(String screenName);

    void trackFeedSwipe(Map<String, Object> data);

    void trackNotificationDeviceId(String deviceToken);

    void trackFeedView(Map<String, Object> data);

    void trackFeedRefresh(Map<String, Object> data);

    void trackMovieTrailerPlay(Map<String, Object> data);

    void trackMovieStreamOpen(Map<String, Object> data);

    void trackMovieRentOpen(Map<String, Object> data);

    void trackMovieBuyOpen(Map<String, Object> data);

    void trackShowTrailerPlay(Map<String, Object> data);

    void trackShowEpisodesOpen(Map<String, Object> data);

    void trackShowEpisodesView(Map<String, Object> data);

    void trackEpisodeStreamOpen(Map<String, Object> data);

    void trackEpisodeRentOpen(Map<String, Object> data);

    void trackEpisodeBuyOpen(Map<String, Object> data);
}
