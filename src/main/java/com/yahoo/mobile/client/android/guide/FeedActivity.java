/*
 * Shows the home screen's content tabs and runs an autoplay video presenter alongside them.
 * onCreate builds a FeedComponent on top of the app component and injects the fields, and every
 * later method relies on those fields. The presenter comes from VideoPresenterCache keyed by this
 * activity: it is enabled in onCreate, started in onResume, stopped in onPause, and released and
 * removed from the cache in onDestroy. The current tab index and the presenter's autoplay state go
 * into the instance-state bundle and come back on restore. An "id" extra picks the first tab and
 * is consumed once.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.yahoo.mobile.client.android.guide.feeds.FeedEventAction;
import com.yahoo.mobile.client.android.guide.feeds.FeedEventEndAction;
import com.yahoo.mobile.client.android.guide.feeds.FeedTabController;
import com.yahoo.mobile.client.android.guide.feeds.NoOpFeedAction;
import com.yahoo.mobile.client.android.guide.feeds.NoOpFeedEndAction;
import com.yahoo.mobile.client.android.guide.holder.EmptyHolder;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.FeedActivityModule;
import com.yahoo.mobile.client.android.guide.injection.FeedComponent;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.state.PagerVideoPresenter;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.support.NetworkUtils;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

import dagger.internal.Preconditions;
import javax.inject.Inject;

/**
 * Home screen of the application. Displays content tabs.
 */
public class FeedActivity extends BaseGuideActivity {

    /**
     * Bundle key under which onSaveInstanceState stores the PagerVideoPresenter's autoplay state
     * string and onRestoreInstanceState reads it back.
     */
    private static final String VIDEO_SDK_CACHE_KEY =
            FeedActivity.class.getSimpleName() + "_vsdk_cache";

    @Inject Tracker tracker2;
    @Inject FeatureFlags featureFlags;
    @Inject FeedTabController feedPresenter;
    @Inject AppSettings navigator3;
    @Inject VideoPresenterCache sdkManager;

    /**
     * Obtained from sdkManager for this activity in onCreate; the same instance is later passed to
     * removePresenter in onDestroy.
     */
    private AutoPlayManager videoSdkView;
    /**
     * Shared startup timer from the app component: onResume stamps noContentTime on it and exitApp
     * calls onContentRefreshed.
     */
    private StartupTimer sessionTracker;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        sessionTracker = component.getStartupTimer();
        FeedComponent.Builder feedBuilder = FeedComponent.builder();
        Preconditions.checkNotNull(new FeedActivityModule(this));
        feedBuilder.appComponent = Preconditions.checkNotNull(component);
        if (feedBuilder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // Injection must come first, because featureFlags and sdkManager are read in the lines
        // that follow and feedPresenter and tracker2 are read by the later callbacks.
        new FeedComponent(feedBuilder, (byte) 0).inject(this);

        if (featureFlags.isSubscribed()) {
            new EmptyHolder();
        }

        // Asks the cache for the presenter tied to this activity, so the matching
        // removePresenter(this) in onDestroy drops the same entry.
        videoSdkView = sdkManager.getOrCreatePresenter(this);
        videoSdkView.setEnabled(true);
        videoSdkView.setNetworkPolicy(1);
    }

    @Override protected final ActivityBuilder createOptions() {
        ActivityBuilder builder = new ActivityBuilder(R.layout.activity_w_drawer);
        builder.showBackButton = true;
        builder.showToolbar = false;
        builder.showTitle = true;
        // Pressing the toolbar reloads the feed for the tab the pager is showing, with
        // FeedEventEndAction for results and NoOpFeedEndAction for errors.
        builder.toolbarListener = () -> {
            FeedTabController controller = feedPresenter;
            controller.feedLoader.loadFeed(controller.pager.viewPager.getCurrentItem())
                    .subscribe(new FeedEventEndAction(controller), new NoOpFeedEndAction(controller));
        };
        ActivityBuilder titled = builder.title(getString(R.string.app_name));
        titled.showNewServiceNote = true;
        return titled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the next onResume read the "id" extra of the newest
        // launch, not of the one that first created the activity.
        setIntent(intent);
    }

    @Override public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only a PagerVideoPresenter has autoplay state to save; any other AutoPlayManager writes
        // nothing under this key.
        if (videoSdkView instanceof PagerVideoPresenter) {
            bundle.putString(VIDEO_SDK_CACHE_KEY, ((PagerVideoPresenter) videoSdkView).isAutoPlayConfigured());
        }
        // Saved under "tabPosition" and read back by onRestoreInstanceState.
        bundle.putInt("tabPosition", feedPresenter.pager.viewPager.getCurrentItem());
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (videoSdkView instanceof PagerVideoPresenter) {
            ((PagerVideoPresenter) videoSdkView).restoreState(savedInstanceState.getString(VIDEO_SDK_CACHE_KEY));
        }
        FeedTabController controller = this.feedPresenter;
        // The position is always parked as pending. It is applied right away only when the adapter
        // already has pages; with zero pages it stays in pendingTabPosition.
        controller.pager.pendingTabPosition = savedInstanceState.getInt("tabPosition");
        if (controller.adapter.getCount() > 0) {
            controller.pager.restoreTab();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        tracker2.trackScreenView("home");
        String welcomeId = getIntent().getStringExtra("id");
        // Removing the extra after reading it means a later resume does not jump back to the same
        // tab. For example, a launch with id "x" selects "x" once, and the next resume sees null.
        getIntent().removeExtra("id");
        FeedTabController controller = this.feedPresenter;
        // A tab is selected when nothing is loaded yet (welcomeId may be null then) or when an id
        // arrived. With pages already loaded and no id, the current tab is kept.
        if (controller.adapter.getCount() == 0 || welcomeId != null) {
            controller.selectTab(welcomeId);
        }

        sessionTracker.noContentTime = StartupTimer.now();

        //Pop up services screen on first launch
        if (GuideApplication.getInstance().firstLaunchPending && NetworkUtils.isConnected(this)) {
            Navigator2.openServices(this, true);
        }
        //Flips off only after the screen is up.
        GuideApplication.getInstance().firstLaunchPending = false;
        // Paired with stop() in onPause, so autoplay runs only while the screen is in the
        // foreground.
        videoSdkView.start();
    }

    @Override protected void onPause() {
        super.onPause();
        videoSdkView.stop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Release comes before removal, so the cache never hands out a released presenter, and the
        // next getOrCreatePresenter builds a fresh one.
        videoSdkView.release();
        sdkManager.removePresenter(this);
    }

    /**
     * Opens the installed services screen.
     */
    @Override protected final void exitApp() {
        // Marks content as refreshed on the startup timer before leaving for the services screen
        // and finishing this one.
        sessionTracker.onContentRefreshed();
        Navigator2.openServices(this, true);
        finish();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feed, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.action_search) {
            FeedTabController controller = this.feedPresenter;
            // The search action also reloads the current tab's feed, using FeedEventAction and
            // NoOpFeedAction, before opening search from the controller's activity.
            controller.feedLoader.loadFeed(controller.pager.viewPager.getCurrentItem())
                    .subscribe(new FeedEventAction(controller), new NoOpFeedAction(controller));
            Navigator.openSearch(controller.activity, null);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override public final void returnToHome() {
        // Passes null, the same value onResume passes when no "id" extra is present.
        feedPresenter.selectTab(null);
    }

    /**
     * Create an intent for this activity.
     * @param activity the context making the call.
     * @param id the id of the first selected tab.
     * @return an intent that will launch this activity, using the given id.
     */
    public static Intent createIntent(final Activity activity, final String id) {
        // The id is read and removed on the next onResume, where it chooses the tab to select.
        return new Intent(activity, FeedActivity.class)
                .putExtra("id", id);
    }

}
