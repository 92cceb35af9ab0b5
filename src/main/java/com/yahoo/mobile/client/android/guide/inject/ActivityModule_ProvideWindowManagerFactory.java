/*
 * Gets the activity from activityProvider and asks ActivityModule for that activity's
 * WindowManager, rejecting null with a NullPointerException. The module takes the activity as a
 * parameter here instead of using its own field, so the manager belongs to whichever activity the
 * provider returns.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseActivity;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideWindowManagerFactory
        implements a_2 {
    private final ActivityModule module;
    private final b.a.a_2<BaseActivity> activityProvider;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideWindowManagerFactory(
            ActivityModule module, b.a.a_2<BaseActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public WindowManager provide() {
        // This runs on each provide() call, and nothing is cached between calls.
        WindowManager manager = module.provideWindowManager(activityProvider.b());
        if (manager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return manager;
    }

    public static a_2<WindowManager> create(
            ActivityModule module, b.a.a_2<BaseActivity> activityProvider) {
        return new ActivityModule_ProvideWindowManagerFactory(
                module, activityProvider);
    }
}
