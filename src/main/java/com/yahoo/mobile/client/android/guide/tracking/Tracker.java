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

    void trackAppStart();

    void trackConnectDevicesDiscovered(int deviceCount, int samplingWindow, boolean wifiOn);

    void trackMovieRelatedSelect(GsonExtendedMovie movie, GsonBasicVideo video);

    void trackMovieDetailView(GsonExtendedMovie movie, GsonExtendedMovie.Player player, String moviePageType);

    void trackMovieRelatedShow(GsonExtendedMovie movie, String moviePageType);

    void trackShowDetailView(GsonExtendedShow show, String params);

    void trackPlayersDetected(String view);

    void trackListView(String action, String serviceId);

    void trackSaveListProgramReorder(String kind, String id, String category, int pos, int section, String page);

    void trackSaveListProgramSelect(String kind, String id, String category, int index, String page);

    void trackListProgramShow(String query, String voice, String count, String params, int section);

    void trackMovieStarTap(String prevId, String component, String params, boolean on);

    void trackNotificationSubscribe(String category, String name, String cells, boolean on, boolean isNlytics);

    /**
     * seconds is a whole count of seconds, unlike the millisecond durations measured by the
     * startup and refresh timers.
     */
    void trackSearchResultView(String playerOrUrl, boolean isGuide, GsonBasicVideo video, int seconds);

    void trackSaveListView(List<String> movies, List<String> shows);

    /**
     * The map is the event payload; the variants below take the same payload plus extra fields
     * such as index, section, label, card or video.
     */
    void trackFeedSidebarOpen(Map<String, Object> data);

    void trackSeasonView(Map<String, Object> data, int index);

    void trackFeedCardShow(Map<String, Object> data, int section, GsonFeeds.Feed.Card cards);

    void trackFeedProgramShow(Map<String, Object> data, int section, GsonFeeds.Feed.Card cards, GsonBasicVideo video, int seconds);

    void trackEpisodeSelect(Map<String, Object> data, int pageIndex, String section, int index);

    void trackFeedHeroCardShow(Map<String, Object> data, GsonBasicVideo video);

    void trackEpisodeDetailView(Map<String, Object> data, GsonSeasons.GsonSeason.GsonEpisode episodes, GsonExtendedMovie.Player player);

    void trackMoviePersonSelect(Map<String, Object> data, String label);

    void trackMoviePlay(Map<String, Object> data, String label, String extra);

    /**
     * This method, trackMoodPickerProgramSelect and trackMoodPickerView take Map<String, String>,
     * not Map<String, Object>, so their payloads cannot carry non-string values.
     */
    void trackMoodPickerProgramShow(Map<String, String> data, String section, String label, String extra, int pos);

    void trackPlaybackPlayerSelect(Map<String, Object> data, String name, String category, boolean fromButton, String label, String extra);

    /**
     * coldStart picks the launch type sent, cold or warm.
     */
    void trackLaunchIconOpen(boolean coldStart);

    void trackLaunchNotificationOpen(boolean coldStart, String deeplink);

    void trackServicePickerView();

    void trackShowRelatedSelect(GsonExtendedMovie movie, GsonBasicVideo video);

    void trackShowRelatedShow(GsonExtendedMovie movie, String moviePageType);

    void trackSearchQuery(String screen);

    void trackFeedClipPlay(String action, String serviceId);

    void trackSaveListProgramDelete(String kind, String id, String section, int pos, String page);

    void trackListProgramSelect(String query, String voice, String count, String car, int section);

    void trackShowStarTap(String pos, String component, String page, boolean ons);

    void trackSearchResultSelect(String playerOrUrl, boolean isGuide, GsonBasicVideo video, int seconds);

    void trackFeedSearchOpen(Map<String, Object> data);

    void trackSeasonChange(Map<String, Object> data, int index);

    void trackFeedCardSelect(Map<String, Object> data, int section, GsonFeeds.Feed.Card cards);

    void trackFeedProgramSelect(Map<String, Object> data, int section, GsonFeeds.Feed.Card cards, GsonBasicVideo video, int seconds);

    void trackFeedHeroCardSelect(Map<String, Object> data, GsonBasicVideo video);

    void trackShowPersonSelect(Map<String, Object> data, String label);

    void trackEpisodePlay(Map<String, Object> data, String prevA, String verbB);

    void trackMoodPickerProgramSelect(Map<String, String> data, String section, String label, String extra, int pos);

    void trackExperimentConfigReceived();

    void trackServicePickerSave(String label);

    void trackFeedSelect(Map<String, Object> data);

    void trackMoodPickerView(Map<String, String> data, String label);

    void trackPlaybackView(Map<String, Object> data, String page, String cause);

    void trackScreenView(String label);

    void trackFeedSwipe(Map<String, Object> data);

    void trackNotificationDeviceId(String label);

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
