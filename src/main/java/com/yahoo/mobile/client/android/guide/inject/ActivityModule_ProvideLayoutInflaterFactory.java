/*
 * Returns a LayoutInflater from ActivityModule, which calls LayoutInflater.from on the activity,
 * so inflated views take the activity's theme rather than the application's. A null inflater is
 * reported as a NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.view.LayoutInflater;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideLayoutInflaterFactory
        implements a_2 {
    private final ActivityModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideLayoutInflaterFactory(
            ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public LayoutInflater provide() {
        LayoutInflater inflater = module.provideLayoutInflater();
        if (inflater == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return inflater;
    }

    public static a_2<LayoutInflater> create(
            ActivityModule module) {
        return new ActivityModule_ProvideLayoutInflaterFactory(
                module);
    }
}
