package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Holds the available services and the subset the user subscribed to. Subscribed ids are kept on
 * disk as a string set, and the comma-joined id and notification-code strings are rebuilt whenever
 * that subset changes.
 */
class ServiceProvider {
    /**
     * SharedPreference Key used to save/load the subscription set to disk.
     */
    private static final String storageKey = ServiceProvider.class.getName() + "_KEY_SET";

    /**
     * List of available Services.
     */
    private List<GsonService> services;

    /**
     * List of subscribed Services.
     */
    private List<GsonService> subscribedServices;

    /**
     * Cached String of ids, separated by comma.
     */
    private String subscribedIds = null;

    /**
     * Cached String of notification codes, separated by comma.
     */
    private String notificationCodes = null;

    /**
     * An Observable which we use anytime we update the subscription set.
     */
    private Subject<Boolean, Boolean> subscriptionChanges;

    /**
     * Android Preferences used to store subscription set on disk.
     */
    private final SharedPreferences preferences;

    ServiceProvider(SharedPreferences preferences) {
        this.preferences = preferences;
        this.services = new ArrayList<>();
        this.subscribedServices = new ArrayList<>();
        // The serialized wrapper delivers onNext calls from different threads one at a time. A
        // PublishSubject replays nothing, so subscribers only see changes made after they
        // subscribe.
        this.subscriptionChanges = new SerializedSubject<>(PublishSubject.<Boolean>create());
    }

    /**
     * The given elements are copied into this provider's own list, then the subscribed subset is
     * rebuilt from disk.
     */
    void setServices(List<GsonService> services) {
        this.services.clear();
        this.services.addAll(services);
        refreshSubscriptions();
    }

    /**
     * A service counts only if it is marked as a subscription and its id is in the stored set.
     * Stored ids with no matching service are skipped. The result follows the order of the
     * services list, not of the stored set.
     */
    private void refreshSubscriptions() {
        subscribedServices.clear();
        // Before anything has been saved this gives an empty set, so there are no subscriptions
        // and both cached strings become "".
        Set<String> subscriptionSet = preferences.getStringSet(storageKey, Collections.<String>emptySet());
        List<String> notificationCodes = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (GsonService service : services) {
            if (service.isSubscription() && subscriptionSet.contains(service.getId())) {
                subscribedServices.add(service);
                // Every id gets a leading comma that is cut off below, so ids "a" and "b" give
                // ",a,b" and then "a,b".
                builder.append(",").append(service.getId());
                if (service.hasNotifications()) notificationCodes.add(service.getCode());
            }
        }
        if (builder.length() > 0) {
            this.subscribedIds = builder.substring(1);
        } else {
            this.subscribedIds = builder.toString();
        }
        updateNotificationCodes(notificationCodes);
    }

    /**
     * Codes are sorted first, so the string does not depend on service order: ["z","b"] gives
     * "b,z". The caller's list is sorted in place. An empty list gives "".
     */
    private void updateNotificationCodes(final List<String> list) {
        final StringBuilder notificationBuilder = new StringBuilder();
        if (!list.isEmpty()) {
            Collections.sort(list);
            for (final String notificationCode : list) {
                notificationBuilder.append(",").append(notificationCode);
            }
            this.notificationCodes = notificationBuilder.substring(1);
        } else {
            this.notificationCodes = notificationBuilder.toString();
        }
    }

    /**
     * Returns an Observable containing all the available Services.
     *
     * @return an Observable&lt;GsonService>
     */
    Observable<GsonService> getServices() {
        return Observable.from(services);
    }

    String getNotificationCodes() {
        return notificationCodes;
    }

    String getSubscribedIds() {
        return subscribedIds;
    }

    /**
     * Attempts to fetch a specific Service instance. If no service matches the given partId
     * safely returns an empty Observable instead.
     *
     * @param partId the Id of the service to lookup.
     * @return an Observable&lt;GsonService>
     */
    Observable<GsonService> getService(String partId) {
        // make sure we're not trying to use a full id, which contains the service id and service code
        final String id = partId.contains(":") ? partId.substring(0, partId.indexOf(":")) : partId;
        // Any ":serviceCode" suffix is dropped first, so "12:abc" is looked up as "12". take(1)
        // keeps only the first match. An unknown id completes without emitting.
        return getServices().filter(new Func1<GsonService, Boolean>() {
            @Override
            public Boolean call(GsonService service) {
                return id.equals(service.getId());
            }
        }).take(1);
    }

    /**
     * Either subscribes or unsubscribes to the service which matches the given partId.
     *
     * @param partId       the Id of the Service to affect.
     * @param isSubscribed whether subscribe or unsubscribe.
     */
    void setSubscribed(String partId, boolean isSubscribed) {
        // A null id is ignored. Ids must match exactly here; a "serviceId:serviceCode" value finds
        // no service.
        if (partId == null) {
            return;
        }
        GsonService service = null;
        for (GsonService value : services) {
            if (partId.equals(value.getId())) {
                service = value;
                break;
            }
        }
        if (service == null) {
            return;
        }
        if (isSubscribed) {
            // These checks mean nothing is saved and no change event is sent when the state would
            // not change.
            if (!subscribedServices.contains(service)) {
                subscribe(service);
            }
        } else {
            if (subscribedServices.contains(service)) {
                unsubscribe(service);
            }
        }
    }

    private void unsubscribe(GsonService service) {
        subscribedServices.remove(service);
        publishChanges();
    }

    private void subscribe(GsonService service) {
        subscribedServices.add(service);
        publishChanges();
    }

    /**
     * Saving comes before onNext, so listeners that read getSubscribedIds or getNotificationCodes
     * already see the new strings.
     */
    private void publishChanges() {
        saveSubscriptions();
        subscriptionChanges.onNext(true);
    }

    /**
     * The cached strings follow subscription order here, not service order. On disk the ids go
     * into a HashSet, which keeps no order and drops duplicates.
     */
    private void saveSubscriptions() {
        final int total = subscribedServices.size();
        final String[] updatedSubscriptions = new String[total];
        final StringBuilder idBuilder = new StringBuilder();
        final List<String> notificationCodes = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            // precaching of ids; this allows us to avoid looping later.
            final GsonService value = subscribedServices.get(i);
            final String id = value.getId();
            updatedSubscriptions[i] = id;
            if (i != 0) {
                idBuilder.append(",");
            }
            idBuilder.append(id);
            if (value.hasNotifications()) {
                notificationCodes.add(value.getCode());
            }
        }

        this.subscribedIds = idBuilder.toString();
        updateNotificationCodes(notificationCodes);
        // A new set is written rather than one read from preferences. apply() writes in the
        // background, while the in-memory state is already updated.
        preferences.edit().putStringSet(ServiceProvider.storageKey, new HashSet<String>(Arrays.asList(updatedSubscriptions))).apply();
    }

    /**
     * Returns an Observable of all the Services the user is currently subscribed to.
     *
     * @return an Observable&lt;GsonService>
     */
    public Observable<GsonService> getSubscribedServices() {
        return Observable.from(subscribedServices);
    }

    /**
     * An Observable which emits an event every time the user's subscription table has changed.
     * This is either by adding to the table after a subscription, or removing from the table after
     * an unsubscription.
     *
     * @return an Observable
     */
    public Observable<Boolean> getSubscriptionChanges() {
        return subscriptionChanges;
    }

    /**
     * Checks if the specified service id exists and returns the corresponding result
     *
     * @param partId the id of the service to check for.
     *
     * @return true if the service exists, otherwise false.
     */
    public boolean hasService(final String partId) {
        // The ":serviceCode" suffix is stripped in the same way as in getService.
        final String id = partId.contains(":") ? partId.substring(0, partId.indexOf(":")) : partId;
        for (final GsonService service : services) {
            if (service.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
