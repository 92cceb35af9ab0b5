/*
 * Provides the activity's Toolbar found under R.id.toolbar. When the view is absent,
 * ActivityModule throws IllegalStateException, which escapes from provide() unchanged; the
 * NullPointerException check after it covers only a null return.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.support.v7.widget.Toolbar;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideToolbarFactory
        implements a_2 {
    private final ActivityModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideToolbarFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public Toolbar provide() {
        Toolbar toolbar = module.provideToolbar();
        if (toolbar == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return toolbar;
    }

    public static a_2<Toolbar> create(ActivityModule module) {
        return new ActivityModule_ProvideToolbarFactory(module);
    }
}
