/*
 * Public entry point of the library: each method forwards to the network layer, feeds manager,
 * season cache, services coordinator or profile manager. Most network calls are moved onto the
 * Android main thread with observeOn so subscribers can touch the UI. Service methods read and
 * change the coordinator's stores directly (services, groups, players, actions, installed
 * players), so state changed here is the same state the coordinator's observables report. Season
 * methods fill the season cache from network responses and read from it first.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import com.yahoo.mobile.client.android.guide_core.model.AllChannels;
import com.yahoo.mobile.client.android.guide_core.model.SearchQuery;
import com.yahoo.mobile.client.android.guide_core.model.SingleChannel;
import com.yahoo.mobile.client.android.guide_core.model.Video;
import com.yahoo.mobile.client.android.guide_core.model.VideoResult;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class GuideCore {

    private final Network network;

    private final FeedsManager feedsManager;
    private final SeasonCache seasonCacher;
    private final ServicesCoordinator servicesManager;
    private final ProfileManager profileManager;
    private final VideoPlayerManager videoPlayerManager;
    private final ExperimentController experimentController;
    private final Gson gson;

    /**
     * Each call builds a new injection component from the given context and client and takes its
     * GuideCore.
     */
    public static GuideCore create(Context context, OkHttpClient client) {
        return DaggerInjectCoreComponent.builder()
                .injectCoreModule(new ComponentFactory(context, client))
                .build()
                .guideCore();
    }

    /**
     * Package-private; instances come from create or the component's factory, which pass the
     * arguments in this order.
     */
    GuideCore(Network network,
              FeedsManager feedsManager,
              SeasonCache seasonCacher,
              ServicesCoordinator servicesManager,
              ProfileManager profileManager,
              Gson gson,
              ExperimentController experimentController,
              VideoPlayerManager videoPlayerManager) {
        this.network = network;
        this.feedsManager = feedsManager;
        this.seasonCacher = seasonCacher;
        this.servicesManager = servicesManager;
        this.profileManager = profileManager;
        this.videoPlayerManager = videoPlayerManager;
        this.experimentController = experimentController;
        this.gson = gson;
    }

    Network getNetwork() {
        return network;
    }

    public void purgeCache() {
        feedsManager.purgeCache();
    }

    public Observable<List<GsonBasicVideo>> search(String query) {
        // Delivery moves to the Android main thread; where the request itself runs is up to
        // Network.
        return getNetwork().search(query).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GsonExtendedMovie> getExtendedMovie(Uri uri) {
        return getNetwork().getExtendedMovie(uri).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GsonExtendedShow> getExtendedShow(Uri uri) {
        return getNetwork().getExtendedShow(uri).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<GsonFeeds> getFeedsStub() {
        // Hands out the coordinator's subject as is, with no observeOn, so items arrive on
        // whichever thread the coordinator emits them.
        return servicesManager.feedsSubject;
    }

    public Observable<GsonFeeds.Feed> getFeed(String feedUri) {
        return feedsManager.getFeed(feedUri);
    }

    public Observable<List<android.support.v4.util.Pair<String, Video>>> getClipsForFeed(String feedId) {
        return feedsManager.getClipsForFeed(feedId);
    }

    /**
     * Flattens each response into its seasons, caches every one under uri, then emits how many
     * were cached; a response with 3 seasons emits 3. Unlike the other fetches here, there is no
     * observeOn.
     */
    public Observable<Integer> preloadSeason(final Uri uri, Integer season, Integer maxEpisodes) {
        return getNetwork().getSeasons(uri, season, maxEpisodes).flatMap(new Func1<GsonSeasons, Observable<GsonSeasons.GsonSeason>>() {
            @Override
            public Observable<GsonSeasons.GsonSeason> call(GsonSeasons gsonSeasons) {
                return Observable.from(gsonSeasons.getSeasons());
            }
        }).doOnNext(new Action1<GsonSeasons.GsonSeason>() {
            @Override
            public void call(GsonSeasons.GsonSeason gsonSeason) {
                seasonCacher.addSeason(uri, gsonSeason);
            }
        }).count();

    }

    public Observable<GsonSeasons.GsonSeason> getSeason(final Uri uri, final int seasonNumber) {
        // concat subscribes to the network only after the cache source completes, and first()
        // stops after one season, so a cache hit skips the request. On a miss, one episode per
        // season is asked for, the first season returned is cached and emitted. If both sources
        // end empty, first() reports a NoSuchElementException as an error.
        return Observable.concat(Observable.create(new SeasonCacheOnSubscribe(seasonCacher, uri, seasonNumber)), getNetwork().getSeasons(uri, seasonNumber, 1).flatMap(new Func1<GsonSeasons, Observable<GsonSeasons.GsonSeason>>() {
            @Override
            public Observable<GsonSeasons.GsonSeason> call(GsonSeasons gsonSeasons) {
                return Observable.from(gsonSeasons.getSeasons());
            }
        }).take(1).doOnNext(new Action1<GsonSeasons.GsonSeason>() {
            @Override
            public void call(GsonSeasons.GsonSeason gsonSeason) {
                seasonCacher.addSeason(uri, gsonSeason);
            }
        })).first().observeOn(AndroidSchedulers.mainThread());
    }


    public void expireCache() {
        feedsManager.expireCache();
    }

    public Observable<GsonFeeds.Feed.Card> getCollection(Uri uri, Map<String, String> params) {
        return getNetwork().getCard(uri, params).observeOn(AndroidSchedulers.mainThread());
    }

    /*
       Assets
    */

    public Observable<GsonIngredients> getIngredients() {
        return getNetwork().getIngredients().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<GsonBasicVideo>> getFeatures(String campaignId, Map<String, String> params) {
        return getNetwork().getFeatures(campaignId, params).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SearchQuery> getClips(String clipsUri) {
        return getNetwork().getClipsFor(clipsUri).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AllChannels> getYahooFeed(String uri) {
        return getNetwork().getAllChannels(uri).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SingleChannel> getYahooCard(String channelId) {
        return getNetwork().getChannel(channelId).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<VideoResult> getYahooVideo(String videoId) {
        return getNetwork().getVideo(videoId).observeOn(AndroidSchedulers.mainThread());
    }
    /*
        Service Manager
    */

    public Boolean hasNoActiveServices() {
        // True when the enabled service list holds no entries.
        return servicesManager.serviceStore.enabledServices.isEmpty();
    }

    public boolean hasNewService() {
        return servicesManager.subscriptionTracker.needsPrompt;
    }

    public void expireNewServiceNotification() {
        // Clears the prompt flag both on the field and through setNeedsPrompt, so hasNewService
        // reads false right away.
        servicesManager.subscriptionTracker.needsPrompt = false;
        servicesManager.subscriptionTracker.setNeedsPrompt(false);
    }

    public String getEnabledServiceCodesCsv() {
        return servicesManager.serviceStore.notificationCodes;
    }

    public String getEnabledServicesCsv() {
        return servicesManager.serviceStore.serviceIdsCsv;
    }


    public String getInstalledServicesCsv() {
        // Sorts a copy, leaving installedIds in its own order; ["b","a","c"] gives "a,b,c" and an
        // empty list gives "".
        List<String> ids = servicesManager.subscriptionTracker.installedIds;
        String[] sorted = ids.toArray(new String[ids.size()]);
        Arrays.sort(sorted);
        String csv = "";
        int ii = 0;
        for (String id : sorted) {
            if (ii > 0) {
                csv += ",";
            }
            csv += id;
            ii++;
        }
        return csv;
    }

    public String getLogoForService(String id) {
        ServicesCoordinator servicesManager = this.servicesManager;
        String sId;
        String license = null;
        // An id such as "abc:rental" is split into service "abc" and license "rental"; parts after
        // a second colon are ignored. Without a colon the license stays null and getIcon is asked
        // with null.
        if (id.contains(":")) {
            String[] sIdParts = id.split(":");
            sId = sIdParts[0];
            license = sIdParts[1];
        } else {
            sId = id;
        }
        GsonService service = servicesManager.serviceStore.findService(sId);
        // An unknown service gives null rather than a default image.
        return service != null ? service.getIcon(license) : null;
    }

    public Observable<GroupedServices> getGroupedServices() {
        return servicesManager.groupStore.servicesByGroup();
    }

    public List<GsonService> getEnabledServices() {
        return servicesManager.serviceStore.enabledServices;
    }

    public Observable<GsonPlayer> getInstalledPlayersByService(Observable<String> serviceId) {
        return servicesManager.subscribedPlayers(serviceId);
    }

    /**
     * Linear scan returning the first player whose id matches; a null or unknown id gives null.
     */
    public GsonPlayer getPlayer(String playerId) {
        if (playerId != null) {
            for (GsonPlayer player : servicesManager.playerStore.players) {
                if (playerId.equals(player.getId())) {
                    return player;
                }
            }
        }
        return null;
    }

    public boolean hasPlayerInstalled(GsonExtendedMovie.Player player) {
        // Compares the player's id with the ids recorded as installed by newInstallation and
        // packageRemoved.
        return servicesManager.subscriptionTracker.installedIds.contains(player.getPlayerId());
    }

    public Observable<Boolean> hasEnabledServicesChanged() {
        return servicesManager.serviceStore.stateSubject;
    }

    public void setServiceEnabled(String id, boolean enabled) {
        servicesManager.serviceStore.setServiceEnabled(id, enabled);
    }

    /**
     * Acts only when the intent carries a package name that maps to a known player not yet
     * recorded. It then enables that player's service, records the id, raises the new-service
     * prompt and saves the ids; the contains check keeps a repeated broadcast from prompting
     * again.
     */
    public void newInstallation(Intent intent) {
        InstalledPlayerTracker tracker = servicesManager.subscriptionTracker;
        if (InstalledPlayerTracker.hasPackageData(intent)) {
            GsonPlayer player = tracker.players.findPlayerByAppPackage(InstalledPlayerTracker.getPackageName(intent));
            if (player != null) {
                String id = player.getId();
                if (!tracker.installedIds.contains(id)) {
                    tracker.enableServiceForPlayer(player);
                    tracker.installedIds.add(id);
                    tracker.setNeedsPrompt(true);
                    tracker.saveInstalledIds();
                }
            }
        }
    }

    /**
     * Mirror of newInstallation that only forgets the id and saves; it leaves enabled services and
     * the prompt flag unchanged.
     */
    public void packageRemoved(Intent intent) {
        InstalledPlayerTracker tracker = servicesManager.subscriptionTracker;
        if (InstalledPlayerTracker.hasPackageData(intent)) {
            GsonPlayer player = tracker.players.findPlayerByAppPackage(InstalledPlayerTracker.getPackageName(intent));
            if (player != null) {
                String id = player.getId();
                if (tracker.installedIds.contains(id)) {
                    tracker.installedIds.remove(id);
                    tracker.saveInstalledIds();
                }
            }
        }
    }

    public Observable<Boolean> hasServicesChanged() {
        return servicesManager.getServicesChanged();
    }

    public String getEndpointUri(String key) {
        // Looks key up in the action store's entries; what an absent key returns depends on that
        // store.
        return servicesManager.actionStore.entries.get(key);
    }

    /*
        Profile Manager
    */

    public Observable<GsonBasicVideo> getWatchlistMovies(String guid) {
        return profileManager.getMovies(guid);
    }

    public Observable<GsonBasicVideo> getWatchlistShows(String guid) {
        return profileManager.getShows(guid);
    }

    public Observable<Boolean> updateBCookie(String guid, String bCookie) {
        return profileManager.updateBCookie(guid, bCookie);
    }

    public ProfileManager.Transaction startProfileTransaction(String guid) {
        return profileManager.startTransaction(guid);
    }

    public Observable<Boolean> toggleInWatchlist(String guid, GsonExtendedMovie movie) {
        return profileManager.toggleInWatchlist(guid, movie);
    }

    public Observable<GsonBasicVideo> findInWatchlist(String guid, String tmsId, String type) {
        return profileManager.findInWatchlist(guid, tmsId, type);
    }

    public Observable<GsonProfile> getProfile(String guid) {
        return profileManager.getProfile(guid);
    }

    public Gson getGson() {
        return gson;
    }

    public void enableTopServicesOnFirstLaunch() {
        // The pending flag is set first so it is already true when loadTopServices runs.
        servicesManager.groupStore.topPending = true;
        servicesManager.groupStore.loadTopServices();
    }

    public void postEnabledServices(String d2AuthGuid) {
        // Builds a body of the form {"services":["id1","id2"]} from the enabled services, in list
        // order.
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        for (GsonService service : servicesManager.serviceStore.enabledServices) {
            array.add(new JsonPrimitive(service.getId()));
        }
        object.add("services", array);
        // Subscribes with an empty subscriber, so the post starts at once and nothing here reacts
        // to its result or error.
        servicesManager.clipStore.postUserServices(d2AuthGuid, object.toString()).subscribe(RxUtils.getEmptySubscriber());
    }

    public ExperimentController getExperimentController() {
        return experimentController;
    }

    public VideoPlayerManager getVideoPlayerManager() {
        return videoPlayerManager;
    }
}
