/*
 * Tracks which known players have their app package installed, keeping their ids in memory and in
 * SharedPreferences. When no stored set exists, or after a version upgrade, load scans the package
 * manager. During that scan it also enables the service of each installed player whose service id
 * appears in a service group. Otherwise load reuses the stored ids. A separate prompt flag is
 * restored at construction and written back on every change, and isServiceInstalled answers per
 * service by matching players against the cached ids.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class InstalledPlayerTracker {

    /**
     * Both keys are prefixed with the class name, so they do not clash with other keys in the same
     * preferences file.
     */
    static final String KEY_SET = InstalledPlayerTracker.class.getName() + "_" + "KEY_SET";
    static final String KEY_NEEDS_PROMPT = InstalledPlayerTracker.class.getName() + "_" + "KEY_NEEDS_PROMPT";

    final PlayerRegistry players;
    final List<String> installedIds = new ArrayList<String>();
    boolean needsPrompt = false;

    private final SharedPreferences preferences;
    private final PackageManager packageManager;
    private final ServiceManager serviceManager;
    private final ServiceVersionCheck versionCheck;

    InstalledPlayerTracker(
            SharedPreferences preferences,
            PlayerRegistry players,
            PackageManager packageManager,
            ServiceManager serviceManager,
            ServiceVersionCheck versionCheck) {
        this.preferences = preferences;
        this.players = players;
        this.packageManager = packageManager;
        this.serviceManager = serviceManager;
        this.versionCheck = versionCheck;

        needsPrompt = this.preferences.getBoolean(KEY_NEEDS_PROMPT, false);
    }

    /**
     * installedIds is never cleared here, so each call appends the ids it finds or restores.
     */
    final void load(ServiceGroups serviceGroups) {
        // After an upgrade the stored set is ignored, and a fresh scan rebuilds it.
        if (versionCheck.upgraded) {
            scanInstalledPlayers(serviceGroups);
        } else {
            final Set<String> keys = preferences.getStringSet(KEY_SET, null);
            if (keys == null) {
                scanInstalledPlayers(serviceGroups);
            } else {
                for (String key : keys) {
                    installedIds.add(key);
                }
            }
        }
    }

    private void scanInstalledPlayers(ServiceGroups serviceGroups) {
        for (GsonPlayer player : players.players) {
            if (isPackageInstalled(player.getAppPackage())) {
                installedIds.add(player.getId());

                final String serviceId = player.getServiceId();
                boolean inGroup = false;
                // Example: a player with service id tv1 is enabled only if some group's services
                // list contains exactly tv1; the two breaks stop at the first match.
                for (GsonServicesPlayers.GsonGroup serviceGroup : serviceGroups.groups) {
                    for (String id : serviceGroup.services) {
                        if (id.equals(serviceId)) {
                            inGroup = true;
                            break;
                        }
                    }
                    if (inGroup) {
                        break;
                    }
                }

                if (inGroup) {
                    enableServiceForPlayer(player);
                }
            }
        }

        // The whole scan result is written once, after the loop, in a single apply.
        saveInstalledIds();
    }

    final void enableServiceForPlayer(GsonPlayer player) {
        serviceManager.setServiceEnabled(player.getServiceId(), true);
    }

    final void setNeedsPrompt(boolean needsPrompt) {
        this.needsPrompt = needsPrompt;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_NEEDS_PROMPT, needsPrompt);
        editor.apply();
    }

    static String getPackageName(Intent intent) {
        // Assumes a non-null intent with data; hasPackageData tests exactly those conditions.
        return intent.getData().getSchemeSpecificPart();
    }

    static boolean hasPackageData(Intent intent) {
        return intent != null &&
                intent.getData() != null &&
                intent.getData().getSchemeSpecificPart() != null;
    }

    final void saveInstalledIds() {
        SharedPreferences.Editor editor = preferences.edit();
        // Copying into a HashSet drops duplicate ids and gives the editor a set separate from the
        // list.
        editor.putStringSet(KEY_SET, new HashSet<String>(installedIds));
        editor.apply();
    }

    private boolean isPackageInstalled(String packageName) {
        boolean isInstalled = true;
        try {
            // Existence is signalled only by whether NameNotFoundException is thrown, which turns
            // the result false; the returned info itself is discarded.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        return isInstalled;
    }

    public final boolean isInstalled(GsonPlayer player) {
        return installedIds.contains(player.getId());
    }

    final boolean isServiceInstalled(GsonService service) {
        String serviceId = service.getId();
        // Only the part before a colon is matched. Example: tv1:hd becomes tv1, and any player
        // whose service id contains tv1, tv10 included, counts if its id is cached.
        if (serviceId.contains(":")) {
            serviceId = serviceId.substring(0, serviceId.indexOf(":"));
        }

        List<GsonPlayer> matchingPlayers = new ArrayList<GsonPlayer>();
        for (GsonPlayer player : players.players) {
            if (player.getServiceId().contains(serviceId)) {
                matchingPlayers.add(player);
            }
        }
        for (GsonPlayer player : matchingPlayers) {
            if (isInstalled(player)) {
                return true;
            }
        }

        return false;
    }
}
