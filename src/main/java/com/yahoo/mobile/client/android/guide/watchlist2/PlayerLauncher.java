/*
 * Reacts to a tap on a streaming player. It first reports the tap to the tracker, then either
 * launches the player's installed app by package or looks for matching external devices and shows
 * a chooser dialog or opens the player on this device. Opening on this device tries the
 * selection's player URL, then the player's fallback URL, then a store details page for the
 * player's package. Each failed start leaves crash breadcrumbs, a silent exception report and a
 * short toast. guideCore and playerController are package-visible so WatchServiceRow can build a
 * PlayerSelection from them.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.support.PlayerSelection;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonPlayer;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.Service;
import com.yahoo.video.connect.dialog.DeviceChooserDialog;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Launch a player for given {@link GsonExtendedMovie.Player}.
 */
public final class PlayerLauncher {
    final GuideCore guideCore;

    private final Navigator2 navigator;

    private final Tracker tracker;
    final PlayerController playerController;
    /**
     * screenName and dialogTitle are passed unchanged to every DeviceChooserDialog this launcher
     * opens.
     */
    final String screenName;
    final String dialogTitle;
    /**
     * Every tracking call receives this map. The field keeps the caller's reference, so entries
     * the caller changes later show up in later events.
     */
    private final Map<String, Object> trackingParams;

    /**
     * Stores each argument without null checks, so a missing tracker, core or controller only
     * surfaces on the first click.
     */
    public PlayerLauncher(GuideCore guideCore,
            Navigator2 navigator,
            PlayerController playerController,
            Tracker tracker,
            String dialogTitle,
            String screenName,
            Map<String, Object> trackingParams) {
        this.guideCore = guideCore;
        this.navigator = navigator;
        this.trackingParams = trackingParams;
        this.playerController = playerController;
        this.tracker = tracker;
        this.screenName = screenName;
        this.dialogTitle = dialogTitle;
    }

    /**
     * Handles one tap. selection must carry a non-null selectedPlayer, and v must sit in a
     * BaseGuideActivity because of the cast below. contentId is compared with "movie" only to pick
     * the play event, and section is used only for tracking. start chooses between a play event
     * and a player-select event; the launch that follows is the same either way.
     */
    public void onPlayerClick(
            View v,
            final PlayerSelection selection,
            String contentId,
            String section,
            boolean start) {
        GsonExtendedMovie.Player preferredPlayer = selection.selectedPlayer;
        // Exactly one tracking event is sent per tap, and it is sent before any launch, so it is
        // recorded even when the launch fails.
        if (start) {
            // Any value other than "movie", null included, is tracked as an episode play.
            if ("movie".equals(contentId)) {
                tracker.trackMoviePlay(trackingParams,
                        preferredPlayer.getServiceId(),
                        preferredPlayer.getPlayerId());
            } else {
                tracker.trackEpisodePlay(trackingParams,
                        preferredPlayer.getServiceId(),
                        preferredPlayer.getPlayerId());
            }
        } else {
            // The select event also records whether the player's app is installed, the section the
            // tap came from and the player's first URL.
            tracker.trackPlaybackPlayerSelect(trackingParams,
                    preferredPlayer.getServiceId(),
                    preferredPlayer.getPlayerId(),
                    guideCore.hasPlayerInstalled(preferredPlayer),
                    section,
                    preferredPlayer.getFirstUrl());
        }

        // Throws ClassCastException when the view's activity is not a BaseGuideActivity. The
        // variable is final because the subscriber and dialog callback below use the activity
        // later.
        final BaseGuideActivity activity = (BaseGuideActivity) ContextUtils.getActivityFromView(v);

        // Installed-only selections skip the device lookup and open the app's launcher entry
        // directly.
        if (selection.isInstalledOnly()) {
            // The core must know this player id, since a null result would throw at getAppPackage.
            GsonPlayer player = guideCore.getPlayer(selection.selectedPlayer.getPlayerId());
            String packageName = player.getAppPackage();
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launchable activity, and that case is handled next.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                // The missing package is reported as a handled exception and a short toast is
                // shown; nothing is launched.
                YCrashManager.logHandledException(new PackageManager.NameNotFoundException(
                        packageName));
                Toast.makeText(activity, "Unknown activity", Toast.LENGTH_SHORT).show();
            } else {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK makes the other app's activity start a new task instead of joining this
                // activity's stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } else {
            // The service type is derived from the player id and is also passed to the chooser
            // dialog.
            final Service service = Service.ofType(selection.selectedPlayer.getPlayerId());
            // Offer a device chooser when a matching device is found, else open the player here.
            playerController.observeMatching(service)
                    .toList()
                    .subscribe(new Action1<List<Device>>() {
                        // toList gathers every matching device into one list, so call runs once,
                        // after the observable completes; if it never completes, nothing opens.
                        @Override
                        public void call(List<Device> services) {
                            // The chooser needs both a matching device and a store URL. Otherwise
                            // the player opens on this device through the same steps as
                            // onPlayLocally.
                            if (!services.isEmpty() && selection.storeUrl != null) {
                                // The dialog receives the service, dialog title, store URL and
                                // screen name; choosing this device runs onPlayLocally below.
                                new DeviceChooserDialog(activity, new DeviceChooserDialog.Callback2() {
                                    @Override
                                    public void onPlayLocally() {
                                        // When isPlayable holds, playerUrl is opened directly as a
                                        // deep link. Otherwise the core player's fallback URL or
                                        // store page is opened instead.
                                        if (selection.isPlayable()) {
                                            String url = selection.playerUrl;
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // ACTION_VIEW with a data URI lets the system choose
                                            // any installed app that handles that address.
                                            intent.setData(Uri.parse(url));
                                            // startActivity throws ActivityNotFoundException when
                                            // no app can handle the URI, and the catch keeps the
                                            // tap from crashing this screen.
                                            try {
                                                activity.startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                // Two breadcrumbs, a step label and then the
                                                // address, are recorded before the silent report, so
                                                // the report shows which step failed and for which
                                                // address.
                                                YCrashManager
                                                        .getInstance()
                                                        .trackBreadcrumb(
                                                                "deeplink video");
                                                YCrashManager
                                                        .getInstance()
                                                        .trackBreadcrumb(url);
                                                YCrashManager.getInstance()
                                                        .handleSilentException(e);
                                                Toast.makeText(activity,
                                                        "No application found",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // The core's player record, not the movie's player
                                            // entry, supplies the fallback URL and the package id.
                                            GsonPlayer player = guideCore.getPlayer(
                                                    selection.selectedPlayer.getPlayerId());
                                            // A fallback URL, when the player defines one, wins
                                            // over the store page.
                                            if (player.hasFallbackUrl()) {
                                                String url = player.getFallbackUrl();
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(url));
                                                try {
                                                    activity.startActivity(intent);
                                                } catch (ActivityNotFoundException e) {
                                                    // The label differs from the deep-link step, so
                                                    // crash reports tell the fallback attempt apart.
                                                    YCrashManager
                                                            .getInstance()
                                                            .trackBreadcrumb(
                                                                    "fallback install page");
                                                    YCrashManager
                                                            .getInstance()
                                                            .trackBreadcrumb(url);
                                                    YCrashManager.getInstance()
                                                            .handleSilentException(e);
                                                    Toast.makeText(activity,
                                                            "No application found",
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                // The last resort is a store details page built by
                                                // putting the package id into the query, for example
                                                // id=com.example.player.
                                                String packageId = player.getAppPackage();
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(
                                                        String.format(
                                                                "http://play.google"
                                                                        + ".com/store/apps/"
                                                                        + "details?id=%s",
                                                                packageId)));
                                                try {
                                                    activity.startActivity(intent);
                                                } catch (ActivityNotFoundException e) {
                                                    // This breadcrumb carries the package id instead of
                                                    // a URL.
                                                    YCrashManager
                                                            .getInstance()
                                                            .trackBreadcrumb(
                                                                    "install page");
                                                    YCrashManager
                                                            .getInstance()
                                                            .trackBreadcrumb(packageId);
                                                    YCrashManager.getInstance()
                                                            .handleSilentException(e);
                                                    Toast.makeText(activity,
                                                            "No application found",
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }
                                }, service, dialogTitle, selection.storeUrl,
                                        screenName).show();
                            } else {
                                // This chain repeats the one in onPlayLocally step for step,
                                // so a change to one must be made to both.
                                if (selection.isPlayable()) {
                                    String url = selection.playerUrl;
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    try {
                                        activity.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        YCrashManager
                                                .getInstance()
                                                .trackBreadcrumb(
                                                        "deeplink video");
                                        YCrashManager
                                                .getInstance()
                                                .trackBreadcrumb(url);
                                        YCrashManager.getInstance()
                                                .handleSilentException(e);
                                        Toast.makeText(activity,
                                                "No application found",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    GsonPlayer player = guideCore.getPlayer(
                                            selection.selectedPlayer.getPlayerId());
                                    if (player.hasFallbackUrl()) {
                                        String url = player.getFallbackUrl();
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(url));
                                        try {
                                            activity.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            YCrashManager
                                                    .getInstance()
                                                    .trackBreadcrumb(
                                                            "fallback install page");
                                            YCrashManager
                                                    .getInstance()
                                                    .trackBreadcrumb(url);
                                            YCrashManager.getInstance()
                                                    .handleSilentException(e);
                                            Toast.makeText(activity,
                                                    "No application found",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        String packageId = player.getAppPackage();
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // This copy writes the store address as fewer literal
                                        // pieces than the dialog copy, but both join to the same
                                        // string.
                                        intent.setData(Uri.parse(
                                                String.format(
                                                        "http://play.google.com/store/apps/"
                                                                + "details?id=%s",
                                                        packageId)));
                                        try {
                                            activity.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            YCrashManager
                                                    .getInstance()
                                                    .trackBreadcrumb(
                                                            "install page");
                                            YCrashManager
                                                    .getInstance()
                                                    .trackBreadcrumb(packageId);
                                            YCrashManager.getInstance()
                                                    .handleSilentException(e);
                                            Toast.makeText(activity,
                                                    "No application found",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    });

        }
    }
}
