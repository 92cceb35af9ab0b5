/*
 * Exposes the activity held by ActivityModule through the a_2 interface and throws a
 * NullPointerException if the module was built with a null activity. Other factories here receive
 * the activity through a provider argument and pass it to their module methods.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.BaseActivity;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideActivityFactory
        implements a_2 {
    private final ActivityModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideActivityFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public BaseActivity provide() {
        BaseActivity activity = module.provideActivity();
        // The module just returns its constructor argument, so this check fails only when that
        // argument was null.
        if (activity == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return activity;
    }

    public static a_2<BaseActivity> create(ActivityModule module) {
        return new ActivityModule_ProvideActivityFactory(module);
    }
}
