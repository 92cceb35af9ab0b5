/*
 * Supplies the grid layout manager built by ActivityModule, whose span count comes from the
 * items_per_row resource. Neither this factory nor the module keeps a manager, so every provide()
 * call returns a newly built one and each caller gets its own instance rather than a shared one.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.support.v7.widget.GridLayoutManager;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideGridLayoutManagerFactory
        implements a_2 {
    private final ActivityModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideGridLayoutManagerFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public GridLayoutManager provide() {
        GridLayoutManager layoutManager = module.provideGridLayoutManager();
        if (layoutManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return layoutManager;
    }

    public static a_2<GridLayoutManager> create(ActivityModule module) {
        return new ActivityModule_ProvideGridLayoutManagerFactory(module);
    }
}
