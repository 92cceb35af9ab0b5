/*
 * Implements each Network request as an Observable built by RxOkHttpGsonAdapter from a Uri,
 * optional headers and a target type; getIngredients is the one exception and makes no request.
 * Guide requests are appended to the configured endpoint. URIs handed in by callers, and the fixed
 * video API addresses, go through ServerSetting.rewrite instead. The injected Gson parses guide
 * models, and a locally built Gson with snake_case naming parses the video API models. getFeed
 * also reads the shared FeedCache to choose its URI, and the user-data calls attach the caller's
 * bcookie as a Cookie header.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.net.Uri;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.mobile.client.android.guide_core.model.AllChannels;
import com.yahoo.mobile.client.android.guide_core.model.SearchQuery;
import com.yahoo.mobile.client.android.guide_core.model.SingleChannel;
import com.yahoo.mobile.client.android.guide_core.model.VideoResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

final class OkHttpNetwork implements Network {

    private final OkHttpClient client;
    private final Gson gson;
    private final Gson underscoreGson;
    private final FeedCache cache;
    private final Config config;
    private final ExperimentController experiments;

    public OkHttpNetwork(
            OkHttpClient client,
            Config config,
            Gson gson,
            FeedCache cache,
            ExperimentController experiments) {
        this.client = client;
        this.gson = gson;
        this.cache = cache;
        this.config = config;
        this.experiments = experiments;
        // With this policy, a field named videoId is read from the JSON key video_id; dates are
        // parsed with this pattern, which ends in a z time-zone field.
        underscoreGson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssz")
                .create();
    }

    @Override
    public Observable<GsonServicesPlayers> getServicesConfig() {

        // appendPath adds encoded segments after the endpoint's path, so a base ending in a slash
        // gains metadata/services beneath it.
        Uri uri = Uri.parse(config.getEndpoint()).buildUpon()
                .appendPath("metadata")
                .appendPath("services")
                .build();

        return RxOkHttpGsonAdapter.fetchJson(client, gson, uri, GsonServicesPlayers.class);
    }

    @Override
    public Observable<GsonExtendedMovie> getExtendedMovie(Uri uri) {
        // The given Uri is fetched as an absolute address after ServerSetting.rewrite and is not
        // resolved against the configured endpoint.
        return RxOkHttpGsonAdapter.fetchJson(client, gson, Uri.parse(ServerSetting.rewrite(uri.toString())), GsonExtendedMovie.class);
    }

    @Override
    public Observable<GsonExtendedShow> getExtendedShow(Uri uri) {
        return RxOkHttpGsonAdapter.fetchJson(client, gson, Uri.parse(ServerSetting.rewrite(uri.toString())), GsonExtendedShow.class);
    }

    @Override
    public Observable<List<GsonBasicVideo>> search(final String query) {

        Uri.Builder uriBuilder = Uri.parse(config.getEndpoint()).buildUpon()
                .appendPath("search")
                .appendQueryParameter("query", query);
        if (config.isNlpEnabled()) {
            uriBuilder = uriBuilder.appendQueryParameter("nlp", "true");
        }

        Uri uri = uriBuilder.build();
        return RxOkHttpGsonAdapter.fetchJson(client, gson, uri, GsonCollection.class)
                .map(new Func1<GsonCollection, List<GsonBasicVideo>>() {
                    @Override public List<GsonBasicVideo> call(GsonCollection gsonCollection) {
                        // Only the collection's elements list is passed on, and the wrapper is
                        // dropped.
                        return gsonCollection.elements;
                    }
                });
    }

    @Override
    public Observable<GsonFeeds.Feed> getFeed(String services, String feedId) {
        // Set experiments on the request
        Map<String, String> headers = new HashMap<String, String>();
        // Both request branches below send this same header map.
        headers.put("X-Experiments", experiments.getExperimentHeader());

        // A cached feed with a non-empty URI of its own is refetched from that URI. Otherwise,
        // non-empty services build endpoint/feeds/feedId?services=… instead, and with neither the
        // Observable completes without emitting.
        boolean shouldRefresh = false;
        FeedCache.Entry entry = cache.entries.get(feedId);
        if (entry != null) {
            String uri = entry.feed.getUri();
            shouldRefresh = uri != null && uri.length() > 0;
        }

        if (shouldRefresh) {
            FeedCache.Entry cacheEntry = cache.entries.get(feedId);
            Uri uri = Uri.parse(ServerSetting.rewrite(cacheEntry == null ? null : cacheEntry.feed.getUri()));
            return RxOkHttpGsonAdapter.fetchJson(client, gson, uri, headers, GsonFeeds.Feed.class);
        } else if (services != null && services.length() > 0) {
            Uri uri = Uri.parse(config.getEndpoint()).buildUpon()
                    .appendPath("feeds")
                    .appendPath(feedId)
                    .appendQueryParameter("services", services).build();
            return RxOkHttpGsonAdapter.fetchJson(client, gson, uri, headers, GsonFeeds.Feed.class);
        } else {
            // With no refresh URI and no services there is nothing to request, so an empty
            // completion is returned without any network call.
            return Observable.empty();
        }
    }

    @Override
    public Observable<List<GsonBasicVideo>> getFeatures(String ingredients, Map<String, String> opts) {

        Uri.Builder uriBuilder = Uri.parse(config.getEndpoint()).buildUpon()
                .appendPath("search")
                .appendPath("features");
        if (config.isNlpEnabled()) {
            uriBuilder = uriBuilder.appendQueryParameter("nlp", "true");
        }

        if (ingredients != null && ingredients.length() > 0) {
            uriBuilder.appendQueryParameter("ingredients", ingredients);
        }

        // opts is copied so that removing an empty services entry leaves the caller's map
        // unchanged; putAll throws if opts is null.
        HashMap<String, String> opt = new HashMap<String, String>();
        opt.putAll(opts);

        // Remove services param if it is an empty string
        removeEmptyServices(opt);

        if (!opt.isEmpty()) {
            // Parameters follow HashMap iteration order, so their order in the URI is not fixed.
            for (String param : opt.keySet()) {
                uriBuilder.appendQueryParameter(param, opt.get(param));
            }
        }

        Uri uri = uriBuilder.build();
        return RxOkHttpGsonAdapter.fetchJson(client, gson, uri, GsonCollection.class)
                .map(new Func1<GsonCollection, List<GsonBasicVideo>>() {
                    @Override public List<GsonBasicVideo> call(GsonCollection gsonCollection) {
                        return gsonCollection.elements;
                    }
                });
    }

    private static void removeEmptyServices(Map<String, String> opt) {
        // Example: {services: "", genre: x} becomes {genre: x}, so no empty services parameter is
        // sent; a services key mapped to null throws on equals.
        if (opt.containsKey("services") && opt.get("services").equals("")) {
            opt.remove("services");
        }
    }

    @Override
    public Observable<GsonSeasons> getSeasons(Uri uri, Integer start, Integer count) {
        // String.valueOf turns a null start or count into the text null in the query.
        uri = Uri.parse(ServerSetting.rewrite(uri.toString())).buildUpon()
                .appendPath("seasons")
                .appendQueryParameter("start", String.valueOf(start))
                .appendQueryParameter("count", String.valueOf(count))
                .build();

        return RxOkHttpGsonAdapter.fetchJson(client, gson, uri, GsonSeasons.class);
    }

    @Override
    public Observable<GsonFeeds.Feed.Card> getCard(Uri uri, Map<String, String> opts) {
        // Parameters already on the uri are merged with opts, and opts wins on equal keys; a
        // repeated key on the uri keeps only its first value. Example: ?a=1&services=x with opts
        // {services: ""} ends with just a=1.
        HashMap<String, String> opt = new HashMap<String, String>();
        final Set<String> params = uri.getQueryParameterNames();
        for (String param : params) {
            opt.put(param, uri.getQueryParameter(param));
        }

        if (opts != null && !opts.isEmpty()) {
            opt.putAll(opts);
        }

        // Remove services param if it is an empty string
        removeEmptyServices(opt);

        // clearQuery drops the rewritten URI's old query, so the merged parameters are not sent
        // twice.
        Uri.Builder uriBuilder = Uri.parse(ServerSetting.rewrite(uri.toString())).buildUpon().clearQuery();

        for (String param : opt.keySet()) {
            uriBuilder.appendQueryParameter(param, opt.get(param));
        }

        uri = uriBuilder.build();
        return RxOkHttpGsonAdapter.fetchJson(client, gson, uri, GsonFeeds.Feed.Card.class);
    }

    @Override
    public Observable<GsonIngredients> getIngredients() {
        // No request is made: a locally created ingredients object is emitted, on the io
        // scheduler.
        return Observable.just(GsonIngredients.createFakeIngredients())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<GsonProfile> getProfile(String bcookie) {
        Uri uri = Uri.parse(config.getEndpoint()).buildUpon()
                .appendPath("users")
                .build();

        Map<String, String> headers = new HashMap<String, String>();
        // The profile read, profile write and both POSTs all build on the users path and send this
        // same B cookie header.
        headers.put("Cookie", "B=" + bcookie);

        return RxOkHttpGsonAdapter.fetchJson(client, gson, uri, headers, GsonProfile.class);
    }

    @Override
    public Observable<Boolean> putProfile(String bcookie, String payload) {
        Uri uri = Uri.parse(config.getEndpoint()).buildUpon()
                .appendPath("users")
                .build();

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", "B=" + bcookie);

        // putJson receives the payload string as is, so callers serialize it beforehand.
        return RxOkHttpGsonAdapter.putJson(client, uri, headers, payload);
    }

    @Override
    public Observable<Boolean> postUserServices(String bcookie, String payload) {
        Uri uri = Uri.parse(config.getEndpoint()).buildUpon()
                .appendPath("users")
                .appendPath("services")
                .build();

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", "B=" + bcookie);

        return RxOkHttpGsonAdapter.postJson(client, uri, headers, payload);
    }

    @Override
    public Observable<Boolean> postWatchlistItems(String bcookie, String payload) {
        Uri uri = Uri.parse(config.getEndpoint()).buildUpon()
            .appendPath("users")
            .appendPath("watchlist")
            .build();

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", "B=" + bcookie);

        return RxOkHttpGsonAdapter.postJson(client, uri, headers, payload);
    }

    @Override
    public Observable<SearchQuery> getClipsFor(String playerName) {

        // The player name is encoded and appended after rewrite, so the rewrite never sees the
        // user's text and the name lands in the trailing query parameter.
        final Uri uri = Uri.parse(ServerSetting.rewrite("https://video-api.example/v1/video/search?dev_type=smartphone-app&region=US&lang=en-US&query=") +
                                    Uri.encode(playerName));

        return RxOkHttpGsonAdapter.fetchJson(client, underscoreGson, uri, SearchQuery.class);
    }

    @Override
    public Observable<AllChannels> getAllChannels(String channelsUrl) {
        // Channel URLs arrive as strings and are parsed only after rewrite.
        return RxOkHttpGsonAdapter.fetchJson(client, underscoreGson, Uri.parse(ServerSetting.rewrite(channelsUrl)), AllChannels.class);
    }

    @Override
    public Observable<VideoResult> getVideo(String videoId) {
        // videoId is placed into the path, without encoding, between the rewritten base and the
        // fixed query string.
        final Uri uri = Uri.parse(ServerSetting.rewrite("https://video-api.example/v1/video/videos/") + videoId + "?dev_type=smartphone-app&region=US&lang=en-US");
        return RxOkHttpGsonAdapter.fetchJson(client, underscoreGson, uri, VideoResult.class);
    }

    @Override
    public Observable<SingleChannel> getChannel(String streamChannelUrl) {
        return RxOkHttpGsonAdapter.fetchJson(client, underscoreGson, Uri.parse(ServerSetting.rewrite(streamChannelUrl)), SingleChannel.class);
    }

    @Override
    public Observable<SingleChannel> getAllLiveChannels() {
        //get all live channels
        final Uri uri = Uri.parse(ServerSetting.rewrite("https://video-api.example/v1/video/alias/channels/wf-channel=video-search?query=sddocname:video_search%20live_event_status:live&type=adv&algo=spa_raw&dev_type=desktop&region=us&lang=en-US&start=0&count=10"));
        // Nothing here varies per call: the query, the paging (start 0, count 10) and the locale
        // are all fixed in the string passed to rewrite.
        return RxOkHttpGsonAdapter.fetchJson(client, underscoreGson, uri, SingleChannel.class);
    }

}
