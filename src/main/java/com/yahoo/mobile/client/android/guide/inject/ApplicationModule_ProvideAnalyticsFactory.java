/*
 * Hands out the Analytics that ApplicationModule creates and throws a NullPointerException if it
 * returns null. Each provide() call runs provideAnalytics again, so a new SnoopyAnalytics is built
 * every time unless a caller keeps the result.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;

/**
 * <p>This class is codegenerated</p>
 */
public final class ApplicationModule_ProvideAnalyticsFactory
        implements a_2 {
    private final ApplicationModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ApplicationModule_ProvideAnalyticsFactory(ApplicationModule module) {
        assert module != null;
        this.module = module;
    }

    public Analytics provide() {
        Analytics analytics = module.provideAnalytics();
        if (analytics == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return analytics;
    }

    public static a_2<Analytics> create(ApplicationModule module) {
        return new ApplicationModule_ProvideAnalyticsFactory(module);
    }
}
