/*
 * Supplies the activity's Resources through ActivityModule and fails with a NullPointerException
 * on a null result. These are the activity's resources, so configuration-qualified values follow
 * the activity's current configuration.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.content.res.Resources;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideResourcesFactory
        implements a_2 {
    private final ActivityModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideResourcesFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public Resources provide() {
        Resources resources = module.provideResources();
        if (resources == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return resources;
    }

    public static a_2<Resources> create(ActivityModule module) {
        return new ActivityModule_ProvideResourcesFactory(module);
    }
}
