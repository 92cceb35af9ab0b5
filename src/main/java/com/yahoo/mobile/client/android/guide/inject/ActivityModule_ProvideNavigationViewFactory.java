/*
 * Gives out the NavigationView that ActivityModule finds under R.id.navigation_view. When that
 * view is absent, the module throws IllegalStateException before the NullPointerException branch
 * here can be reached.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.support.design.widget.NavigationView;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideNavigationViewFactory
        implements a_2 {
    private final ActivityModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideNavigationViewFactory(
            ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public NavigationView provide() {
        NavigationView view = module.provideNavigationView();
        if (view == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return view;
    }

    public static a_2<NavigationView> create(
            ActivityModule module) {
        return new ActivityModule_ProvideNavigationViewFactory(
                module);
    }
}
