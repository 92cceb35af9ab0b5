/*
 * Runs the navigation drawer of one activity. The constructor wires the footer, the drawer
 * listener and the menu listener. Choosing a menu item only records the intent to run and closes
 * the drawer; DrawerListener.onDrawerClosed later starts that intent or shows the feedback
 * controller, then clears it. The ActionBarDrawerToggle is shared: the public methods pass
 * activity callbacks and nav-click changes to it, and DrawerListener passes every drawer event to
 * it. The activity must already have a support action bar, since the constructor uses
 * getSupportActionBar directly.
 */
package com.yahoo.mobile.client.android.guide.drawer;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.NavigationView;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.ServicesActivity;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;

@PerActivity
public class DrawerController {

    private final DrawerLayout drawerLayout;
    private final NavigationView navigationView;
    private final AppCompatActivity activity;
    private final UserVoiceController userVoiceController;
    private final ActionBarDrawerToggle drawerToggle;
    private final NavigationFacade navigationFacade;
    private final View footerView;

    // new activity to start up after the drawer closes
    private Intent pendingIntent = null;

    public DrawerController(BaseActivity activity,
                            DrawerLayout drawerLayout,
                            NavigationView navigationView,
                            final ActionBarDrawerToggle drawerToggle,
                            UserVoiceController userVoiceController,
                            NavigationFacade navigationFacade) {

        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.activity = activity;
        this.userVoiceController = userVoiceController;
        this.drawerToggle = drawerToggle;
        this.navigationFacade = navigationFacade;

        // The footer is looked up inside the drawer layout, and setupFooter needs footerView to be
        // assigned first.
        footerView = drawerLayout.findViewById(R.id.yahoo_footer);
        setupFooter(activity, drawerLayout);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);

        // This listener replaces any earlier one on the layout, which is why it passes each event
        // on to the toggle.
        drawerLayout.setDrawerListener(new DrawerListener());

        // navigationListener is a field initializer, so it is already set when the constructor
        // body runs, even though it is declared below.
        navigationView.setNavigationItemSelectedListener(navigationListener);
    }

    /**
     * Tapping the footer shows YahooOptionsDialog with the tag "options" and then closes the
     * drawer if it is still open.
     */
    private void setupFooter(final BaseActivity activity, final DrawerLayout drawerLayout) {
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YahooOptionsDialog dialog = new YahooOptionsDialog();
                dialog.show(activity.getSupportFragmentManager(), "options");

                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                }
            }
        });
    }

    NavigationView.OnNavigationItemSelectedListener navigationListener
            = new NavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            int itemId = item.getItemId();

            // invalidate any previously selected activity
            pendingIntent = null;

            // Home and services leave pendingIntent null when the current activity is already of
            // that type, so closing the drawer then starts nothing. CLEAR_TOP removes the
            // activities above an existing instance in the task. Unknown items only close the
            // drawer.
            switch (itemId) {
                case R.id.navigation_item_home:
                    // check whether we're already in feed activity
                    if (!(activity instanceof FeedActivity)) {
                        pendingIntent = FeedActivity.createIntent(activity);
                        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    break;
                case R.id.navigation_item_services:
                    // check whether we're already in services activity
                    if (!(activity instanceof ServicesActivity)) {
                        pendingIntent = ServicesActivity.createIntent(activity);
                        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    break;
                case R.id.navigation_item_mood_picker:
                    pendingIntent = navigationFacade.createDefaultMoodIntent(activity);
                    break;
                case R.id.navigation_item_feedback:
                    // The "userVoice" action is a marker that onDrawerClosed checks; this intent
                    // is never started.
                    pendingIntent = new Intent("userVoice");
                    break;
                case R.id.navigation_item_help:
                    pendingIntent = navigationFacade.createHelpIntent();
                    break;
                default:
                    break;
            }

            // close the drawer
            drawerLayout.closeDrawer(Gravity.START);
            // Returning true marks the tapped item as selected in the NavigationView.
            return true;
        }
    };

    /**
     * Replaces the toolbar nav click with up navigation. The toggle only uses this listener while
     * its drawer indicator is disabled (see setDrawerIndicatorEnabled). The activity must declare
     * a parent, or getParentActivityIntent returns null.
     */
    public void navigateUp(final BaseActivity activity) {
        // Nav button should be 'up' to parent in hierarchy
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = NavUtils.getParentActivityIntent(activity);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavUtils.navigateUpTo(activity, intent);
            }
        });
    }

    public void setToolbarNavigationClickListener(View.OnClickListener listener) {
        drawerToggle.setToolbarNavigationClickListener(listener);
    }

    /**
     * Updates the toggle's indicator to the drawer's current open or closed state.
     */
    public void syncState() {
        drawerToggle.syncState();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item);
    }

    /**
     * Static so the toggle can be built before a DrawerController exists, since the controller
     * takes it as a constructor argument.
     */
    public static ActionBarDrawerToggle createDrawerToggle(AppCompatActivity activity,
                                                      Toolbar toolbar,
                                                      DrawerLayout drawerLayout) {

        return new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                R.string.app_name,  // "open drawer description" for accessibility
                R.string.app_name  // "close drawer description" for accessibility
        );
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        drawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    /**
     * Passes each drawer event to the toggle so its indicator follows the drawer, and adds the
     * pending launch on close.
     */
    private class DrawerListener extends DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
            drawerToggle.onDrawerClosed(view);

            // The launch happens here, after the drawer has closed, not at selection.
            // pendingIntent is cleared afterwards, so a later close without a new selection does
            // nothing.
            if (pendingIntent != null) {
                if ("userVoice".equals(pendingIntent.getAction())) {
                    userVoiceController.show(activity);
                } else {
                    activity.startActivity(pendingIntent);
                }

                pendingIntent = null;
            }
        }

        @Override
        public void onDrawerOpened(View view) {
            super.onDrawerOpened(view);
            drawerToggle.onDrawerOpened(view);

        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
            drawerToggle.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerStateChanged(int newState) {
            super.onDrawerStateChanged(newState);
            drawerToggle.onDrawerStateChanged(newState);
        }
    }
}
