/*
 * Dagger factory that builds a new NavigationDrawer on every get call, taking each dependency from
 * its Provider at that moment. Instances come only from the static create method because the
 * constructor is private. The seven providers all have different types, so passing them in the
 * wrong order fails to compile rather than mixing up dependencies.
 */
package com.yahoo.mobile.client.android.guide.navigation;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.support.ExperimentSettings;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class NavigationDrawerFactory implements Factory<NavigationDrawer> {
    private final Provider<BaseGuideActivity> contextProvider;
    private final Provider<DrawerLayout> drawerLayoutProvider;
    private final Provider<NavigationView> navigationViewProvider;
    private final Provider<ActionBarDrawerToggle> toggleProvider;
    private final Provider<ExperimentSettings> profileProvider;
    private final Provider<UserVoiceLauncher> uservoiceProvider;
    private final Provider<Navigator2> sessionProvider;

    @Override
    public NavigationDrawer get() {
        // Each call asks every provider again and returns a fresh drawer. The drawer constructor
        // attaches listeners to the layout, navigation view and footer at once, so those views
        // must already exist when get runs.
        return new NavigationDrawer(contextProvider.get(), drawerLayoutProvider.get(), navigationViewProvider.get(), toggleProvider.get(), profileProvider.get(), uservoiceProvider.get(), sessionProvider.get());
    }

    private NavigationDrawerFactory(final Provider<BaseGuideActivity> contextProvider,
            final Provider<DrawerLayout> drawerLayoutProvider,
            final Provider<NavigationView> navigationViewProvider,
            final Provider<ActionBarDrawerToggle> toggleProvider,
            final Provider<ExperimentSettings> profileProvider,
            final Provider<UserVoiceLauncher> uservoiceProvider,
            final Provider<Navigator2> sessionProvider) {
        // These checks run only when JVM assertions are on; otherwise a null provider is stored
        // and fails later with a NullPointerException in get.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert drawerLayoutProvider != null;
        this.drawerLayoutProvider = drawerLayoutProvider;
        assert navigationViewProvider != null;
        this.navigationViewProvider = navigationViewProvider;
        assert toggleProvider != null;
        this.toggleProvider = toggleProvider;
        assert profileProvider != null;
        this.profileProvider = profileProvider;
        assert uservoiceProvider != null;
        this.uservoiceProvider = uservoiceProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Static entry point for building the factory; arguments are passed through unchanged to the
     * private constructor.
     */
    public static Factory<NavigationDrawer> create(final Provider<BaseGuideActivity> contextProvider,
            final Provider<DrawerLayout> drawerLayoutProvider,
            final Provider<NavigationView> navigationViewProvider,
            final Provider<ActionBarDrawerToggle> toggleProvider,
            final Provider<ExperimentSettings> profileProvider,
            final Provider<UserVoiceLauncher> uservoiceProvider,
            final Provider<Navigator2> sessionProvider) {
        return new NavigationDrawerFactory(contextProvider, drawerLayoutProvider, navigationViewProvider, toggleProvider, profileProvider, uservoiceProvider, sessionProvider);
    }
}
