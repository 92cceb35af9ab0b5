/*
 * Builds per-activity objects from the BaseActivity passed to the constructor: a subscription
 * holder, an image loader, the window manager, views found in the activity's layout, a drawer
 * toggle, the fragment manager, resources, an inflater and a grid layout manager. Most methods
 * read the stored activity directly, but the image loader, window manager and container view
 * methods take the activity as a parameter, which provideActivity supplies. The view lookups need
 * the activity's layout to be set already, since findViewById finds nothing before that.
 */
package com.yahoo.mobile.client.android.guide.inject;

import android.content.res.Resources;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.drawer.DrawerController;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;

import rx.subscriptions.CompositeSubscription;

/**
 * Module class for Java classes that need to be injected and shared to Activity and graph objects
 */
public class ActivityModule {
    /**
     * The one activity every provider works against, fixed for the module's lifetime.
     */
    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @PerActivity
    CompositeSubscription provideCompositeSubscription() {
        return new CompositeSubscription();
    }

    @PerActivity
    ImageLoader provideImageLoader(BaseActivity activity) {
        return new ImageLoader.GlideImageLoader(activity);
    }

    @PerActivity
    WindowManager provideWindowManager(BaseActivity activity) {
        return activity.getWindowManager();
    }

    @PerActivity
    ViewGroup provideContainerViewGroup(BaseActivity activity) {
        // The cast assumes the view with the activity's container id is a ViewGroup; a missing
        // view yields null here, and the matching factory turns that into a NullPointerException.
        return (ViewGroup) activity.findViewById(activity.getContainerViewId());
    }

    @PerActivity
    BaseActivity provideActivity() {
        return activity;
    }

    @PerActivity
    Toolbar provideToolbar() {
        // Unlike the container lookup, a missing toolbar fails fast here with a message naming the
        // expected id.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            throw new IllegalStateException("Toolbar must be in layout with id R.id.toolbar");
        }
        return toolbar;
    }

    @PerActivity
    DrawerLayout provideDrawerLayout() {
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        if (drawerLayout == null) {
            throw new IllegalStateException("DrawerLayout must be in layout with id R.id.drawerLayout");
        }
        return drawerLayout;
    }

    @PerActivity
    NavigationView provideNavigationView() {
        NavigationView navigationView = (NavigationView)activity.findViewById(R.id.navigation_view);
        if (navigationView == null) {
            throw new IllegalStateException("NavigationView must be in layout with id R.id.navigation_view");
        }
        return navigationView;
    }

    /**
     * Needs the toolbar and the drawer layout, so a layout missing either one throws
     * IllegalStateException from those providers before the toggle is created.
     */
    @PerActivity
    ActionBarDrawerToggle provideActionBarDrawerToggle(Toolbar toolbar, DrawerLayout drawerLayout) {
        return DrawerController.createDrawerToggle(activity, toolbar, drawerLayout);
    }

    @PerActivity
    FragmentManager provideFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @PerActivity
    Resources provideResources() {
        return activity.getResources();
    }

    @PerActivity
    LayoutInflater provideLayoutInflater() {
        return LayoutInflater.from(activity);
    }

    @PerActivity
    GridLayoutManager provideGridLayoutManager() {
        // The span count comes from the items_per_row integer resource, so it can differ by
        // resource qualifier; with a value of 3, positions 0 to 2 fill the first row and position
        // 3 starts the second.
        return new GridLayoutManager(
                activity,
                activity.getResources().getInteger(R.integer.items_per_row));
    }
}
