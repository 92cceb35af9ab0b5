/*
 * Describes one service: ids, name, uri, a default icon, icons per license, the licenses it offers
 * and a notifications flag. The license checks and getIcon read these fields, and create builds an
 * instance from flat values, splitting a comma-separated license string into the list.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GsonService {

    private String id;
    private String code;
    private String name;
    private String uri;
    private String icon;
    private List<String> licenses;
    private Map<String, String> license_icons;
    private boolean notifications;

    public boolean hasNotifications() {
        return notifications;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Prefers the license-specific icon and falls back to the default; with license_icons
     * {"rental": "r.png"}, "rental" gives "r.png" while "purchase" gives icon.
     */
    public String getIcon(String license) {
        return this.license_icons != null && this.license_icons.containsKey(license) ?
                this.license_icons.get(license) : this.icon;
    }

    /**
     * Matches whole entries exactly; create does not trim, so "subscription, rental" yields "
     * rental", which isRental does not match.
     */
    public boolean isSubscription() {
        return licenses.contains("subscription");
    }

    public boolean isRental() {
        return licenses.contains("rental");
    }

    public boolean isPurchase() {
        return licenses.contains("purchase");
    }


    static GsonService create(String id,
                              String code,
                              String name,
                              String uri,
                              String icon,
                              String licenses,
                              boolean notifications) {
        GsonService service = new GsonService();
        service.id = id;
        service.name = name;
        service.uri = uri;
        service.icon = icon;
        service.code = code;
        service.notifications = notifications;

        // Null or empty input gives an empty list; "subscription,rental" gives two entries, held
        // in a fixed-size list from Arrays.asList.
        if (licenses != null && licenses.length() > 0) {
            service.licenses = Arrays.asList(licenses.split(","));
        } else {
            service.licenses = Collections.emptyList();
        }

        return service;
    }
}
