/*
 * Serves as the base activity that most screens build on. Each subclass returns an ActivityBuilder
 * from createOptions, and onCreate freezes it into an ActivityOptions. onCreate then builds a
 * per-activity DaggerAppComponent, sets the content layout, makes the toolbar the action bar and,
 * if enabled, wires the navigation drawer. The component and drawer helper created there are
 * shared by the later lifecycle callbacks, which start and stop the image loader, forward drawer
 * toggle events and unsubscribe subscriptions on destroy. onResume checks the kill switch, may
 * schedule a delayed new-service snackbar that onPause cancels, and sends the user home when no
 * services are active. Methods that read toolbar, component or options depend on onCreate having
 * run first.
 */
package com.yahoo.mobile.client.android.guide;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.trello.navi.component.support.NaviAppCompatActivity;

import dagger.internal.Preconditions;
import com.yahoo.mobile.client.android.guide.injection.ActivityViewModule;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.AppComponent3;
import com.yahoo.mobile.client.android.guide.injection.DaggerAppComponent;
import com.yahoo.mobile.client.android.guide.navigation.NavigationDrawer;
import com.yahoo.mobile.client.android.guide.navigation.NavigationDrawer$2;
import com.yahoo.mobile.client.android.guide.navigation.NavigationDrawer$5;
import com.yahoo.mobile.client.android.guide.push.PushMessage;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.tracking.MemoryAwareTracker;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.subscriptions.CompositeSubscription;

// Common toolbar and hamburger menu for all activities.
public abstract class BaseGuideActivity extends NaviAppCompatActivity {

  /**
   * Fixed copy of the builder's settings, taken once in onCreate; the fields are final, so the
   * activity's behaviour is settled after creation. The constructor is private, so only the
   * enclosing activity creates one.
   */
  public final class ActivityOptions {
    public final int contentViewId;
    final int layoutResId;
    /**
     * Despite its name, this flag is what enables the new-service snackbar in onResume, and it
     * requires a coordinatorLayout view in the layout.
     */
    final boolean showBackButton;
    /**
     * Read only when showTitle is true; it then controls the toggle indicator, the toolbar
     * navigation listener and the footer click listener.
     */
    final boolean showToolbar;
    /**
     * Gates all drawer setup; when false, drawerHelper stays null and every drawer-toggle call in
     * the lifecycle methods is skipped.
     */
    final boolean showTitle;
    final String title;
    /**
     * When true, onCreate applies the system bar inset to the toolbar.
     */
    final boolean showNavigation;
    final View.OnClickListener clickListener;
    /**
     * Becomes the drawer helper's closeListener when the drawer is set up.
     */
    final NavigationDrawer.Callback2 toolbarListener;
    /**
     * Together with GuideCore reporting no active services, makes onResume call exitApp.
     */
    final boolean showNewServiceNote;

    private ActivityOptions(int contentViewId, int layoutResId, boolean showBackButton, boolean showToolbar,
        boolean showTitle, String title, boolean showNavigation, View.OnClickListener clickListener,
        NavigationDrawer.Callback2 toolbarListener, boolean showNewServiceNote) {
      this.contentViewId = contentViewId;
      this.layoutResId = layoutResId;
      this.showBackButton = showBackButton;
      this.showToolbar = showToolbar;
      this.showTitle = showTitle;
      this.title = title;
      this.showNavigation = showNavigation;
      this.clickListener = clickListener;
      this.toolbarListener = toolbarListener;
      this.showNewServiceNote = showNewServiceNote;
    }

  }

  /**
   * Mutable settings that a subclass fills in and returns from createOptions. Only the layout id
   * is required; every other field keeps the default shown unless the subclass changes it before
   * returning.
   */
  protected final class ActivityBuilder {

    int contentViewId = R.id.content;
    final int layoutResId;
    /**
     * With these defaults, a subclass that changes nothing gets the drawer, the toolbar inset and
     * the no-services exit check, but no new-service snackbar.
     */
    boolean showBackButton = false;
    boolean showToolbar = true;
    boolean showTitle = true;
    boolean showNavigation = true;
    boolean showNewServiceNote = true;
    // specific click handler for footer
    View.OnClickListener clickListener;
    NavigationDrawer.Callback2 toolbarListener;
    /**
     * Stays null unless title() is called; that null is then passed to ActionBar.setTitle in
     * onCreate.
     */
    String title;

    // set layout view resource id
    public ActivityBuilder(int layoutResId) {
      this.layoutResId = layoutResId;
    }

    /**
     * Maps a null title to "" so the action bar receives an empty string. Returns this so calls
     * can be chained.
     */
    public final ActivityBuilder title(String title) {
      this.title = title;
      if (this.title == null) {
        this.title = "";
      }
      return this;
    }
  }

  /**
   * Built fresh for each activity in onCreate; all other dependencies in this class are fetched
   * from it.
   */
  public AppComponent component;
  /**
   * Fallback for isDestroyed on API levels below 17; it is set only at the end of onDestroy.
   */
  private boolean destroyed = false;
  /**
   * Created in onResume when a new service exists; it is dismissed by its Edit action or in
   * onPause.
   */
  Snackbar newServiceSnackbar;
  /**
   * Holds the delayed show scheduled in onResume until onPause removes it from newServiceView and
   * clears it.
   */
  private Runnable showNewServiceRunnable;
  private View newServiceView;
  public ActivityOptions options;
  public Bundle savedState;
  protected Toolbar toolbar;
  private NavigationDrawer drawerHelper;
  protected Navigator2 navigator;
  protected CompositeSubscription subscriptions;
  private ExperimentSettings appStatus;
  private StartupTimer tracker;
  GuideCore guideCore;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    savedState = savedInstanceState;
    // Called before the component exists, so a subclass's createOptions cannot rely on component
    // or on anything fetched from it.
    ActivityBuilder activityBuilder = createOptions();
    options = new ActivityOptions(activityBuilder.contentViewId, activityBuilder.layoutResId,
        activityBuilder.showBackButton, activityBuilder.showToolbar, activityBuilder.showTitle,
        activityBuilder.title, activityBuilder.showNavigation, activityBuilder.clickListener,
        activityBuilder.toolbarListener, activityBuilder.showNewServiceNote);

    // The per-activity component is built from the application-wide component plus an
    // ActivityViewModule bound to this activity.
    DaggerAppComponent.Builder componentBuilder = DaggerAppComponent.builder();
    getApplication();
    componentBuilder.appComponent3 = Preconditions.checkNotNull(GuideApplication.getComponent());
    componentBuilder.activityViewModule = Preconditions.checkNotNull(new ActivityViewModule(this));
    if (componentBuilder.activityViewModule == null) {
      throw new IllegalStateException(ActivityViewModule.class.getCanonicalName() + " must be set");
    }
    if (componentBuilder.appComponent3 == null) {
      throw new IllegalStateException(AppComponent3.class.getCanonicalName() + " must be set");
    }
    component = new DaggerAppComponent(componentBuilder, (byte) 0);
    // Tracker, navigator and guideCore are pulled from the component once and reused by onResume,
    // exitApp and returnToHome.
    tracker = component.getStartupTimer();
    navigator = component.getNavigator();
    guideCore = component.getGuideCore();

    // The layout is set before the toolbar, inset helper and drawer are fetched from the component
    // below.
    setContentView(options.layoutResId);

    toolbar = component.getToolbar();

    setSupportActionBar(toolbar);
    android.support.v7.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(options.title);
      // Elevation is removed and the up affordance is enabled for every activity, whatever the
      // options say.
      actionBar.setElevation(0f);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    if (options.showNavigation) {
      component.getSystemBarOffsets().applyToolbarInset(toolbar);
    }

    // Drawer wiring happens only when showTitle is set. Its toolbar-specific parts also need
    // showToolbar.
    if (options.showTitle) {
      drawerHelper = component.getNavigationDrawer();
      drawerHelper.closeListener = options.toolbarListener;

      if (options.showToolbar) {
        // With a toolbar, the toggle's home-as-up indicator is cleared and toolbar navigation
        // clicks go to a listener bound to the drawer helper.
        drawerHelper.drawerToggle.setHomeAsUpIndicator((Drawable) null);
        drawerHelper.drawerToggle.setToolbarNavigationClickListener(new NavigationDrawer$5(drawerHelper));
        // A footer listener given in the builder wins. Otherwise a default bound to the drawer
        // helper and this activity is used.
        if (options.clickListener == null) {
          drawerHelper.footerClickListener = new NavigationDrawer$2(drawerHelper, this);
        } else {
          // Use provided one
          drawerHelper.footerClickListener = options.clickListener;
        }
      }
    }
    subscriptions = component.getSubscriptions();

    appStatus = component.getExperimentSettings();

    // check if activity is created from a trimmed state
    MemoryAwareTracker memoryTracker = component.getMemoryAwareTracker();
    Intent intent = getIntent();
    // The trimmed flag is cleared at once, so only the first activity created afterwards reports
    // it. Notification launches are tracked as a notification open with the intent's data URI, or
    // null; any other launch is tracked as an icon open.
    if (memoryTracker.trimmed) {
      memoryTracker.trimmed = false;
      Bundle extras = intent.getExtras();
      if (extras != null && extras.getBoolean(PushMessage.EXTRA_IS_FROM_NOTIFICATION)) {
        memoryTracker.tracker.trackLaunchNotificationOpen(memoryTracker.coldStart,
            intent.getData() != null ? intent.getData().toString() : null);
      } else {
        memoryTracker.tracker.trackLaunchIconOpen(memoryTracker.coldStart);
      }
      // coldStart is cleared after the first report, so any later launch from a trimmed state is
      // reported with coldStart false.
      memoryTracker.coldStart = false;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The image loader is started here and stopped in onStop, so it runs only while the activity
    // is visible.
    component.getImageLoader().start();
  }

  @Override
  protected void onStop() {
    super.onStop();
    component.getImageLoader().stop();
  }

  @Override
  public boolean isDestroyed() {
    // On API 17 and above the framework answer is used. Below that, the result is the flag set in
    // onDestroy, which is false until onDestroy has run.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? super.isDestroyed() : destroyed;
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    if (drawerHelper != null) {
      // Syncing after onPostCreate makes the toggle indicator reflect the drawer state restored
      // from the saved instance.
      drawerHelper.drawerToggle.syncState();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (drawerHelper != null) {
      // The drawer toggle needs configuration changes forwarded so it can update itself; it is
      // skipped when no drawer was set up.
      drawerHelper.drawerToggle.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Always returns true, so the menu is shown whatever the superclass returns.
    super.onCreateOptionsMenu(menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (drawerHelper != null) {
      android.support.v7.app.ActionBarDrawerToggle toggle = drawerHelper.drawerToggle;
      // The home button goes to the drawer toggle only when its drawer indicator is enabled.
      // Otherwise the superclass handles it.
      if (toggle.onOptionsItemSelected(item)) {
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Cancelling the pending runnable stops the snackbar from appearing after the activity has
    // paused. Dismissing covers a snackbar that is already showing.
    if (showNewServiceRunnable != null) {
      newServiceView.removeCallbacks(showNewServiceRunnable);
      showNewServiceRunnable = null;
    }
    if (newServiceSnackbar != null) {
      newServiceSnackbar.dismiss();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // finish() does not return early, so the checks below still run on this resume.
    if (appStatus.killSwitchOn) {
      Toast.makeText(this, "This app has been discontinued, but please check out Acme\u2019s other apps.", Toast.LENGTH_LONG).show();
      finish();
    }

    // A missing coordinatorLayout throws IllegalArgumentException whenever showBackButton is set,
    // even if no new service exists.
    if (options.showBackButton) {
      final View view = findViewById(R.id.coordinatorLayout);
      if (view == null) {
        throw new IllegalArgumentException("there must be a view coordinatorLayout");
      }
      if (guideCore.hasNewService()) {
        // The snackbar stays up until it is dismissed. Its Edit action opens the services screen
        // and then dismisses it.
        newServiceSnackbar = Snackbar.make(view, "New Service Added", Snackbar.LENGTH_INDEFINITE).setAction("Edit", new View.OnClickListener() {
          @Override
          public final void onClick(View v) {
            Navigator2.openServices(BaseGuideActivity.this);
            newServiceSnackbar.dismiss();
          }
        });
        newServiceView = view;
        // The notification is expired only when the snackbar actually shows. A pause within the
        // 500 ms delay cancels both the show and the expiry.
        showNewServiceRunnable = new Runnable() {
          @Override
          public final void run() {
            newServiceSnackbar.show();
            guideCore.expireNewServiceNotification();
          }
        };
        view.postDelayed(showNewServiceRunnable, 500);
      }
    }

    // With no active services left, the activity returns to home and finishes instead of showing
    // its content.
    if (options.showNewServiceNote && guideCore.hasNoActiveServices()) {
      exitApp();
    }
  }

  /**
   * Marks content as refreshed on the startup timer, opens the home feed and finishes this
   * activity. It is protected, so subclasses may override it.
   */
  protected void exitApp() {
    tracker.onContentRefreshed();
    navigator.openHome(this);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // subscriptions stays null if onCreate failed before fetching it from the component.
    if (subscriptions != null) {
      subscriptions.unsubscribe();
    }
    destroyed = true;
  }

  /** Sets up options for menu/footer click for each Activity. */
  protected abstract ActivityBuilder createOptions();

  /**
   * Opens the home feed but, unlike exitApp, leaves this activity running and records nothing on
   * the startup timer.
   */
  public void returnToHome() {
    navigator.openHome(this);
  }

  /**
   * Sets the action bar title and then resets the alpha of the toolbar's first TextView child to
   * 1, undoing any fade applied to it.
   */
  public final void setTitle(String titleStr) {
    android.support.v7.app.ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setTitle(titleStr);
    }
    TextView title = findTitleView();
    if (title != null) {
      // reset title alpha
      title.setAlpha(1f);
    }
  }

  /**
   * Scans only the toolbar's direct children and returns the first TextView, or null if there is
   * none. For children [ImageButton, TextView], the loop stops at index 1. Calling it before
   * onCreate has set toolbar throws NullPointerException.
   */
  public final TextView findTitleView() {
    TextView title = null;
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      View view = toolbar.getChildAt(i);
      if (view instanceof TextView) {
        title = (TextView) view;
        break;
      }
    }
    return title;
  }
}
