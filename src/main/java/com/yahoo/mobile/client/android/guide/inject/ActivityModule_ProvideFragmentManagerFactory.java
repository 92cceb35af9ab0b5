/*
 * Hands out the activity's support FragmentManager, fetched from ActivityModule on each provide()
 * call and checked for null. The manager comes from getSupportFragmentManager, so fragments
 * handled through it are support-library fragments.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.support.v4.app.FragmentManager;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideFragmentManagerFactory
        implements a_2 {
    private final ActivityModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideFragmentManagerFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public FragmentManager provide() {
        FragmentManager fragmentManager = module.provideFragmentManager();
        // A null from the activity is reported here as a NullPointerException with a generic
        // @Provides message.
        if (fragmentManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return fragmentManager;
    }

    public static a_2<FragmentManager> create(ActivityModule module) {
        return new ActivityModule_ProvideFragmentManagerFactory(module);
    }
}
