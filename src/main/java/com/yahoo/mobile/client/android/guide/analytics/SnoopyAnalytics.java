/*
 * Implements Analytics by turning each call into a named event with a parameter map, sent through
 * the shared YSNSnoopy instance. Methods that receive a context map mostly copy it into a new
 * HashMap and add or remove keys on the copy, so the caller's map is left unchanged. Methods
 * without a map list alternating keys and values, which toParamMap turns into a map. Both paths
 * end in sendEvent.
 */
package com.yahoo.mobile.client.android.guide.analytics;

import android.app.Application;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.guide.Constants;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnoopyAnalytics implements Analytics {

	/**
	 * Constructing this class starts the shared YSNSnoopy instance with these options. Every later
	 * event goes through that same instance.
	 */
	public SnoopyAnalytics(Application application,
						   String appId,
						   String secret,
						   String site,
						   YSNSnoopy.YSNEnvironment env) {
		YSNSnoopy.SnoopyOptions options = new YSNSnoopy.SnoopyOptions(appId, secret, site, env, application);
		YSNSnoopy.getInstance().start(options);
	}

	@Override
	public void logLoadEvent() {
		// Sent as the fixed pair type = cold, with no caller parameters.
		trackEvent("event_load", Arrays.asList("type", "cold"));
	}

	@Override
	public void logPlayersDetected(String playerIds) {
		// Null or empty input becomes "" and the method returns without sending. Otherwise the ids
		// are sent with their separators rewritten by formatPlayerIds.
		playerIds = formatPlayerIds(playerIds);
		if (TextUtils.isEmpty(playerIds)) {
			return;
		}

		trackEvent("system_players_detected", Arrays.asList("player_ids", playerIds));
	}

	@Override
	public void logFeedSearchOpen(Map<String, Object> params) {
		// Passes the caller's map itself rather than a copy, unlike most of the methods below.
		sendEvent("feed_search_open", params);
	}

	@Override
	public void logFeedView(Map<String, Object> params) {
		sendEvent("feed_view", params);
	}

	@Override
	public void logFeedCardShow(Map<String, Object> params, int cardIndex, GsonFeeds.Feed.Card card) {
		// Copying first keeps the caller's context map unchanged while the card fields are added.
		// A caller key with the same name is overwritten in the copy.
		params = new HashMap<>(params);
		params.put("card_id", card.getData().getId());
		params.put("card_title", card.getData().getTitle());
		// Only the show event carries the subtitle. The select event below sends the other card
		// fields.
		params.put("card_subtitle", card.getData().getSubtitle());
		params.put("card_type", card.getType());
		params.put("card_index", cardIndex);
		sendEvent("feed_card_show", params);
	}

	@Override
	public void logFeedCardSelect(Map<String, Object> params, int cardIndex, GsonFeeds.Feed.Card card) {
		params = new HashMap<>(params);
		params.put("card_id", card.getData().getId());
		params.put("card_title", card.getData().getTitle());
		params.put("card_type", card.getType());
		params.put("card_index", cardIndex);
		sendEvent("feed_card_select", params);
	}

	@Override
	public void logFeedProgramShow(Map<String, Object> params, int cardIndex,
	                               GsonFeeds.Feed.Card card, GsonBasicVideo program, int progIndex) {
		params = new HashMap<>(params);
		// "uri" from the shared context is removed from the copy, so program events carry card and
		// program fields but no uri.
		params.remove("uri");
		params.put("card_id", card.getData().getId());
		params.put("card_title", card.getData().getTitle());
		params.put("card_type", card.getType());
		params.put("card_index", cardIndex);
		params.put("prog_id", program.getId());
		params.put("prog_title", program.getTitle());
		params.put("prog_index", progIndex);
		sendEvent("feed_program_show", params);
	}

	@Override
	public void logFeedProgramSelect(Map<String, Object> params, int cardIndex,
	                                 GsonFeeds.Feed.Card card, GsonBasicVideo program, int progIndex) {
		params = new HashMap<>(params);
		params.remove("uri");
		params.put("card_id", card.getData().getId());
		params.put("card_title", card.getData().getTitle());
		params.put("card_type", card.getType());
		params.put("card_index", cardIndex);
		params.put("prog_id", program.getId());
		params.put("prog_title", program.getTitle());
		params.put("prog_index", progIndex);
		sendEvent("feed_program_select", params);
	}

	@Override
	public void logFeedHeroCardShow(Map<String, Object> params,
									GsonBasicVideo program) {
		params = new HashMap<>(params);
		// Hero card events carry program id, title and type only, with no card or index fields.
		params.put("prog_id", program.getId());
		params.put("prog_title", program.getTitle());
		params.put("prog_type", program.getType());
		sendEvent("feed_hero-card_show", params);
	}

	@Override
	public void logFeedHeroCardSelect(Map<String, Object> params,
									  GsonBasicVideo program) {
		params = new HashMap<>(params);
		params.put("prog_id", program.getId());
		params.put("prog_title", program.getTitle());
		params.put("prog_type", program.getType());
		sendEvent("feed_hero-card_select", params);
	}

	@Override
	public void logFeedRefresh(Map<String, Object> params) {
		// Nothing is added to the copy. The event is a snapshot of the caller's map.
		params = new HashMap<>(params);
		sendEvent("feed_refresh", params);
	}

	@Override
	public void logMovieDetailView(GsonExtendedMovie movie, GsonExtendedMovie.Player preferredPlayer) {
		// Parameters are listed as alternating keys and values for toParamMap. A null
		// preferredPlayer sends empty service and player ids. Each availability flag is true when
		// its list is non-empty.
		trackEvent("movie-detail_view", Arrays.asList("prog_id", movie.getId(),
		                                              "prog_title", movie.getTitle(),
		                                              "can_stream", !movie.getSubscriptions().isEmpty(),
		                                              "can_rent", !movie.getRentals().isEmpty(),
		                                              "can_buy", !movie.getPurchases().isEmpty(),
		                                              "service_id", preferredPlayer != null ? preferredPlayer.getServiceId() : "",
		                                              "player_id", preferredPlayer != null ? preferredPlayer.getPlayerId() : "",
		                                              "uri", movie.getUri()));

	}

	@Override
	public void logMoviePlay(Map<String, Object> params, String serviceId, String playerId) {
		params = new HashMap<>(params);
		params.put("service_id", serviceId);
		params.put("player_id", playerId);
		sendEvent("movie-detail_play", params);
	}

	@Override
	public void logMoviePersonSelect(Map<String, Object> params, String personName) {
		params = new HashMap<>(params);
		params.put("person_name", personName);
		sendEvent("movie-detail_person_select", params);
	}

	@Override
	public void logShowDetailView(GsonExtendedShow show) {
		// has_seasons is true only for a season count above zero.
		trackEvent("show-detail_view", Arrays.asList("prog_id", show.getId(),
		                                             "prog_title", show.getTitle(),
		                                             "has_seasons", show.getSeasonCount() > 0,
		                                             "uri", show.getUri()));
	}

	@Override
	public void logShowEpisodesOpen(Map<String, Object> params) {
		// Copied, then sent without additions.
		sendEvent("show-detail_episodes_open", new HashMap<>(params));
	}

	@Override
	public void logShowEpisodesView(Map<String, Object> params) {
		sendEvent("show-episodes_view", new HashMap<>(params));
	}

	@Override
	public void logSeasonView(Map<String, Object> params, int seasonIndex) {
		params = new HashMap<>(params);
		// seasonIndex is sent unchanged under season_num.
		params.put("season_num", seasonIndex);
		sendEvent("show-episodes_season_view", params);
	}

	@Override
	public void logEpisodeDetailView(Map<String, Object> params, GsonSeasons.GsonSeason.GsonEpisode episode,
	                                 GsonExtendedMovie.Player preferredPlayer) {
		params = new HashMap<>(params);
		// The availability flags follow the same rule as in logMovieDetailView but are added to a
		// copy of the caller's map.
		params.put("can_stream", !episode.getSubscriptions().isEmpty());
		params.put("can_rent", !episode.getRentals().isEmpty());
		params.put("can_buy", !episode.getPurchases().isEmpty());
		params.put("service_id", preferredPlayer != null ? preferredPlayer.getServiceId() : "");
		params.put("player_id", preferredPlayer != null ? preferredPlayer.getPlayerId() : "");
		sendEvent("episode-detail_view", params);
	}

	@Override
	public void logEpisodePlay(Map<String, Object> params, String serviceId, String playerId) {
		params = new HashMap<>(params);
		params.put("service_id", serviceId);
		params.put("player_id", playerId);
		sendEvent("episode-detail_play", params);
	}

	@Override
	public void logShowPersonSelect(Map<String, Object> params, String personName) {
		params = new HashMap<>(params);
		params.put("person_name", personName);
		sendEvent("show-detail_person_select", params);
	}

	@Override
	public void logPlaybackPlayerSelect(Map<String, Object> params, String serviceId,
	                                    String playerId, boolean playerInstalled, String type, String url) {
		params = new HashMap<>(params);
		// episode_id is dropped from the copy before the player fields are added. The type value
		// is converted by Constants.toActionVerb.
		params.remove("episode_id");
		params.put("service_id", serviceId);
		params.put("player_id", playerId);
		params.put("player_installed", playerInstalled);
		params.put("type", Constants.toActionVerb(type));
		params.put("url", url);
		sendEvent("playback_player_select", params);
	}

	@Override
	public void logListView(String uri, String list) {
		trackEvent("list_view", Arrays.asList("list_id", uri,
		                                      "uri", list));
	}

	@Override
	public void logListProgramShow(String uri, String list, String program,
	                               int programIndex) {
		trackEvent("list_program_show", Arrays.asList("list_id", uri,
		                                              "prog_id", list,
		                                              "prog_title", program,
		                                              "prog_index", programIndex));
	}

	@Override
	public void logListProgramSelect(String uri, String list, String program,
	                                 int programIndex) {
		trackEvent("list_program_select", Arrays.asList("list_id", uri,
		                                                "prog_id", list,
		                                                "prog_title", program,
		                                                "prog_index", programIndex));
	}

	@Override
	public void logMoodPickerView(Map<String, String> params,
								  String ingredients) {
		// The String-valued map is widened into a new Object-valued map, so the int index and
		// other fields can be added without touching the caller's map.
		Map<String, Object> finalParams = new HashMap<>();
		finalParams.putAll(params);
		finalParams.put("ingredients", ingredients);
		sendEvent("mood-picker_view", finalParams);
	}

	@Override
	public void logMoodPickerProgramShow(Map<String, String> params,
										 String ingredients,
										 String showId, String showTitle, int index) {
		// Built the same way as the view event. The showTitle argument goes under prog_title.
		Map<String, Object> finalParams = new HashMap<>();
		finalParams.putAll(params);
		finalParams.put("ingredients", ingredients);
		finalParams.put("prog_id", showId);
		finalParams.put("prog_title", showTitle);
		finalParams.put("prog_index", index);
		sendEvent("mood-picker_program_show", finalParams);
	}

	@Override
	public void logMoodPickerProgramSelect(Map<String, String> params,
										   String ingredients,
										   String showId, String showTitle, int index) {
		Map<String, Object> finalParams = new HashMap<>();
		finalParams.putAll(params);
		finalParams.put("ingredients", ingredients);
		finalParams.put("prog_id", showId);
		finalParams.put("prog_title", showTitle);
		finalParams.put("prog_index", index);
		sendEvent("mood-picker_program_select", finalParams);
	}

    @Override
    public void logEvent(String eventName) {
		// Logs the event name alone with a null parameter map, using the same flag and number as
		// sendEvent.
		YSNSnoopy.getInstance().logStandardEvent(eventName, true, null, 3);
    }

	/**
	 * Returns "" for null or empty input. Otherwise each comma becomes %3A and the whole string is
	 * wrapped in %3A, so "a,b" becomes "%3Aa%3Ab%3A".
	 */
	static String formatPlayerIds(String playerIds) {
		if (playerIds == null || playerIds.length() == 0) {
			return "";
		}

		// The doubled %% in the format string produces a literal % in the output.
		return String.format("%%3A%s%%3A", playerIds.replace(",", "%3A"));
	}

	private void trackEvent(String eventName, List<? extends Object> params) {
		sendEvent(eventName, toParamMap(params));
	}

	/**
	 * Every event here reaches the YSNSnoopy instance with the same true flag and the value 3.
	 */
	private void sendEvent(String eventName, Map<String, Object> params) {
		YSNSnoopy.getInstance().logStandardEvent(eventName, true, params, 3);
	}

	/**
	 * Expects an even-length list of key and value pairs: ["type", "cold"] gives {type=cold}. Keys
	 * pass through String.valueOf, and a repeated key keeps its last value. An odd-length list
	 * throws IndexOutOfBoundsException when reading the value after the last key.
	 */
	private Map<String, Object> toParamMap(List<? extends Object> params) {
		Map<String, Object> paramMap = new HashMap<>();
		int paramCount = params.size();
		for (int i = 0; i < paramCount; i += 2) {
			paramMap.put(String.valueOf(params.get(i)), params.get(i + 1));
		}
		return paramMap;
	}
}
