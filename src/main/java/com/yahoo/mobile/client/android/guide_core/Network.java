package com.yahoo.mobile.client.android.guide_core;

import android.net.Uri;

import com.yahoo.mobile.client.android.guide_core.model.AllChannels;
import com.yahoo.mobile.client.android.guide_core.model.SearchQuery;
import com.yahoo.mobile.client.android.guide_core.model.SingleChannel;
import com.yahoo.mobile.client.android.guide_core.model.VideoResult;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Package-private, so only types in guide_core can name it. Every method hands back an rx
 * Observable instead of a plain value. The profile, user-service and watchlist methods take links
 * as Strings, unlike the Uri taken by getCard, getExtendedMovie, getExtendedShow and getSeasons.
 * page and season in getSeasons are boxed Integers, so null can be passed, and the interface sets
 * no rule for it. The header maps in getCard and getFeatures are String-to-String. Neither maps
 * nor ids carry any null or empty rule at this level. The Boolean from putProfile and the post
 * methods has no stated meaning for failure.
 */
interface Network {
    /**
     * Gets the complete channel listing.
     *
     * @return An {@link Observable} that is fired once the channel listing is completed.
     */
    Observable<AllChannels> getAllChannels(String name);

    /**
     * Gets the live channel listing.
     *
     * @return An {@link Observable} that is fired once the channel listing is completed.
     */
    Observable<SingleChannel> getAllLiveChannels();

    /**
     * Gets seasons from a url.
     *
     * @param url {@link Uri} Url to build off of.
     * @return An {@link Observable} that is fired once the seasons are received.
     */
    Observable<GsonSeasons> getSeasons(Uri url, Integer page, Integer season);

    /**
     * Gets information on a channel.
     *
     * @return An {@link Observable} that is fired once the lookup completes.
     */
    Observable<SingleChannel> getChannel(String id);

    /**
     * Gets card details on a given card.
     *
     * @param link The link to the detailed card.
     * @return An {@link Observable} that is fired once the details are retrieved.
     */
    Observable<GsonFeeds.Feed.Card> getCard(Uri link, Map<String, String> authHeader);

    /**
     * Gets data on an extended movie.
     *
     * @param link URL to build from.
     * @return An {@link Observable} that is fired once the movie is retrieved
     */
    Observable<GsonExtendedMovie> getExtendedMovie(Uri link);

    /**
     * Gets data on an extended show.
     *
     * @param url URL to build from.
     * @return An {@link Observable} that is fired once the show is retrieved
     */
    Observable<GsonExtendedShow> getExtendedShow(Uri url);

    /**
     * Gets the ingredients.
     *
     * @return An {@link Observable} that is fired once the ingredients are retrieved
     */
    Observable<GsonIngredients> getIngredients();

    /**
     * Gets features for a given id.
     *
     * @param id The id to get features for.
     * @return An {@link Observable} that is fired once the features are retrieved
     */
    Observable<List<GsonBasicVideo>> getFeatures(String id, Map<String, String> headers);

    /**
     * Gets clips for a given ID.
     *
     * @param id The id to use when getting clips.
     * @return An {@link Observable} that is fired when the clips are retrieved.
     */
    Observable<SearchQuery> getClipsFor(String id);

    /**
     * Searches for videos.
     *
     * @param name The search query to use when searching for videos.
     * @return An {@link Observable} that is fired when the results are retrieved
     */
    Observable<List<GsonBasicVideo>> search(String name);

    /**
     * Gets a video result built from an ID
     *
     * @param id The ID that will be used to lookup the video
     * @return An {@link Observable} that is fired when the video is retrieved
     */
    Observable<VideoResult> getVideo(String id);

    /**
     * Gets a profile.
     *
     * @param link The URL to pull from
     * @return An {@link Observable} that is fired when the profile is retrieved
     */
    Observable<GsonProfile> getProfile(String link);

    /**
     * Puts a modification to a given profile
     *
     * @param link The link to a profile
     * @param diff The diff we are applying
     * @return An {@link Observable} that is fired when the request finishes
     */
    Observable<Boolean> putProfile(String link, String diff);

    /**
     * Posts changes to the list of user services
     *
     * @param link The link we want to POST to.
     * @param diff The diff string we are using to update the list.
     * @return An {@link Observable} that is fired when the request finishes
     */
    Observable<Boolean> postUserServices(String link, String diff);

    /**
     * Posts watchlist changes to the given link.
     *
     * @param link The link we want to POST to.
     * @param diff The diff string we are using to update the list
     * @return An {@link Observable} that is fired when the request finishes
     */
    Observable<Boolean> postWatchlistItems(String link, String diff);

    /**
     * Gets a list of services and their players.
     *
     * @return an {@link Observable} that is fired when complete
     */
    Observable<GsonServicesPlayers> getServicesConfig();

    /**
     * Gets a feed.
     *
     * @return an {@link Observable} that is fired when complete
     */
    Observable<GsonFeeds.Feed> getFeed(String baseUrl, String mnetId);
}
