/*
 * Tracks which known players have their app package installed, as an in-memory list of player ids
 * mirrored into SharedPreferences, plus a persisted flag asking for a prompt. refresh fills the
 * list from the saved set, or scans the package manager after a service JSON version bump or when
 * nothing was saved. Package add and remove broadcasts update the list, and a newly installed
 * player also gets its service subscribed. A service counts as installed when any matching player
 * is.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Saves installation status of Players.
 * Uses the app package configured for each {@link GsonPlayer}.
 *
 */
/* package */ class InstallationManager {

    static final String KEY_SET = InstallationManager.class.getName() + "_KEY_SET";
    static final String KEY_NEEDS_PROMPT = InstallationManager.class.getName() + "_KEY_NEEDS_PROMPT";

    private final SharedPreferences prefs;
    private final PlayerProvider playerProvider;
    private final PackageManager packageManager;
    private final ServiceProvider serviceProvider;
    private final ServiceJsonVersioner versioner;
    private final List<String> installedIds = new ArrayList<>();
    private boolean needsPrompt = false;

    InstallationManager(SharedPreferences prefs, PlayerProvider playerProvider, PackageManager packageManager, ServiceProvider serviceProvider, ServiceJsonVersioner versioneer) {
        this.prefs = prefs;
        this.playerProvider = playerProvider;
        this.packageManager = packageManager;
        this.serviceProvider = serviceProvider;
        this.versioner = versioneer;

        // Only the prompt flag is restored here; the installed ids stay empty until refresh runs.
        needsPrompt = loadNeedsPrompt();
    }

    void refresh(GroupProvider groupProvider) {
        // After a version bump the saved ids may not match the new player list, so they are
        // rebuilt from the device.
        if (versioner.wasUpgraded()) {
            scanInstalledPlayers(groupProvider);
        } else {
            loadInstalledIds(groupProvider);
        }
    }

    private boolean loadNeedsPrompt() {
        return prefs.getBoolean(KEY_NEEDS_PROMPT, false);
    }

    private void loadInstalledIds(GroupProvider groupProvider) {
        final Set<String> installedIds = prefs.getStringSet(KEY_SET, null);

        // A missing set means nothing was saved yet, so the device is scanned instead.
        if (installedIds == null) {
            scanInstalledPlayers(groupProvider);
        } else {
            for (String id : installedIds) {
                this.installedIds.add(id);
            }
        }
    }

    private void scanInstalledPlayers(GroupProvider groupProvider) {
        final List<GsonPlayer> installedPlayers = playerProvider.getPlayers();
        for (GsonPlayer gsonPlayer : installedPlayers) {
            final String packageName = gsonPlayer.getAppPackage();
            final boolean installedPackage = isPackageInstalled(packageName);

            if (installedPackage) {
                installedIds.add(gsonPlayer.getId());
                // Subscribing is limited to services that some group lists, so installed players
                // of unlisted services are recorded but not subscribed.
                if (groupProvider.hasService(gsonPlayer.getServiceId())) {
                    enableService(gsonPlayer);
                }
            }
        }
        // Saving even when nothing was found stores an empty set, so later refreshes without an
        // upgrade load it instead of scanning again.
        saveInstalledIds();
    }

    public void onPackageAdded(Intent intent) {
        if (!hasPackageData(intent)) {
            return;
        }

        final GsonPlayer player = playerProvider.findPlayerByPackage(getPackageName(intent));
        if (player != null) {
            final String playerId = player.getId();
            // Repeated add broadcasts for a player already recorded change nothing, so the prompt
            // is raised only once per new install.
            final boolean isNew = !installedIds.contains(playerId);
            if (isNew) {
                enableService(player);
                installedIds.add(playerId);
                setNeedsPrompt(true);

                saveInstalledIds();
            }
        }
    }

    private void enableService(GsonPlayer player) {
        serviceProvider.setSubscribed(player.getServiceId(), true);
    }

    private void setNeedsPrompt(boolean needsPrompt) {
        this.needsPrompt = needsPrompt;

        // save
        prefs.edit().putBoolean(KEY_NEEDS_PROMPT, needsPrompt).apply();
    }

    private String getPackageName(Intent intent) {
        // Package broadcasts carry data such as package:name, and the scheme-specific part is the
        // package name.
        return intent.getData().getSchemeSpecificPart();
    }

    private boolean hasPackageData(Intent intent) {
        return intent != null
                && intent.getData() != null
                && getPackageName(intent) != null;
    }

    public void onPackageRemoved(Intent intent) {
        if (!hasPackageData(intent)) {
            return;
        }
        final GsonPlayer player = playerProvider.findPlayerByPackage(getPackageName(intent));
        if (player != null) {
            final String playerId = player.getId();
            final boolean wasInstalled = installedIds.contains(playerId);
            // Removal only drops the id from the list; the service subscription set on install is
            // left unchanged.
            if (wasInstalled) {
                installedIds.remove(playerId);
                saveInstalledIds();
            }
        }
    }

    void clearNeedsPrompt() {
        needsPrompt = false;
        setNeedsPrompt(false);
    }

    Observable<String> observeInstalledIds() {
        return Observable.from(installedIds);
    }

    boolean needsPrompt() {
        return needsPrompt;
    }

    private void saveInstalledIds() {
        // The list is copied into a HashSet, so duplicates collapse and order is lost; apply
        // writes asynchronously.
        prefs.edit().putStringSet(KEY_SET, new HashSet<>(installedIds)).apply();
    }

    private boolean isPackageInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not on the device,
            // and that is the only signal used here.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    boolean isPlayerInstalled(GsonExtendedMovie.Player gsonPlayer) {
        return installedIds.contains(gsonPlayer.getPlayerId());
    }

    public boolean isPlayerInstalled(GsonPlayer player) {
        return installedIds.contains(player.getId());
    }

    boolean isServiceInstalled(GsonService gsonService) {
        final String serviceId = gsonService.getId();
        // remove the section after the ':', including the ':'
        // abcd: -> abcd
        // abcd:efg -> abcd
        // abcd:efg:hij -> abcd
        final String filteredId = serviceId.contains(":") ? serviceId.substring(0, serviceId.indexOf(":")) : serviceId;
        // findPlayersByServiceId matches by substring, so players whose service id contains the
        // prefix also count.
        final List<GsonPlayer> players = playerProvider.findPlayersByServiceId(filteredId);

        boolean isInstalled = false;

        for (GsonPlayer player : players) {
            if (isPlayerInstalled(player)) {
                isInstalled = true;
                break;
            }
        }

        return isInstalled;
    }

}
