/*
 * Builds request URIs for the guide's endpoints and turns each into an Observable of a parsed Gson
 * model through RxOkHttpGsonAdapter. Search and features responses are unwrapped from their
 * collection wrapper to the element list. Feed requests prefer a URI remembered by FeedCacher;
 * otherwise they are built from the subscribed service ids. Card and features requests merge
 * service parameters into the query and strip an empty "services" value before sending.
 * Ingredients are produced locally without a request.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.net.Uri;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/* package */ class GuideNetwork implements Network {

    private final OkHttpClient httpClient;
    private final ServicesManager servicesManager;
    private final Gson gson;
    private final FeedCacher feedCacher;
    private final Config config;

    public GuideNetwork(OkHttpClient okHttpClient, Config config, ServicesManager servicesManager, Gson gson, FeedCacher feedCacher) {
        this.httpClient = okHttpClient;
        this.servicesManager = servicesManager;
        this.gson = gson;
        this.feedCacher = feedCacher;
        this.config = config;
    }

    @Override
    public Observable<GsonExtendedMovie> getExtendedMovie(final Uri uri) {
        return RxOkHttpGsonAdapter.fetch(httpClient, gson, uri, GsonExtendedMovie.class);
    }

    @Override
    public Observable<GsonExtendedShow> getExtendedShow(final Uri uri) {
        return RxOkHttpGsonAdapter.fetch(httpClient, gson, uri, GsonExtendedShow.class);
    }

    @Override
    public Observable<List<GsonBasicVideo>> search(String query) {
        // Uri.Builder encodes the query value, so spaces and symbols in the search text are
        // escaped.
        final Uri uri = Uri.parse(config.getEndpoint()).buildUpon()
                .appendPath("search")
                .appendQueryParameter("query", query)
                .build();

        return RxOkHttpGsonAdapter.fetch(httpClient, gson, uri, GsonCollection.class)
                .map(new Func1<GsonCollection, List<GsonBasicVideo>>() {
                    @Override
                    public List<GsonBasicVideo> call(GsonCollection gsonCollection) {
                        return gsonCollection.elements;
                    }
                });
    }

    @Override
    public Observable<GsonFeeds> getAllFeeds() {
        Uri uri;

        // A cached URI is reused even when the cached feeds have expired, because FeedCacher
        // reports the URI regardless of freshness.
        if (feedCacher.hasCachedUri()) {
            uri = Uri.parse(feedCacher.getCachedUri());
        } else {
            final String ids = servicesManager.getSubscribedIds();
            // With no subscribed services no request is made, and subscribers receive only
            // completion.
            if (ids == null || ids.length() <= 0) {
                return Observable.empty();
            }

            // For ids "a,b" this yields the endpoint plus feeds?services=a,b, with the comma
            // percent-encoded by the builder.
            uri = Uri.parse(config.getEndpoint()).buildUpon()
                    .appendPath("feeds")
                    .appendQueryParameter("services", ids)
                    .build();
        }

        return RxOkHttpGsonAdapter.fetch(httpClient, gson, uri, GsonFeeds.class);
    }

    @Override
    public Observable<List<GsonBasicVideo>> getFeatures(String ingredientIds, Map<String, String> serviceParams) {
        final Uri.Builder uriBuilder = Uri.parse(config.getEndpoint()).buildUpon()
                .appendPath("search")
                .appendPath("features");

        if (ingredientIds != null && ingredientIds.length() > 0) {
            uriBuilder.appendQueryParameter("ingredients", ingredientIds);
        }

        // Copying lets the empty services key be removed without changing the caller's map.
        // serviceParams must be non-null, because putAll would throw otherwise.
        HashMap<String, String> serviceParamsCopy = new HashMap<>();
        serviceParamsCopy.putAll(serviceParams);
        removeEmptyServices(serviceParamsCopy);

        if (!serviceParamsCopy.isEmpty()) {
            // HashMap iteration order decides the order of the appended parameters, so that order
            // is not fixed.
            for (String key : serviceParamsCopy.keySet()) {
                uriBuilder.appendQueryParameter(key, serviceParamsCopy.get(key));
            }
        }

        final Uri uri = uriBuilder.build();

        return RxOkHttpGsonAdapter.fetch(httpClient, gson, uri, GsonCollection.class)
                .map(new Func1<GsonCollection, List<GsonBasicVideo>>() {
                    @Override
                    public List<GsonBasicVideo> call(GsonCollection gsonElements) {
                        return gsonElements.elements;
                    }
                });
    }

    private void removeEmptyServices(Map<String, String> map) {
        if (map.containsKey("services") && map.get("services").equals("")) {
            map.remove("services");
        }
    }


    @Override
    public Observable<GsonSeasons> getSeasons(Uri seasonsUri, Integer from, Integer to) {
        // from is sent as the start parameter and to as the count parameter.
        final Uri uri = seasonsUri.buildUpon()
                .appendPath("seasons")
                .appendQueryParameter("start", String.valueOf(from))
                .appendQueryParameter("count", String.valueOf(to))
                .build();

        return RxOkHttpGsonAdapter.fetch(httpClient, gson, uri, GsonSeasons.class);
    }

    @Override
    public Observable<GsonFeeds.Feed.Card> getCard(Uri cardUri, Map<String, String> serviceIds) {
        // gather the query parameters already inside cardUri
        final HashMap<String, String> joinedParams = new HashMap<>();
        // getQueryParameter returns the first value for a name, so repeated parameters collapse to
        // one entry.
        for (String serviceId : cardUri.getQueryParameterNames()) {
            joinedParams.put(serviceId, cardUri.getQueryParameter(serviceId));
        }

        if (serviceIds != null && !serviceIds.isEmpty()) {
            // Values passed in override same-named parameters already on the card URI.
            joinedParams.putAll(serviceIds);
        }

        // Example: card?services=a&x=1 with serviceIds {services: ""} first becomes services="",
        // then that key is removed, giving card?x=1.
        removeEmptyServices(joinedParams);

        // clearQuery drops the original parameters, so each merged key appears once in the rebuilt
        // URI.
        final Uri.Builder uriBuilder = cardUri.buildUpon().clearQuery();
        Set<String> keys = joinedParams.keySet();
        for (String key : keys) {
            uriBuilder.appendQueryParameter(key, joinedParams.get(key));
        }

        final Uri uri = uriBuilder.build();
        return RxOkHttpGsonAdapter.fetch(httpClient, gson, uri, GsonFeeds.Feed.Card.class);
    }

    @Override
    public Observable<GsonIngredients> getIngredients() {
        GsonIngredients gsonIngredients = GsonIngredients.createFakeIngredients();
        // Emits a locally built value on the io scheduler, so no network call is made.
        return Observable.just(gsonIngredients).subscribeOn(Schedulers.io());
    }
}
