/*
 * Resolves the activity's container view. It gets the activity from activityProvider, hands it to
 * ActivityModule.provideContainerViewGroup, and throws a NullPointerException if no view with the
 * activity's container id was found. The lookup happens on each provide() call, not when the
 * factory is built.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseActivity;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideContainerViewGroupFactory
        implements a_2 {
    private final ActivityModule module;
    /**
     * Source of the activity passed into the module method, read again on every provide().
     */
    private final b.a.a_2<BaseActivity> activityProvider;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideContainerViewGroupFactory(
            ActivityModule module, b.a.a_2<BaseActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public ViewGroup provide() {
        ViewGroup group = module.provideContainerViewGroup(activityProvider.b());
        // The module method does not check its lookup, so this is the only null guard for the
        // container view; the message names @Provides, not the missing view id.
        if (group == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return group;
    }

    public static a_2<ViewGroup> create(
            ActivityModule module, b.a.a_2<BaseActivity> activityProvider) {
        return new ActivityModule_ProvideContainerViewGroupFactory(
                module, activityProvider);
    }
}
