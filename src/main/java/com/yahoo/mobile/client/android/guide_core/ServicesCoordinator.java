package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;

/**
 * <p/> The coordinator that loads services info, updates cache system and updates stores
 */
final class ServicesCoordinator {

	final ServiceManager serviceStore;
	final PlayerRegistry playerStore;
	final EndpointsCache actionStore;

	final Context context;
	final ServicesCache servicesCache;
	final InstalledPlayerTracker subscriptionTracker;
	final ServiceGroups groupStore;
	final OkHttpNetwork clipStore;

	final Observable<GsonServicesPlayers> remoteServices;

	SharedPreferences sharedPreferences;

	/**
	 * Emits when the stores have been filled
	 */
	final BehaviorSubject<Boolean> loadedSubject = BehaviorSubject.create();
	/**
	 * A ReplaySubject, so subscribers that arrive after the feeds were emitted still receive them.
	 */
	ReplaySubject<GsonFeeds> feedsSubject = ReplaySubject.create();
	private final AssetJsonLoader servicesLoader;

	/* package */
	ServicesCoordinator(ServiceManager serviceStore, PlayerRegistry playerStore,
	                    EndpointsCache actionStore,
	                    AssetJsonLoader servicesLoader, Context applicationContext,
	                    ServicesCache servicesCache, InstalledPlayerTracker subscriptionTracker,
	                    ServiceGroups serviceGroups, OkHttpNetwork clipCache) {
		this.serviceStore = serviceStore;
		this.playerStore = playerStore;
		this.actionStore = actionStore;
		this.servicesLoader = servicesLoader;

		this.context = applicationContext;
		this.servicesCache = servicesCache;
		this.subscriptionTracker = subscriptionTracker;
		this.groupStore = serviceGroups;
		this.clipStore = clipCache;

		// Reads the bundled services.json. cache() makes the asset read happen once and replays
		// that result to every later subscriber, including the fallback in applyServices and the
		// comparison in ServicesCoordinator$7.
		remoteServices = Observable.create(new Observable.OnSubscribe<GsonServicesPlayers>() {
            @Override
            public final void call(Subscriber<? super GsonServicesPlayers> subscriber) {
                GsonServicesPlayers servicesList = AssetJsonLoader.fromAssets(context, "services.json", GsonServicesPlayers.class);

                subscriber.onNext(servicesList);
                subscriber.onCompleted();
            }
        }).cache();

		// Prefer the cached services, fall back to the bundled services.json asset
		servicesCache.get().switchIfEmpty(remoteServices).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                GsonServicesPlayers servicesList = (GsonServicesPlayers) o;
                // Saved before applying, so a list read from the asset becomes the cached list on
                // the next start.
                servicesCache.save(servicesList);
                applyServices(servicesList);
            }
        });

	}

	/**
	 * Fills the stores from the given services list and emits once actions and feeds are known
	 */
	void applyServices(GsonServicesPlayers servicesList) {
		// The services are replaced wholesale. The subscribed set is then rebuilt from the stored
		// ids, so a stored id with no match in the new list drops out.
		serviceStore.services.clear();
		serviceStore.services.addAll(servicesList.services);
		serviceStore.enabledServices.clear();
		// A missing key gives an empty set: nothing is subscribed and the first-service fallback
		// below applies.
		Set<String> subscribedIds = serviceStore.preferences.getStringSet(ServiceManager.KEY_SET, Collections.<String>emptySet());
		List<String> notificationCodes = new ArrayList<>();
		StringBuilder builder = new StringBuilder();
		for (GsonService service : serviceStore.services) {
			// Only services marked as subscriptions count, and notification codes are collected
			// only from subscribed services.
			if (service.isSubscription() && subscribedIds.contains(service.getId())) {
				serviceStore.enabledServices.add(service);
				builder.append(",").append(service.getId());
				if (service.hasNotifications()) {
					notificationCodes.add(service.getCode());
				}
			}
		}
		// Comma-separated ids of the subscribed services
		if (builder.length() > 0) {
			// Every id was appended with a leading comma, so the first character is dropped. For
			// example ",a,b" becomes "a,b"; with no ids the result is "".
			serviceStore.serviceIdsCsv = builder.substring(1);
		} else {
			serviceStore.serviceIdsCsv = builder.toString();
		}
		serviceStore.updateNotificationCodes(notificationCodes);

		playerStore.setPlayers(servicesList.players);
		groupStore.setGroups(servicesList.groups);
		// Must run after setGroups, since the tracker loads from the groups just set.
		subscriptionTracker.load(groupStore);

		// Fall back to the first service when none is subscribed
		if (!serviceStore.services.isEmpty() && serviceStore.enabledServices.isEmpty()) {
			// Runs only after subscribedServices has been rebuilt. An empty services list
			// subscribes nothing.
			serviceStore.enableService(serviceStore.services.get(0));
		}

		final Map<String, String> actions;
		final GsonFeeds feeds;

		// Only when both actions and feeds are present do the stores complete at once. Otherwise
		// the bundled asset supplies whichever is missing, and loadedSubject emits later.
		if (servicesList.actions != null && servicesList.feeds != null) {
			actions = servicesList.actions;
			feeds = servicesList.feeds;

			actionStore.replaceAll(actions);
			emitFeeds(feeds);
			loadedSubject.onNext(true);

			// When no actions or no feeds are present
		} else {
			remoteServices.subscribe(new ServicesCoordinator$2(this, servicesList));
		}
	}

	/**
	 * Asks the guide API for the services list and applies it when its uri differs from the
	 * bundled list's (ServicesCoordinator$7). Emits whether it was applied.
	 */
	@SuppressWarnings("unchecked")
	final Observable<Boolean> getServicesChanged() {
		return Observable.zip(remoteServices, clipStore.getServicesConfig(), new ServicesCoordinator$7(this));
	}

	/**
	 * The installed players of the given service ids; an id's ":code" part is ignored.
	 */
	@SuppressWarnings("unchecked")
	final Observable<GsonPlayer> subscribedPlayers(Observable<String> serviceIds) {
		return serviceIds.map(new ServicesCoordinator$6(this)).flatMap(new ServicesCoordinator$5(this))
				.filter(new ServicesCoordinator$4(this));
	}

	final void emitFeeds(GsonFeeds feeds) {
		// The subject completes after the first feeds, so later applyServices calls never change
		// the feeds seen by subscribers.
		if (!feedsSubject.hasCompleted()) {
			feedsSubject.onNext(feeds);
			feedsSubject.onCompleted();
		}
	}


}
