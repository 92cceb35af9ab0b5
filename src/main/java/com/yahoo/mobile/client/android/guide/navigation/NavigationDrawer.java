/*
 * Wires a DrawerLayout and NavigationView for a BaseGuideActivity. Picking a menu item only
 * records an Intent in pendingIntent and closes the drawer; DrawerListener.onDrawerClosed then
 * starts that intent or opens feedback, so a new screen appears only once the drawer has closed.
 * The footer opens LegalDialogFragment, and the toolbar navigation button opens or closes the
 * drawer itself because the toggle's indicator is turned off. Drawer events reach the toggle only
 * through DrawerListener, which forwards them.
 */
package com.yahoo.mobile.client.android.guide.navigation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.view.MenuItem;
import android.view.View;

import com.yahoo.android.yconfig.ui.OptInActivity;
import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.mobile.client.android.guide.MoodActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.ServicesActivity;
import com.yahoo.mobile.client.android.guide.WatchlistActivity;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;
import com.yahoo.mobile.client.android.guide.support.ImageUtils2;
import com.yahoo.mobile.client.android.guide.support.RenderScriptBlur;

public final class NavigationDrawer {
    public final ActionBarDrawerToggle drawerToggle;
    final DrawerLayout drawerLayout;
    final BaseGuideActivity activity;
    /**
     * Supplies feedId when the home item builds the FeedActivity intent.
     */
    ExperimentSettings profile;
    final UserVoiceLauncher uservoiceLauncher;
    private final View footer;
    final Navigator2 session;
    public View.OnClickListener footerClickListener;
    /**
     * Fired after every toolbar navigation click, whether that click opened or closed the drawer.
     */
    public Callback2 closeListener;

    /**
     * Holds at most one pending choice. The menu listener sets it and DrawerListener.onDrawerClosed clears it
     * after acting on it; null means there is nothing to start.
     */
    Intent pendingIntent = null;

    NavigationView.OnNavigationItemSelectedListener navigationListener = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            int id = menuItem.getItemId();
            // Cleared first so an unknown id, or picking the screen already shown, leaves null and
            // the drawer just closes with nothing to start.
            pendingIntent = null;
            switch (id) {
            case R.id.navigation_item_home: {
                // Already on the feed: nothing is queued. Otherwise CLEAR_TOP brings back a feed
                // already in the task instead of adding a second one.
                if (!(activity instanceof FeedActivity)) {
                    pendingIntent = FeedActivity.createIntent(activity, profile.feedId);
                    pendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                break;
            }
            case R.id.navigation_item_watchlist: {
                // Blurs a snapshot of the current root view; if blur returns null, backgroundPath
                // stays null and WatchlistActivity gets null as its background path.
                final Bitmap background = RenderScriptBlur.blur(activity.component.getRootView());
                String backgroundPath = null;
                if (background != null) {
                    backgroundPath = ImageUtils2.saveBitmap(activity, background, "frosted_background_image");
                }
                pendingIntent = WatchlistActivity.createIntent(activity, backgroundPath);
                break;
            }
            case R.id.navigation_item_mood_picker: {
                pendingIntent = MoodActivity.createIntent(activity, "movie", "subscription");
                break;
            }
            case R.id.navigation_item_services: {
                if (!(activity instanceof ServicesActivity)) {
                    pendingIntent = ServicesActivity.createIntent(activity);
                    pendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                break;
            }
            case R.id.navigation_item_feedback: {
                // This action is a marker, not a real screen. DrawerListener.onDrawerClosed matches the same
                // string and sends it to uservoiceLauncher instead of startActivity, so both
                // strings must stay equal.
                pendingIntent = new Intent("userVoice");
                break;
            }
            case R.id.navigation_item_help: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://help.example/kb/index?page=product&y=PROD_VIDEOGUIDE_AND&locale=en_US"));
                pendingIntent = intent;
                break;
            }
            case R.id.navigation_item_settings:
                pendingIntent = new Intent(activity, OptInActivity.class);
                break;
            default:
                break;
            }

            // Closing the drawer leads to onDrawerClosed, which acts on pendingIntent. Returning
            // true lets NavigationView show the item as selected.
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
    };

    public NavigationDrawer(BaseGuideActivity context, final DrawerLayout drawerLayout,
            NavigationView navigationView, ActionBarDrawerToggle toggle, ExperimentSettings profile,
            UserVoiceLauncher uservoiceLauncher, Navigator2 session) {
        this.drawerLayout = drawerLayout;
        activity = context;
        this.profile = profile;
        this.uservoiceLauncher = uservoiceLauncher;
        drawerToggle = toggle;
        this.session = session;

        final BaseGuideActivity activity = context;
        // The drawer layout must contain a view with this id, or findViewById returns null and the
        // next call throws.
        footer = drawerLayout.findViewById(R.id.yahoo_footer);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LegalDialogFragment().show(activity.getSupportFragmentManager(), "options");

                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        });

        // This replaces any listener set on the layout, so the toggle stops getting drawer events
        // directly; DrawerListener passes them on.
        drawerLayout.setDrawerListener(new DrawerListener());
        navigationView.setNavigationItemSelectedListener(navigationListener);

        // Turn off the drawer indicator
        if (toggle.isDrawerIndicatorEnabled()) {
            // With the indicator off, the toggle sends toolbar navigation taps to the listener set
            // below instead of handling them itself.
            toggle.setDrawerIndicatorEnabled(false);
        }

        final DrawerArrowDrawable arrow = new DrawerArrowDrawable(context);
        // Progress 0 draws the three-line form; 1 would draw the arrow.
        arrow.setProgress(0f);
        drawerToggle.setDrawerArrowDrawable(arrow);
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isDrawerVisible is also true while the drawer is only partly open, so a tap in
                // mid-slide closes it.
                if (!drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                } else {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }

                if (closeListener != null) {
                    closeListener.onAction();
                }
            }
        });

    }

    /**
     * Callback fired after toolbar navigation taps here and after footer taps in
     * NavigationDrawer$5.
     */
    public interface Callback2 {
        public void onAction();
    }

    private final class DrawerListener extends DrawerLayout.SimpleDrawerListener {
        // Starts the screen picked in the drawer once the drawer is out of the way
        @Override
        public void onDrawerClosed(View view) {
            super.onDrawerClosed(view);
            // Forwarded so the toggle keeps its state in step, since the layout listener set in
            // the constructor replaced it.
            drawerToggle.onDrawerClosed(view);

            if (pendingIntent != null) {
                // The feedback marker set by the menu listener goes to uservoiceLauncher; every
                // other intent is started as an activity.
                if ("userVoice".equals(pendingIntent.getAction())) {
                    uservoiceLauncher.initialize(activity);
                } else {
                    activity.startActivity(pendingIntent);
                    // When the intent carries the boolean extra fade_transition set to true, a
                    // fade replaces the default activity animation.
                    if (pendingIntent.getBooleanExtra("fade_transition", false)) {
                        activity.overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    }
                }
                // Cleared so a later close with no new choice, such as after a footer tap, does
                // not start the same screen again.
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
    }
}
