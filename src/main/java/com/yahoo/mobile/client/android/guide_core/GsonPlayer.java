/*
 * Describes a player app: its id, name, icon, owning service, and the Android package and fallback
 * url used to reach it. getIcon picks a license-specific icon when one exists. The has checks
 * guard the platform getters, which read the nested platforms tree without null checks. create
 * builds a player in code and always fills that tree.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.support.annotation.Nullable;

import java.util.Map;

public class GsonPlayer {
    private String id;
    private String name;
    private String icon;
    @Nullable
    private Map<String, String> license_icons;
    private String service;
    private boolean app_only;
    private Platform platforms;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon(@Nullable String license) {
        // Example: with license_icons holding an entry for "rent", getIcon("rent") returns that
        // entry while getIcon("buy") falls back to icon; a null map always gives icon.
        if(license_icons != null && license_icons.containsKey(license)) {
            return license_icons.get(license);
        } else {
            return icon;
        }
    }

    public String getServiceId() {
        return service;
    }

    public String getAppPackage() {
        // Throws NullPointerException if platforms or its android part is missing; call
        // hasAppPackage first, and hasFallbackUrl before getFallbackUrl.
        return platforms.android.app_package;
    }

    public String getFallbackUrl() {
        return platforms.android.fallback_url;
    }

    public boolean isAppOnly() {
        return app_only;
    }

    public boolean hasAppPackage() {
        return platforms != null && platforms.android != null && platforms.android.app_package != null;
    }

    public boolean hasFallbackUrl() {
        return platforms != null && platforms.android != null && platforms.android.fallback_url != null;
    }

    private static class Platform {
        private Android android;

        private static class Android {
            private String app_package;
            private String fallback_url;
        }
    }

    @Override
    public String toString() {
        // Leaves out license_icons, and platforms prints in Object's default class-and-hash form
        // because Platform has no toString.
        return "GsonPlayer{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", service=" + service +
                ", app_only=" + app_only +
                ", platforms=" + platforms +
                '}';
    }

    static GsonPlayer create(String id, String name, String icon, String serviceId, String appPackage, String fallbackUrl, boolean appOnly, @Nullable Map<String, String> licenseIcons) {
        GsonPlayer player = new GsonPlayer();
        player.id = id;
        player.name = name;
        player.icon = icon;
        player.service = serviceId;
        player.app_only = appOnly;
        player.license_icons = licenseIcons;
        // Because create always builds platforms and its android part, hasAppPackage and
        // hasFallbackUrl on such a player depend only on whether the given strings were null.
        player.platforms = new Platform();
        player.platforms.android = new Platform.Android();
        player.platforms.android.app_package = appPackage;
        player.platforms.android.fallback_url = fallbackUrl;
        return player;
    }
}
