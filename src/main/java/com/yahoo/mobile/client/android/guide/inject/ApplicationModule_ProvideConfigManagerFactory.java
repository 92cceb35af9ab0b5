/*
 * Wraps ApplicationModule.provideConfigManager behind the a_2 interface, with the value typed as
 * b_2. A null result throws a NullPointerException; otherwise whatever b_2.a returns for the
 * application is passed through, requested again on each provide() call.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import com.yahoo.android.yconfig.b_2;

/**
 * <p>This class is codegenerated</p>
 */
public final class ApplicationModule_ProvideConfigManagerFactory
        implements a_2 {
    private final ApplicationModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ApplicationModule_ProvideConfigManagerFactory(
            ApplicationModule module) {
        assert module != null;
        this.module = module;
    }

    public b_2 provide() {
        b_2 configManager = module.provideConfigManager();
        if (configManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return configManager;
    }

    public static a_2<b_2> create(ApplicationModule module) {
        return new ApplicationModule_ProvideConfigManagerFactory(module);
    }
}
