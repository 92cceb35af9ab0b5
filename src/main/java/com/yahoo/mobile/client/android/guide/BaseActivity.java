/*
 * Shared base for the app's screens that turns a configuration supplied by each subclass into
 * setup and lifecycle behaviour. onCreate calls createConfig, freezes the builder into an
 * immutable Config, builds a per-activity ActivityComponent from the application's component, and
 * takes the toolbar, drawer controller, navigation facade, subscriptions and kill-switch
 * controller from it. The Config flags then decide what runs: drawer wiring, the delayed
 * new-service snackbar in onResume, and a logout subscription that sends the user back to the
 * feed. onPause cancels pending snackbar work, and onDestroy unsubscribes the shared
 * CompositeSubscription that holds the logout subscription.
 */
package com.yahoo.mobile.client.android.guide;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.a.g;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.yahoo.mobile.client.android.guide.analytics.ColdStartReporter;
import com.yahoo.mobile.client.android.guide.drawer.DrawerController;
import com.yahoo.mobile.client.android.guide.inject.ActivityComponent;
import com.yahoo.mobile.client.android.guide.inject.ActivityModule;
import com.yahoo.mobile.client.android.guide.inject.DaggerActivityComponent;
import com.yahoo.mobile.client.android.guide.utils.KillSwitchController;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends g {

    /**
     * Creation bundle kept for subclasses through getSavedState; it is null when the activity
     * starts without saved state.
     */
    private Bundle mSavedState;

    // Injected components
    private GuideCore mGuideCore;
    private ColdStartReporter mColdStartReporter;
    private KillSwitchController mKillSwitchController;
    /**
     * Built once in onCreate, and every injected field comes from it, so getActivityComponent
     * returns null if called before onCreate.
     */
    private ActivityComponent mActivityComponent;

    protected NavigationFacade mNavigationFacade;

    private Snackbar mSnackbar;
    /**
     * The pending delayed snackbar post and the view it was posted on are stored together so that
     * onPause can remove the callback from that same view.
     */
    private Runnable mShowSnackbarRunnable;
    private View mSnackbarView;

    protected Toolbar mToolbar;
    /**
     * Stays null when Config.hasDrawer is false, which is why every lifecycle forward below checks
     * it first.
     */
    private DrawerController mDrawerController;

    protected CompositeSubscription mSubscriptions;
    /**
     * The current logout subscription, replaced on each onResume; it is kept so the previous one
     * can be taken out of mSubscriptions before a new one is added.
     */
    private Subscription mLogoutSubscription;
    private Config mConfig;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        mSavedState = savedState;
        // createConfig runs first because every later step in onCreate, and each lifecycle method,
        // reads mConfig.
        mConfig = createConfig().build();

        // The cast assumes the application object is a GuideApplication; any other application
        // class fails here with ClassCastException.
        mActivityComponent = DaggerActivityComponent.builder()
                .applicationComponent(((GuideApplication) getApplication()).getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .build();

        mColdStartReporter = mActivityComponent.coldStartReporter();
        mNavigationFacade = mActivityComponent.navigationFacade();
        mGuideCore = mActivityComponent.guideCore();

        // The layout id comes only from the subclass's ConfigBuilder; showNewServiceSnackbar later
        // looks up coordinatorLayout inside this layout.
        setContentView(mConfig.layoutId);

        setupToolbar();

        if (mConfig.hasDrawer) {
            setupDrawer();
        }

        // onResume reads both of these fields, so they must be assigned before the first resume.
        mSubscriptions = mActivityComponent.subscriptions();
        mKillSwitchController = mActivityComponent.killSwitchController();
    }

    /**
     * With homeUpEnabled, the drawer indicator is turned off and navigation clicks go to this
     * activity when no listener is configured, or to the configured listener otherwise; with
     * homeUpEnabled false the controller is left as the component returned it.
     */
    private void setupDrawer() {
        mDrawerController = mActivityComponent.drawerController();

        if (mConfig.homeUpEnabled) {
            mDrawerController.setDrawerIndicatorEnabled(false);

            if (mConfig.navigationClickListener == null) {
                mDrawerController.setNavigationActivity(this);
            } else {
                mDrawerController.setNavigationClickListener(mConfig.navigationClickListener);
            }
        }
    }

    /**
     * Hands the component's toolbar to a, then applies the title and home-up flags to the object
     * returned by g. If g returns null those settings are skipped, but the toolbar can still be
     * attached to the toolbar controller.
     */
    private void setupToolbar() {
        mToolbar = mActivityComponent.toolbar();
        a(mToolbar);

        final android.support.v7.a.a_2 actionBar = g();

        if (actionBar != null) {
            // The title is null here when the subclass never called setTitle, because only
            // setTitle turns null into an empty string.
            actionBar.a(mConfig.title);

            actionBar.a(0.0F);

            if (mConfig.homeUpEnabled) {
                actionBar.a(true);
                actionBar.b(true);
            } else {
                actionBar.a(false);
            }
        }

        if (mConfig.attachToolbarLayout) {
            mActivityComponent.toolbarController().attach(mToolbar);
        }
    }

    public ActivityComponent getActivityComponent() {
        return mActivityComponent;
    }

    protected abstract ConfigBuilder createConfig();

    public Bundle getSavedState() {
        return mSavedState;
    }

    /**
     * The drawer calls here and in the next two methods only happen when setupDrawer ran.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (mDrawerController != null) {
            mDrawerController.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mDrawerController != null) {
            mDrawerController.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Returning true after super keeps the menu shown, whatever the superclass returned.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer controller gets the item first; when it consumes the item, super is not
        // consulted.
        if (mDrawerController != null && mDrawerController.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the callback from the view it was posted on means a snackbar scheduled less
        // than 500 ms before pausing never runs. clearNewService is then not called, so the flag
        // stays set for the next resume.
        if (mShowSnackbarRunnable != null) {
            mSnackbarView.removeCallbacks(mShowSnackbarRunnable);
            mShowSnackbarRunnable = null;
        }

        if (mSnackbar != null) {
            mSnackbar.b();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // finish() does not end this method, so the snackbar and logout steps below still run
        // during this resume.
        if (mKillSwitchController.isEnabled()) {
            finish();
        }

        if (mConfig.showServiceSnackbar) {
            showNewServiceSnackbar();
        }

        if (mConfig.observeLoginState) {
            // Without this removal each resume would add another logout subscription;
            // CompositeSubscription.remove also unsubscribes the old one.
            if (mLogoutSubscription != null) {
                mSubscriptions.remove(mLogoutSubscription);
            }
            // The filter passes only true, so an emission of false never triggers logout; a null
            // Boolean would fail when it is unboxed.
            mLogoutSubscription = mGuideCore.observeLogout().filter(new Func1<Boolean, Boolean>() {
                @Override
                public Boolean call(final Boolean loggedOut) {
                    return loggedOut;
                }

            }).subscribe(new Action1<Boolean>() {
                @Override
                public void call(final Boolean loggedOut) {
                    logout();
                }
            });
            mSubscriptions.add(mLogoutSubscription);
        }
    }

    /**
     * Skips the cold-start report, opens the feed with the activities above it cleared, then
     * finishes this activity. It is protected so that subclasses can override the reaction to
     * logout.
     */
    protected void logout() {
        mColdStartReporter.skipFreshReport();
        mNavigationFacade.openFeedNewTask(this);
        finish();
    }

    private void showNewServiceSnackbar() {
        final View view = findViewById(R.id.coordinatorLayout);

        // Any subclass that enables showServiceSnackbar must include a coordinatorLayout view, or
        // every resume throws here.
        if (view == null) {
            throw new IllegalArgumentException("there must be a view coordinatorLayout");
        }

        // Nothing is built when no new service is pending. Otherwise each resume while the flag is
        // still set builds a new snackbar and replaces mSnackbar.
        if (mGuideCore.hasNewService()) {
            mSnackbar = Snackbar.a(view, "New Service Added", Snackbar.LENGTH_INDEFINITE)
                    .a("Edit", new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Opens the services screen and then calls b on the same snackbar
                            // instance that the handler belongs to.
                            mNavigationFacade.openServices(BaseActivity.this);
                            mSnackbar.b();
                        }
                    })
                    .a(Color.WHITE);

            mSnackbarView = view;
            mShowSnackbarRunnable = new Runnable() {
                @Override
                public void run() {
                    // The new-service flag is cleared only once this runnable actually runs, 500
                    // ms after it is posted.
                    mSnackbar.a();
                    // reset the new service flag
                    mGuideCore.clearNewService();
                }
            };
            view.postDelayed(mShowSnackbarRunnable, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers an onCreate that threw before mSubscriptions was assigned.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
    }

    /**
     * No ConfigBuilder setter changes containerId, so this returns R.id.content for every
     * subclass.
     */
    public int getContainerId() {
        return mConfig.containerId;
    }

    /**
     * Subclasses return one of these from createConfig, and only the layout id is required. The
     * defaults are container R.id.content, no service snackbar, home-up on, drawer on, toolbar
     * attached, login state observed and a null title. Setters return this for chaining, and build
     * is private, so only onCreate turns the builder into a Config.
     */
    protected class ConfigBuilder {

        private int containerId = R.id.content;
        private final int layoutId;
        private boolean showServiceSnackbar = false;
        private boolean homeUpEnabled = true;
        private boolean hasDrawer = true;
        private String title;

        private boolean attachToolbarLayout = true;
        private View.OnClickListener navigationClickListener;
        private boolean observeLoginState = true;

        public ConfigBuilder(final int layoutId) {
            this.layoutId = layoutId;
        }

        public ConfigBuilder setShowServiceSnackbar(final boolean showServiceSnackbar) {
            this.showServiceSnackbar = showServiceSnackbar;
            return this;
        }

        public ConfigBuilder setHomeUpEnabled(final boolean homeUpEnabled) {
            this.homeUpEnabled = homeUpEnabled;
            return this;
        }

        public ConfigBuilder setHasDrawer(final boolean hasDrawer) {
            this.hasDrawer = hasDrawer;
            return this;
        }

        public ConfigBuilder setNavigationClickListener(final View.OnClickListener navigationClickListener) {
            this.navigationClickListener = navigationClickListener;
            return this;
        }

        public ConfigBuilder setAttachToolbarLayout(final boolean attachToolbarLayout) {
            this.attachToolbarLayout = attachToolbarLayout;
            return this;
        }

        public ConfigBuilder setObserveLoginState(final boolean observeLoginState) {
            this.observeLoginState = observeLoginState;
            return this;
        }

        private Config build() {
            return new Config(containerId, layoutId, showServiceSnackbar, homeUpEnabled, hasDrawer, title, attachToolbarLayout, navigationClickListener, observeLoginState);
        }

        /**
         * A null title becomes an empty string; for example, setTitle(null) stores "".
         */
        public ConfigBuilder setTitle(final String title) {
            this.title = title;

            if (this.title == null) {
                this.title = "";
            }

            return this;
        }
    }

    /**
     * Immutable snapshot of the builder, taken once in onCreate; it is private, so only
     * BaseActivity reads it.
     */
    private class Config {
        private final int containerId;
        private final int layoutId;
        private final boolean showServiceSnackbar;
        private final boolean homeUpEnabled;
        private final boolean hasDrawer;
        private final String title;
        private final boolean attachToolbarLayout;
        private final View.OnClickListener navigationClickListener;
        private final boolean observeLoginState;

        private Config(final int containerId,
                       final int layoutId,
                       final boolean showServiceSnackbar,
                       final boolean homeUpEnabled,
                       final boolean hasDrawer,
                       final String title,
                       final boolean attachToolbarLayout,
                       final View.OnClickListener navigationClickListener,
                       final boolean observeLoginState) {
            this.containerId = containerId;
            this.layoutId = layoutId;
            this.showServiceSnackbar = showServiceSnackbar;
            this.homeUpEnabled = homeUpEnabled;
            this.hasDrawer = hasDrawer;
            this.title = title;
            this.attachToolbarLayout = attachToolbarLayout;
            this.navigationClickListener = navigationClickListener;
            this.observeLoginState = observeLoginState;
        }
    }
}
