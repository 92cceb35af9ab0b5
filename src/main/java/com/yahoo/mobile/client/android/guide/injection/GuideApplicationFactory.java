/*
 * Supplies GuideApplication.ComponentSet as a GuideComponent. Each get constructs a new instance,
 * so callers that need one shared set must wrap this factory in a caching provider such as
 * DoubleCheck.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.component.GuideComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuideApplicationFactory implements Factory<GuideApplication.ComponentSet> {

    private final AppModule2 module;

    private GuideApplicationFactory(AppModule2 module) {
        assert module != null;
        this.module = module;
    }

    /**
     * The null check cannot fail here because a constructor call never yields null.
     */
    @Override
    public GuideApplication.ComponentSet get() {
        return Preconditions.checkNotNull(
                new GuideComponent(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GuideApplication.ComponentSet> create(AppModule2 module) {
        return new GuideApplicationFactory(module);
    }

}
