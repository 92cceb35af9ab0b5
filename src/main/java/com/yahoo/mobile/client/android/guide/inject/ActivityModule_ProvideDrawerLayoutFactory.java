/*
 * Returns the DrawerLayout found by ActivityModule.provideDrawerLayout and adds a null check. The
 * module already throws IllegalStateException for a missing drawerLayout view, so callers see that
 * error before this NullPointerException branch could be reached.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.support.v4.widget.DrawerLayout;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideDrawerLayoutFactory
        implements a_2 {
    private final ActivityModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideDrawerLayoutFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public DrawerLayout provide() {
        DrawerLayout layout = module.provideDrawerLayout();
        if (layout == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return layout;
    }

    /**
     * Returns the factory under its a_2 type, so callers obtain the layout through b().
     */
    public static a_2<DrawerLayout> create(ActivityModule module) {
        return new ActivityModule_ProvideDrawerLayoutFactory(module);
    }
}
