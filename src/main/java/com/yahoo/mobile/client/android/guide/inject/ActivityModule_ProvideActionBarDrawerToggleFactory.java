/*
 * Creates the drawer toggle by asking the toolbar provider, then the drawer layout provider, for
 * their values and passing both to ActivityModule.provideActionBarDrawerToggle. Java evaluates the
 * arguments left to right, so a missing toolbar fails before the drawer layout is looked up. A
 * null toggle becomes a NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideActionBarDrawerToggleFactory
        implements a_2 {
    private final ActivityModule module;
    /**
     * The factory holds the providers rather than their values, so each provide() call fetches the
     * toolbar and drawer layout again through their b() methods.
     */
    private final b.a.a_2<Toolbar> toolbarProvider;
    private final b.a.a_2<DrawerLayout> drawerLayoutProvider;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideActionBarDrawerToggleFactory(
            ActivityModule module,
            b.a.a_2<Toolbar> toolbarProvider,
            b.a.a_2<DrawerLayout> drawerLayoutProvider) {
        // Each assert fires only with assertions enabled and checks its argument before it is
        // stored.
        assert module != null;
        this.module = module;
        assert toolbarProvider != null;
        this.toolbarProvider = toolbarProvider;
        assert drawerLayoutProvider != null;
        this.drawerLayoutProvider = drawerLayoutProvider;
    }

    public ActionBarDrawerToggle provide() {
        ActionBarDrawerToggle toggle = module.provideActionBarDrawerToggle(
                toolbarProvider.b(), drawerLayoutProvider.b());
        if (toggle == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return toggle;
    }

    /**
     * Returns the new factory typed by its product, ActionBarDrawerToggle.
     */
    public static a_2<ActionBarDrawerToggle> create(
            ActivityModule module,
            b.a.a_2<Toolbar> toolbarProvider,
            b.a.a_2<DrawerLayout> drawerLayoutProvider) {
        return new ActivityModule_ProvideActionBarDrawerToggleFactory(
                module, toolbarProvider, drawerLayoutProvider);
    }
}
