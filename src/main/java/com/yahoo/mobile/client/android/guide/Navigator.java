/*
 * Opens the detail, feed and search screens from a given activity. Only the feed launch uses
 * instance state: when the caller passes no feed id, it falls back to the feed id in the injected
 * experiment settings.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;

public final class Navigator {
    public final ExperimentSettings config;

    public Navigator(ExperimentSettings experimentSettings) {
        config = experimentSettings;
    }

    public static void openDetail(Activity activity, Uri uri, String title) {
        activity.startActivity(DetailActivity.createIntentForUri(activity, uri, title));
    }

    public final void openFeed(Activity activity, String feedId) {
        // A null feedId selects config.feedId. CLEAR_TOP makes the launch finish any activities
        // above an existing feed screen in the task instead of stacking a second one.
        Intent intent = FeedActivity.createIntent(activity, feedId != null ? feedId : config.feedId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void openSearch(Activity activity, String query) {
        activity.startActivity(SearchActivity.createIntent(activity, query));
    }
}
