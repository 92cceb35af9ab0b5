/*
 * Keeps the known services and the enabled subset. Each real change to the subset rebuilds a
 * comma-separated id string and a sorted notification-code string, stores the enabled ids in
 * SharedPreferences, and pushes true on stateSubject. setServiceEnabled matches ids exactly and
 * persists only when the subset actually changes, while findService and hasService match only the
 * part of an id before a colon.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

class ServiceManager {

    static final String KEY_SET = ServiceManager.class.getName() + "_" + "KEY_SET";

    List<GsonService> services;
    List<GsonService> enabledServices;
    /**
     * Serialized, so onNext calls made by persist from different threads reach subscribers one at
     * a time.
     */
    Subject<Boolean, Boolean> stateSubject;
    String serviceIdsCsv = null;
    String notificationCodes = null;

    final SharedPreferences preferences;

    ServiceManager(SharedPreferences preferences) {
        this.preferences = preferences;
        services = new ArrayList<GsonService>();
        enabledServices = new ArrayList<GsonService>();
        stateSubject = new SerializedSubject<Boolean, Boolean>(PublishSubject.<Boolean>create());
    }

    /**
     * codes is sorted in place, so the caller's list is reordered. Example: [b, a] gives a,b, and
     * an empty list gives the empty string.
     */
    final void updateNotificationCodes(List<String> codes) {
        StringBuilder codeBuilder = new StringBuilder();
        if (!codes.isEmpty()) {
            Collections.sort(codes);
            for (String code : codes) {
                codeBuilder.append(",").append(code);
            }
            notificationCodes = codeBuilder.substring(1); // Get rid of the extra comma.
        } else {
            notificationCodes = codeBuilder.toString();
        }
    }

    final GsonService findService(String id) {
        // Example: tv1:hd is looked up as tv1; a null id throws.
        if (id.contains(":")) {
            int index = id.indexOf(":");
            id = id.substring(0, index);
        }

        for (GsonService gsonService : services) {
            if (id.equals(gsonService.getId())) {
                return gsonService;
            }
        }

        return null;
    }

    final void setServiceEnabled(String serviceId, boolean enabled) {
        GsonService foundService = null;
        // A null or unknown id is ignored. Enabling a service that is already enabled, or
        // disabling one that is not, neither persists nor notifies.
        if (serviceId != null) {

            for (int i = 0, nServices = services.size(); i < nServices; ++i) {
                GsonService gsonService = services.get(i);
                if (serviceId.equals(gsonService.getId())) {
                    foundService = gsonService;
                    break;
                }
            }

            if (foundService != null) {
                if (enabled) {
                    if (!enabledServices.contains(foundService)) {
                        enableService(foundService);
                    }
                } else if (enabledServices.contains(foundService)) {
                    enabledServices.remove(foundService);
                    persist();
                }
            }
        }
    }

    final void enableService(GsonService service) {
        enabledServices.add(service);
        persist();
    }

    private void persist() {
        // serviceIdsCsv follows the order in which services were enabled, so the same set enabled
        // in another order gives a different string. The stored set and the sorted codes do not
        // depend on that order.
        final int sz = enabledServices.size();
        String[] ids = new String[sz];
        StringBuilder csvBuilder = new StringBuilder();
        List<String> notificationCodes = new ArrayList<String>(sz);
        for (int i = 0; i < sz; ++i) {
            GsonService gsonService = enabledServices.get(i);
            String id = gsonService.getId();
            ids[i] = id;
            if (i != 0) {
                csvBuilder.append(",");
            }
            csvBuilder.append(id);

            // Only services with notifications add a code, so notificationCodes can hold fewer
            // entries than serviceIdsCsv.
            if (gsonService.hasNotifications()) {
                String notificationCode = gsonService.getCode();
                notificationCodes.add(notificationCode);
            }
        }
        serviceIdsCsv = csvBuilder.toString();
        updateNotificationCodes(notificationCodes);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(KEY_SET, new HashSet<String>(Arrays.asList(ids)));
        editor.apply();

        // Subscribers are told of each persisted change right after the preferences write is
        // queued.
        stateSubject.onNext(true);
    }

    public final boolean hasService(String serviceId) {
        // Same colon handling as findService; this reports whether a service is known, not whether
        // it is enabled.
        if (serviceId.contains(":")) {
            int index = serviceId.indexOf(":");
            serviceId = serviceId.substring(0, index);
        }

        for (GsonService gsonService : services) {
            if (gsonService.getId().equals(serviceId)) {
                return true;
            }
        }

        return false;
    }
}
