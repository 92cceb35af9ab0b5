/*
 * Central place where screens start other screens and outside apps. Most methods build an Intent
 * through the target activity's createIntent helper and pass it to startActivity on the caller.
 * The store page, deeplink and install-fallback actions catch ActivityNotFoundException, record
 * breadcrumbs and the exception with the crash manager, and show a short toast instead of
 * crashing. openPlayer chooses between the fallback URL and the store page, and openLaunchPackage
 * relies on the package manager's launch intent.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GsonPlayer;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;

import java.util.List;
import java.util.Map;

public class NavigationFacade {

    private final Analytics mAnalytics;

    public NavigationFacade(final Analytics analytics) {
        mAnalytics = analytics;
    }

    private void launch(final Activity activity, final View view, final Intent intent) {
        activity.startActivity(intent);
    }

    public void openServices(final Activity activity) {
        activity.startActivity(ServicesActivity.createIntent(activity));
    }

    public void openDetailWithSource(final Activity activity, final GsonBasicVideo video, final String guideToken) {
        final Intent intent = DetailActivity.createIntent(activity, video);
        launch(activity, null, intent);
    }

    /**
     * Delegates with a null guide token.
     */
    public void openDetail(final Activity activity, final GsonBasicVideo video) {
        openDetailWithSource(activity, video, null);
    }

    public void openFeed(final Activity activity) {
        activity.startActivity(FeedActivity.createIntent(activity));
    }

    public void openServicesSetup(final Activity activity) {
        activity.startActivity(ServicesActivity.createSetupIntent(activity));
    }

    public void openSeasons(final Activity activity, final GsonExtendedShow show) {
        activity.startActivity(SeasonsActivity.createIntent(activity, show));
    }

    public void openCollection(final Activity view, final GsonFeeds.Feed.Card card) {
        view.startActivity(CollectionActivity.createIntent(view, card));
    }

    /**
     * The default mood screen uses program type "movie" and license type "subscription", both
     * values that Constants recognises.
     */
    public Intent createDefaultMoodIntent(final Activity activity) {
        return createMoodIntent(activity, "movie", "subscription");
    }

    public void openMood(final Activity activity, @Constants.ProgramType final String programType, @Constants.LicenseType final String licenseType) {
        startIntent(activity, createMoodIntent(activity, programType, licenseType));
    }

    private Intent createMoodIntent(final Activity activity, @Constants.ProgramType final String programType, @Constants.LicenseType final String licenseType) {
        return MoodActivity.createIntent(activity, programType, licenseType);
    }

    private void startIntent(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Passes a null query and a null program type on to SearchActivity.createIntent.
     */
    public void openSearch(final Activity activity) {
        openSearchWithQuery(activity, null, null);
    }

    public void openSearchWithQuery(final Activity activity, final String query, final String programType) {
        activity.startActivity(SearchActivity.createIntent(activity, query, programType));
    }

    /**
     * Builds a VIEW intent whose id query parameter is the package name. When no installed app can
     * handle it, two breadcrumbs record the flow and the package before the exception is logged
     * and a toast is shown.
     */
    private void openPlayStoreInstall(final Activity caller, final String app) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(String.format("http://play.google.com/store/apps/details?id=%s", app)));

        try {
            caller.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            YCrashManager.getInstance().leaveBreadcrumb("install page");
            YCrashManager.getInstance().leaveBreadcrumb(app);
            YCrashManager.getInstance().logHandledException(e);
            Toast.makeText(caller, "No application found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The URL is parsed as given, and no scheme is checked. If no app handles it, the breadcrumbs
     * record the flow and the URL, and the user sees a toast.
     */
    public void openDeeplink(final Activity caller, final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            caller.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            YCrashManager.getInstance().leaveBreadcrumb("deeplink video");
            YCrashManager.getInstance().leaveBreadcrumb(url);
            YCrashManager.getInstance().logHandledException(e);
            Toast.makeText(caller, "No application found", Toast.LENGTH_SHORT).show();
        }
    }

    public void openEpisode(final Activity caller, final GsonSeasons.GsonSeason.GsonEpisode episode,
                            final int seasonIndex, final Map<String, Object> analyticsAttrs) {
        caller.startActivity(EpisodeActivity.createIntent(caller, episode, seasonIndex, analyticsAttrs));
    }

    /**
     * Same handling as openPlayStoreInstall, except that the URL comes directly from the caller.
     */
    private void openInstallFallback(final Activity caller, final String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        try {
            caller.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            YCrashManager.getInstance().leaveBreadcrumb("fallback install page");
            YCrashManager.getInstance().leaveBreadcrumb(url);
            YCrashManager.getInstance().logHandledException(e);
            Toast.makeText(caller, "No application found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * entry. That case reports a NameNotFoundException naming the package and shows a toast.
     * Otherwise the LAUNCHER category and NEW_TASK flag are added so the target opens in its own
     * task.
     */
    public void openLaunchPackage(final Activity caller, final String targetPackage) {
        final PackageManager pm = caller.getPackageManager();
        final Intent intent = pm.getLaunchIntentForPackage(targetPackage);

        if (intent == null) {
            YCrashManager.reportException(new PackageManager.NameNotFoundException(targetPackage));
            Toast.makeText(caller, "Unknown activity", Toast.LENGTH_SHORT).show();
        } else {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            caller.startActivity(intent);
        }
    }

    /**
     * Unlike the external actions above, this has no catch, so ActivityNotFoundException reaches
     * the caller when nothing can view the URL; openPrivacy behaves the same.
     */
    public void openTerms(final Activity caller) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://policies.example/us/en/terms/utos/index.htm?soc_src=mail&soc_trk=ma"));
        caller.startActivity(intent);
    }

    public void openPrivacy(final Activity caller) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://policies.example/us/en/privacy/index.htm?soc_src=mail&soc_trk=ma"));
        caller.startActivity(intent);
    }

    /**
     * Only builds the help intent; starting it, and handling a missing viewer, is left to the
     * caller.
     */
    public Intent createHelpIntent() {
        Intent helpIntent = new Intent(Intent.ACTION_VIEW);
        helpIntent.setData(Uri.parse("https://help.example/kb/index?page=product&y=PROD_VIDEOGUIDE_AND&locale=en_US"));
        return helpIntent;
    }

    public void openCredits(final Activity caller) {
        caller.startActivity(CreditsActivity.createIntent(caller));
    }

    /**
     * The parameter order differs from WatchActivity.createIntent, which takes players before
     * label.
     */
    public void openWatch(final Activity caller,
                          final String label,
                          final List<GsonExtendedMovie.Player> players,
                          final String guideToken,
                          final Map<String, Object> attrs) {
        caller.startActivity(WatchActivity.createIntent(caller, players, label, guideToken, attrs));
    }

    /**
     * Only FLAG_ACTIVITY_CLEAR_TOP is added, so an existing FeedActivity in the task has the
     * activities above it cleared. BaseActivity.logout calls this and then finishes the caller.
     */
    public void openFeedNewTask(final BaseActivity caller) {
        final Intent intent = FeedActivity.createIntent(caller);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        caller.startActivity(intent);
    }

    /**
     * A player with a fallback URL opens that URL; otherwise the store page for its app package
     * opens. A null player throws NullPointerException here.
     */
    public void openPlayer(final Activity caller, final GsonPlayer player) {
        if (player.hasFallbackUrl()) {
            openInstallFallback(caller, player.getFallbackUrl());
        } else {
            openPlayStoreInstall(caller, player.getAppPackage());
        }
    }
}
