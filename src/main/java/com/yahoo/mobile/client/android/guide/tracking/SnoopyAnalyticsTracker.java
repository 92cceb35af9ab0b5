/*
 * Reports the app's analytics callbacks to the shared YSNSnoopy singleton as named events with
 * key/value parameters. The constructor configures and starts that singleton, and the class keeps
 * no fields of its own, so every call goes to whatever instance YSNSnoopy.getInstance() returns.
 * Parameters come from one of three sources: a copy of a caller-supplied context map with keys
 * added or removed, a fresh map filled from the arguments, or a flat alternating key/value list
 * that sendEventList folds into a map. formatPlayerIds is the shared helper that rewrites
 * comma-separated id lists before some of them are sent.
 */
package com.yahoo.mobile.client.android.guide.tracking;

import android.app.Application;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.guide.PurchaseActionMapper;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;

import org.apache.commons.lang3.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracker implementation that turns each callback into one YSNSnoopy event with a fixed name. All
 * calls except trackScreenView end in sendEventMap. The event names and keys are plain strings, so
 * changing one changes what gets recorded.
 */
public final class SnoopyAnalyticsTracker implements Tracker {

    /**
     * Nothing from the arguments is stored on the instance. Constructing a second tracker calls
     * setFlurryApiKey and start again on the same singleton.
     */
    public SnoopyAnalyticsTracker(final Application application, final String ywaProjectId,
            final String ymetaPropertyId, final String flurryApiKey, final YSNSnoopy.YSNEnvironment environment,
            final String truvAppKey) {

        // The options are built from the project ids, environment and application. The
        // flurryApiKey is set on the shared YSNSnoopy before the options are applied to it.
        final YSNSnoopy.SnoopyOptions options = new YSNSnoopy.SnoopyOptions(truvAppKey, ywaProjectId, ymetaPropertyId, environment, application);
        YSNSnoopy.getInstance().setFlurryApiKey(flurryApiKey);
        YSNSnoopy.getInstance().start(options);
    }

    @Override
    public void trackAppStart() {
        // The type is always the literal "cold" here, whatever the actual start was, so the event
        // map is always {type=cold}.
        sendEventList("event_load", Arrays.asList("type", "cold"));
    }

    @Override
    public void trackLaunchIconOpen(boolean coldStart) {
        // coldStart true gives {type=cold} and false gives {type=warm}, so this event can tell the
        // two kinds of start apart.
        sendEventList("launch_icon_open", Arrays.asList("type", coldStart ? "cold" : "warm"));
    }

    @Override
    public void trackLaunchNotificationOpen(boolean coldStart, String deeplink) {
        // deeplink goes out unchanged and may be null.
        sendEventList("launch_notification_open", Arrays.asList("type",
                coldStart ? "cold" : "warm", "deeplink", deeplink));
    }

    @Override
    public void trackNotificationDeviceId(String deviceToken) {
        // The token is sent exactly as received and is not formatted or checked. A null token
        // becomes a null value under device_token.
        sendEventList("system_notification_device-id", Arrays.asList("device_token", deviceToken));
    }

    @Override
    public void trackNotificationSubscribe(String serviceIds, String serviceTopic, String deviceToken, boolean servicesSaved, boolean error) {
        // serviceIds is sent raw here and does not go through formatPlayerIds, unlike
        // trackServicePickerSave. The two booleans become strings: servicesSaved picks
        // "servicesSaved" or "tokenReceived", and error picks "yes" or "no".
        sendEventList("system_notification_subscribe", Arrays.asList("service_id", serviceIds,
                "service_topic", serviceTopic,
                "device_token", deviceToken,
                "type", servicesSaved ? "servicesSaved" : "tokenReceived",
                "error", error ? "yes" : "no"));
    }

    @Override
    public void trackPlayersDetected(String playerIds) {
        // The parameter is reassigned, so the check below sees the formatted string. A non-empty
        // input always gains the surrounding "%3A" markers, so the check only fails when the raw
        // input was null or empty.
        playerIds = formatPlayerIds(playerIds);
        if (!TextUtils.isEmpty(playerIds))
            sendEventList("system_players_detected", Arrays.asList("player_ids", playerIds));
    }

    @Override
    public void trackFeedSidebarOpen(Map<String, Object> data) {
        // The caller's map is handed on without a copy, so all of its keys become event
        // parameters. The same holds for the other pass-through methods that just call
        // sendEventMap with data.
        sendEventMap("feed_sidebar_open", data);
    }

    @Override
    public void trackFeedSearchOpen(Map<String, Object> data) {
        sendEventMap("feed_search_open", data);
    }

    @Override
    public void trackFeedSelect(Map<String, Object> data) {
        sendEventMap("feed_select", data);
    }

    @Override
    public void trackFeedSwipe(Map<String, Object> data) {
        sendEventMap("feed_swipe", data);
    }

    @Override
    public void trackFeedView(Map<String, Object> data) {
        sendEventMap("feed_view", data);
    }

    @Override
    public void trackFeedCardShow(Map<String, Object> data, int index, GsonFeeds.Feed.Card card) {
        // The copy leaves the caller's context map untouched, because it may be reused for later
        // events. Any card_* key already in data is overwritten by the card's values. card and
        // card.getData() must be non-null, or the calls below throw a NullPointerException.
        final Map<String, Object> cardData = new HashMap<>(data);
        cardData.put("card_id", card.getData().getId());
        cardData.put("card_title", card.getData().getTitle());
        cardData.put("card_subtitle", card.getData().getSubtitle());
        // index is stored as an Integer, exactly as passed, with no offset applied.
        cardData.put("card_index", index);
        sendEventMap("feed_card_show", cardData);
    }

    @Override
    public void trackFeedCardSelect(Map<String, Object> data, int index, GsonFeeds.Feed.Card card) {
        // This builds the same parameters as trackFeedCardShow; only the event name differs.
        final Map<String, Object> cardData = new HashMap<>(data);
        cardData.put("card_id", card.getData().getId());
        cardData.put("card_title", card.getData().getTitle());
        cardData.put("card_subtitle", card.getData().getSubtitle());
        cardData.put("card_index", index);
        sendEventMap("feed_card_select", cardData);
    }

    @Override
    public void trackFeedProgramShow(Map<String, Object> data, int cardIndex, GsonFeeds.Feed.Card card, GsonBasicVideo video, int videoIndex) {
        final Map<String, Object> videoData = new HashMap<>(data);
        // uri is dropped only from the copy, so program events never carry the context's uri while
        // the caller's map keeps it. For example, {feed_id=f, uri=u} is sent as {feed_id=f} plus
        // the card_* and prog_* keys.
        videoData.remove("uri");
        videoData.put("card_id", card.getData().getId());
        videoData.put("card_title", card.getData().getTitle());
        videoData.put("card_subtitle", card.getData().getSubtitle());
        videoData.put("card_index", cardIndex);
        videoData.put("prog_id", video.getId());
        videoData.put("prog_title", video.getTitle());
        videoData.put("prog_type", video.getType());
        videoData.put("prog_index", videoIndex);
        sendEventMap("feed_program_show", videoData);
    }

    @Override
    public void trackFeedProgramSelect(Map<String, Object> data, int cardIndex, GsonFeeds.Feed.Card card, GsonBasicVideo video, int videoIndex) {
        final Map<String, Object> videoData = new HashMap<>(data);
        // Same as trackFeedProgramShow, with only the event name differing.
        videoData.remove("uri");
        videoData.put("card_id", card.getData().getId());
        videoData.put("card_title", card.getData().getTitle());
        videoData.put("card_subtitle", card.getData().getSubtitle());
        videoData.put("card_index", cardIndex);
        videoData.put("prog_id", video.getId());
        videoData.put("prog_title", video.getTitle());
        videoData.put("prog_type", video.getType());
        videoData.put("prog_index", videoIndex);
        sendEventMap("feed_program_select", videoData);
    }

    @Override
    public void trackFeedHeroCardShow(Map<String, Object> data, GsonBasicVideo video) {
        // Hero-card events add only the three prog_* keys. No card or index keys are added, and
        // unlike the program events, uri is not removed.
        final Map<String, Object> videoData = new HashMap<>(data);
        videoData.put("prog_id", video.getId());
        videoData.put("prog_title", video.getTitle());
        videoData.put("prog_type", video.getType());
        sendEventMap("feed_hero-card_show", videoData);
    }

    @Override
    public void trackFeedHeroCardSelect(Map<String, Object> data, GsonBasicVideo video) {
        final Map<String, Object> videoData = new HashMap<>(data);
        videoData.put("prog_id", video.getId());
        videoData.put("prog_title", video.getTitle());
        videoData.put("prog_type", video.getType());
        sendEventMap("feed_hero-card_select", videoData);
    }

    @Override
    public void trackFeedRefresh(Map<String, Object> data) {
        // The copy adds no keys, so the event carries exactly what data held when the call was
        // made.
        final Map<String, Object> cardData = new HashMap<>(data);
        sendEventMap("feed_refresh", cardData);
    }

    @Override
    public void trackFeedClipPlay(String cardId, String clipId) {
        // The map is built from scratch, so this event carries no feed context, only the two ids,
        // and either may be null.
        final Map<String, Object> data = new HashMap<>();
        data.put("card_id", cardId);
        data.put("clip_id", clipId);
        sendEventMap("feed-user_play_clip", data);
    }

    @Override
    public void trackMovieDetailView(GsonExtendedMovie movie, GsonExtendedMovie.Player lastPlayer, String lastQuery) {
        // Each can_* flag is true when the matching list is non-empty, so those three lists must
        // be non-null. has_trailer also accepts null trailer ids, which count as false. For
        // example, no subscriptions and one rental give can_stream=false and can_rent=true. A null
        // lastPlayer gives "" for both service_id and player_id.
        sendEventList("movie-detail_view", Arrays.asList("prog_id", movie.getId(),
                "prog_title", movie.getTitle(),
                "can_stream", !movie.getSubscriptions().isEmpty(),
                "can_rent", !movie.getRentals().isEmpty(),
                "can_buy", !movie.getPurchases().isEmpty(),
                "service_id", lastPlayer != null ? lastPlayer.getServiceId() : "",
                "player_id", lastPlayer != null ? lastPlayer.getPlayerId() : "",
                "query", lastQuery,
                "uri", movie.getUri(),
                "has_trailer", movie.getTrailerIds() != null && !movie.getTrailerIds().isEmpty()));
    }

    @Override
    public void trackMoviePlay(Map<String, Object> data, String serviceId, String playerId) {
        // serviceId and playerId replace any service_id or player_id already present in the
        // context copy.
        final Map<String, Object> playData = new HashMap<>(data);
        playData.put("service_id", serviceId);
        playData.put("player_id", playerId);
        sendEventMap("movie-detail_play", playData);
    }

    @Override
    public void trackMovieTrailerPlay(Map<String, Object> data) {
        sendEventMap("movie-detail_play_trailer", data);
    }

    @Override
    public void trackMovieStreamOpen(Map<String, Object> data) {
        sendEventMap("movie-detail_stream_open", data);
    }

    @Override
    public void trackMovieRentOpen(Map<String, Object> data) {
        sendEventMap("movie-detail_rent_open", data);
    }

    @Override
    public void trackMovieBuyOpen(Map<String, Object> data) {
        sendEventMap("movie-detail_buy_open", data);
    }

    @Override
    public void trackMoviePersonSelect(Map<String, Object> data, String personName) {
        // person_name is added to a copy, so the caller's context map keeps no person entry
        // afterwards.
        final Map<String, Object> personData = new HashMap<>(data);
        personData.put("person_name", personName);
        sendEventMap("movie-detail_person_select", personData);
    }

    @Override
    public void trackMovieStarTap(String videoId, String videoTitle, String videoTmsId, boolean addAction) {
        // This map is built from scratch with no context keys. addAction true records type=add and
        // false records type=remove.
        final Map<String, Object> data = new HashMap<>();
        data.put("prog_id", videoId);
        data.put("prog_title", videoTitle);
        data.put("tms_id", videoTmsId);
        data.put("type", addAction ? "add" : "remove");
        sendEventMap("movie-detail_star_tap", data);
    }

    @Override
    public void trackMovieRelatedShow(GsonExtendedMovie movie, String videoIds) {
        final Map<String, Object> data = new HashMap<>();
        // videoIds is stored as related_prog_ids exactly as given and does not go through
        // formatPlayerIds.
        data.put("prog_id", movie.getId());
        data.put("prog_title", movie.getTitle());
        data.put("related_prog_ids", videoIds);
        sendEventMap("movie-detail_related_show", data);
    }

    @Override
    public void trackMovieRelatedSelect(GsonExtendedMovie movie, GsonBasicVideo relatedVideo) {
        // The same parameter set is sent from show-detail by trackShowRelatedSelect.
        sendEventMap("movie-detail_related_select", buildRelatedParams(movie, relatedVideo));
    }

    @Override
    public void trackShowDetailView(GsonExtendedShow show, String lastQuery) {
        // has_seasons is true only when the season count is above zero, so a count of 0 records
        // false. has_trailer uses the same null-tolerant check as the movie detail view.
        sendEventList("show-detail_view", Arrays.asList("prog_id", show.getId(),
                "prog_title", show.getTitle(),
                "has_seasons", show.getSeasonCount() > 0,
                "uri", show.getUri(),
                "query", lastQuery,
                "has_trailer", show.getTrailerIds() != null && !show.getTrailerIds().isEmpty()));
    }

    @Override
    public void trackShowTrailerPlay(Map<String, Object> data) {
        sendEventMap("show-detail_play_trailer", data);
    }

    @Override
    public void trackShowEpisodesOpen(Map<String, Object> data) {
        // The copy adds nothing, so the event carries data's keys unchanged.
        final Map<String, Object> episodesOpenData = new HashMap<>(data);
        sendEventMap("show-detail_episodes_open", episodesOpenData);
    }

    @Override
    public void trackShowStarTap(String videoId, String videoTitle, String videoTmsId, boolean addAction) {
        // This builds the same keys as trackMovieStarTap; only the event name differs.
        final Map<String, Object> data = new HashMap<>();
        data.put("prog_id", videoId);
        data.put("prog_title", videoTitle);
        data.put("tms_id", videoTmsId);
        data.put("type", addAction ? "add" : "remove");
        sendEventMap("show-detail_star_tap", data);
    }

    @Override
    public void trackShowRelatedShow(GsonExtendedMovie movie, String videoIds) {
        // This uses the same keys as trackMovieRelatedShow and is filled from the
        // GsonExtendedMovie argument; only the event name differs.
        final Map<String, Object> data = new HashMap<>();
        data.put("prog_id", movie.getId());
        data.put("prog_title", movie.getTitle());
        data.put("related_prog_ids", videoIds);
        sendEventMap("show-detail_related_show", data);
    }

    @Override
    public void trackShowRelatedSelect(GsonExtendedMovie movie, GsonBasicVideo relatedVideo) {
        sendEventMap("show-detail_related_select", buildRelatedParams(movie, relatedVideo));
    }

    @Override
    public void trackShowEpisodesView(Map<String, Object> data) {
        // The copy adds nothing, so the event carries data's keys unchanged.
        final Map<String, Object> episodesViewData = new HashMap<>(data);
        sendEventMap("show-episodes_view", episodesViewData);
    }

    @Override
    public void trackSeasonView(Map<String, Object> data, int index) {
        final Map<String, Object> selectSeasonData = new HashMap<>(data);
        // season_num takes index unchanged, so index 0 is recorded as 0. Whatever numbering the
        // caller uses is what gets reported.
        selectSeasonData.put("season_num", index);
        sendEventMap("show-episodes_season_view", selectSeasonData);
    }

    @Override
    public void trackSeasonChange(Map<String, Object> data, int index) {
        final Map<String, Object> selectSeasonData = new HashMap<>(data);
        // This uses the same parameters as trackSeasonView; only the event name differs.
        selectSeasonData.put("season_num", index);
        sendEventMap("show-episodes_season_change", selectSeasonData);
    }

    @Override
    public void trackEpisodeSelect(Map<String, Object> data, int index, String episodeId, int episodeIndex) {
        final Map<String, Object> selectEpisodeData = new HashMap<>(data);
        // Both season_num and episode_num take their arguments unchanged, and episode_id replaces
        // any episode_id already in the context.
        selectEpisodeData.put("season_num", index);
        selectEpisodeData.put("episode_id", episodeId);
        selectEpisodeData.put("episode_num", episodeIndex);
        sendEventMap("show-episodes_episode_select", selectEpisodeData);
    }

    @Override
    public void trackEpisodeDetailView(Map<String, Object> data, GsonSeasons.GsonSeason.GsonEpisode episode, GsonExtendedMovie.Player player) {
        final Map<String, Object> episodeData = new HashMap<>(data);
        // The episode's three lists must be non-null. A null player gives empty service_id and
        // player_id, as in trackMovieDetailView.
        episodeData.put("can_stream", !episode.getSubscriptions().isEmpty());
        episodeData.put("can_rent", !episode.getRentals().isEmpty());
        episodeData.put("can_buy", !episode.getPurchases().isEmpty());
        episodeData.put("service_id", player != null ? player.getServiceId() : "");
        episodeData.put("player_id", player != null ? player.getPlayerId() : "");
        sendEventMap("episode-detail_view", episodeData);
    }

    @Override
    public void trackEpisodePlay(Map<String, Object> data, String serviceId, String playerId) {
        // This builds the same parameters as trackMoviePlay under an episode event name.
        final Map<String, Object> playData = new HashMap<>(data);
        playData.put("service_id", serviceId);
        playData.put("player_id", playerId);
        sendEventMap("episode-detail_play", playData);
    }

    @Override
    public void trackEpisodeStreamOpen(Map<String, Object> data) {
        sendEventMap("episode-detail_stream_open", data);
    }

    @Override
    public void trackEpisodeRentOpen(Map<String, Object> data) {
        sendEventMap("episode-detail_rent_open", data);
    }

    @Override
    public void trackEpisodeBuyOpen(Map<String, Object> data) {
        sendEventMap("episode-detail_buy_open", data);
    }

    @Override
    public void trackShowPersonSelect(Map<String, Object> data, String personName) {
        final Map<String, Object> personData = new HashMap<>(data);
        personData.put("person_name", personName);
        sendEventMap("show-detail_person_select", personData);
    }

    @Override
    public void trackPlaybackView(Map<String, Object> data, String playerIds, String purchaseType) {
        final Map<String, Object> viewData = new HashMap<>(data);
        // playerIds is stored raw here. It is not passed through formatPlayerIds, unlike
        // trackPlayersDetected.
        viewData.put("player_ids", playerIds);
        // "type" is the mapped form of purchaseType, not purchaseType itself.
        viewData.put("type", PurchaseActionMapper.mapPurchaseType(purchaseType));
        sendEventMap("playback_view", viewData);
    }

    @Override
    public void trackPlaybackPlayerSelect(Map<String, Object> data, String serviceId, String playerId, boolean playerInstalled, String purchaseType, String url) {
        final Map<String, Object> selectData = new HashMap<>(data);
        // episode_id is removed from the copy, so player-select events never include it even when
        // the context map had one.
        selectData.remove("episode_id");
        selectData.put("service_id", serviceId);
        selectData.put("player_id", playerId);
        selectData.put("player_installed", playerInstalled);
        // "type" is the mapped form of purchaseType, not purchaseType itself.
        selectData.put("type", PurchaseActionMapper.mapPurchaseType(purchaseType));
        selectData.put("url", url);
        sendEventMap("playback_player_select", selectData);
    }

    @Override
    public void trackSearchQuery(String query) {
        final Map<String, Object> queryData = new HashMap<>();
        queryData.put("query", query);
        sendEventMap("search_query", queryData);
    }

    @Override
    public void trackSearchResultView(String lastQuery, boolean lastQueryHint, GsonBasicVideo video, int index) {
        final Map<String, Object> data = new HashMap<>();
        // lastQuery may be null and is stored as given. was_default records lastQueryHint as a
        // Boolean.
        data.put("query", lastQuery);
        data.put("prog_id", video.getId());
        data.put("prog_title", video.getTitle());
        data.put("prog_type", video.getType());
        data.put("index", index);
        data.put("was_default", lastQueryHint);
        sendEventMap("search_result_view", data);
    }

    @Override
    public void trackSearchResultSelect(String lastQuery, boolean lastQueryHint, GsonBasicVideo video, int index) {
        final Map<String, Object> data = new HashMap<>();
        // This builds the same parameters as trackSearchResultView; only the event name differs.
        data.put("query", lastQuery);
        data.put("prog_id", video.getId());
        data.put("prog_title", video.getTitle());
        data.put("prog_type", video.getType());
        data.put("index", index);
        data.put("was_default", lastQueryHint);
        sendEventMap("search_result_select", data);
    }

    @Override
    public void trackServicePickerView() {
        // A fresh empty map is passed, so this event is logged with no parameters.
        sendEventMap("service-picker_view", new HashMap<String, Object>());
    }

    @Override
    public void trackServicePickerSave(String serviceIds) {
        // Unlike trackPlayersDetected, the event is sent even when the formatted id is "".
        serviceIds = formatPlayerIds(serviceIds);
        sendEventList("service-picker_save", Arrays.asList("service_id", serviceIds));
    }

    @Override
    public void trackListView(String id, String url) {
        // The url argument is recorded under the key "uri", not "url".
        sendEventList("list_view", Arrays.asList("list_id", id, "uri", url));
    }

    @Override
    public void trackListProgramShow(String id, String videoId, String videoTitle, String videoType, int index) {
        // index becomes prog_index unchanged. The five values go through sendEventList as
        // alternating keys and values.
        sendEventList("list_program_show", Arrays.asList("list_id", id,
                "prog_id", videoId,
                "prog_title", videoTitle,
                "prog_type", videoType,
                "prog_index", index));
    }

    @Override
    public void trackListProgramSelect(String id, String videoId, String videoTitle, String videoType, int index) {
        // This uses the same list layout as trackListProgramShow; only the event name differs.
        sendEventList("list_program_select", Arrays.asList("list_id", id,
                "prog_id", videoId,
                "prog_title", videoTitle,
                "prog_type", videoType,
                "prog_index", index));
    }

    @Override
    public void trackMoodPickerView(Map<String, String> filters, String ingredients) {
        // The filters are copied first and "services" is overwritten after, so the formatted value
        // replaces the raw one; the other order would bring the raw value back. For example,
        // {services=a,b, genre=x} is sent with services=%3Aa%3Ab%3A. With no services key, get
        // returns null and services is recorded as "". filters must be non-null for putAll.
        final Map<String, Object> data = new HashMap<>();
        data.putAll(filters);
        data.put("services", formatPlayerIds(filters.get("services")));
        data.put("ingredients", ingredients);
        sendEventMap("mood-picker_view", data);
    }

    @Override
    public void trackMoodPickerProgramShow(Map<String, String> filters, String ingredients, String videoId, String videoTitle, int index) {
        final Map<String, Object> data = new HashMap<>();
        // This follows the same filter handling as trackMoodPickerView and adds the program id,
        // title and index.
        data.putAll(filters);
        data.put("services", formatPlayerIds(filters.get("services")));
        data.put("ingredients", ingredients);
        data.put("prog_id", videoId);
        data.put("prog_title", videoTitle);
        data.put("prog_index", index);
        sendEventMap("mood-picker_program_show", data);
    }

    @Override
    public void trackMoodPickerProgramSelect(Map<String, String> filters, String ingredients, String videoId, String videoTitle, int index) {
        final Map<String, Object> data = new HashMap<>();
        // This builds the same parameters as trackMoodPickerProgramShow; only the event name
        // differs.
        data.putAll(filters);
        data.put("services", formatPlayerIds(filters.get("services")));
        data.put("ingredients", ingredients);
        data.put("prog_id", videoId);
        data.put("prog_title", videoTitle);
        data.put("prog_index", index);
        sendEventMap("mood-picker_program_select", data);
    }

    @Override
    public void trackSaveListView(List<String> movieIds, List<String> showIds) {
        final Map<String, Object> data = new HashMap<>();
        // The ids are joined with commas and no markers, so ["m1","m2"] gives movie_list=m1,m2 and
        // movie_cnt=2. An empty list gives "" and 0. Both lists must be non-null, because size()
        // is called on them below.
        data.put("movie_list", StringUtils.join(movieIds, ","));
        data.put("show_list", StringUtils.join(showIds, ","));
        data.put("movie_cnt", movieIds.size());
        data.put("show_cnt", showIds.size());
        sendEventMap("save-list_view", data);
    }

    @Override
    public void trackSaveListProgramReorder(String videoId, String videoTitle, String videoType, int fromPosition, int toPosition, String videoTmsId) {
        final Map<String, Object> data = new HashMap<>();
        data.put("prog_id", videoId);
        data.put("prog_title", videoTitle);
        data.put("prog_type", videoType);
        // fromPosition and toPosition are recorded unchanged as start_index and end_index, so a
        // move from 3 to 0 records 3 and 0.
        data.put("start_index", fromPosition);
        data.put("end_index", toPosition);
        data.put("tms_id", videoTmsId);
        sendEventMap("save-list_program_reorder", data);
    }

    @Override
    public void trackSaveListProgramSelect(String videoId, String videoTitle, String videoType, int index, String videoTmsId) {
        // This uses the same keys as the reorder event, with one prog_index in place of the start
        // and end pair.
        final Map<String, Object> data = new HashMap<>();
        data.put("prog_id", videoId);
        data.put("prog_title", videoTitle);
        data.put("prog_type", videoType);
        data.put("prog_index", index);
        data.put("tms_id", videoTmsId);
        sendEventMap("save-list_program_select", data);
    }

    @Override
    public void trackSaveListProgramDelete(String videoId, String videoTitle, String videoType, int index, String videoTmsId) {
        final Map<String, Object> data = new HashMap<>();
        data.put("prog_id", videoId);
        data.put("prog_title", videoTitle);
        data.put("prog_type", videoType);
        data.put("prog_index", index);
        // The type is the fixed literal "swipe"; no argument selects it.
        data.put("type", "swipe");
        data.put("tms_id", videoTmsId);
        sendEventMap("save-list_program_delete", data);
    }

    @Override
    public void trackScreenView(String page) {
        // Screen views skip sendEventMap and use logEvent with the SCREENVIEW type. The page
        // string is the event name, no parameter map is passed, and the same true flag and 3 are
        // used as in sendEventMap.
        YSNSnoopy.getInstance().logEvent(page, YSNSnoopy.YSNEventType.SCREENVIEW, true, null, 3);
    }

    @Override
    public void trackExperimentConfigReceived() {
        // A fresh empty map is passed, so this event carries no parameters.
        sendEventMap("experiment_config_received", new HashMap<String, Object>());
    }

    @Override
    public void trackConnectDevicesDiscovered(int deviceCount, int samplingWindow, boolean wifiOn) {
        final Map<String, Object> data = new HashMap<>();
        // The counts are stored as Integer values and wifiOn as a Boolean.
        data.put("devices", deviceCount);
        data.put("sampling_window", samplingWindow);
        data.put("wifi_on", wifiOn);
        sendEventMap("connect_devices_discovered", data);
    }

    // Turns "a,b" into "%3Aa%3Ab%3A" (URL-encoded colons around and between the ids)
    private static String formatPlayerIds(String originalString) {
        // Null and empty input both give "". trackPlayersDetected relies on this to skip its event when
        // there are no ids. trackServicePickerSave sends the "" as service_id anyway.
        if (originalString == null || originalString.length() == 0)
            return "";

        // In the format string, "%%" is a literal percent sign, so the output begins and ends with
        // "%3A". A single id "x" gives "%3Ax%3A". Spaces are kept as they are, so "a, b" gives
        // "%3Aa%3A b%3A".
        return String.format("%%3A%s%%3A", originalString.replace(",", "%3A"));
    }

    // The list holds alternating keys and values
    private static void sendEventList(String event, List<Object> data) {
        // The list must have an even length, because a trailing key without a value makes
        // data.get(i + 1) throw IndexOutOfBoundsException. For example, ["type","cold"] runs once
        // with i=0 and gives {type=cold}.
        final int size = data.size();

        Map<String, Object> then = new HashMap<>();

        for (int i = 0; i < size; i += 2) {
            // Keys are converted with String.valueOf, so a null key becomes "null". A repeated key
            // keeps its last value, and null values are allowed.
            then.put(String.valueOf(data.get(i)), data.get(i + 1));
        }

        sendEventMap(event, then);
    }

    private static void sendEventMap(String event, Map<String, Object> data) {
        // All map-based events end here with the same true flag and 3. The map passed in is handed
        // to YSNSnoopy as it is.
        YSNSnoopy.getInstance().logStandardEvent(event, true, data, 3);
    }

    private static Map<String, Object> buildRelatedParams(GsonExtendedMovie movie, GsonBasicVideo relatedVideo) {
        // A fresh map is built: prog_* come from the movie being viewed and target_* from the
        // related video that was chosen. Both arguments must be non-null.
        final Map<String, Object> relatedParams = new HashMap<>();
        relatedParams.put("prog_id", movie.getId());
        relatedParams.put("prog_title", movie.getTitle());
        relatedParams.put("target_prog_id", relatedVideo.getId());
        relatedParams.put("target_prog_title", relatedVideo.getTitle());
        relatedParams.put("target_prog_type", relatedVideo.getType());
        return relatedParams;
    }
}
