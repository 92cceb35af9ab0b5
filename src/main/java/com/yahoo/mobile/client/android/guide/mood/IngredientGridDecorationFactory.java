package com.yahoo.mobile.client.android.guide.mood;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

/**
 * Every get() builds a new IngredientGridDecoration from the provided SystemBarOffsets and
 * activity. The value returned is what a.a.c_2.a gives for decorationProvider and it. The asserts
 * check only when assertions are enabled.
 */
public final class IngredientGridDecorationFactory implements a.a.b_2 {
    private final a.a_2<IngredientGridDecoration> decorationProvider;
    private final javax.a.a_2<SystemBarOffsets> layoutProvider;
    private final javax.a.a_2<BaseGuideActivity> activityProvider;

    @Override
    public final Object get() {
        return (IngredientGridDecoration) a.a.c_2.a(this.decorationProvider, new IngredientGridDecoration(this.layoutProvider.get(), this.activityProvider.get()));
    }

    private IngredientGridDecorationFactory(a.a_2<IngredientGridDecoration> membersInjector, javax.a.a_2<SystemBarOffsets> provider, javax.a.a_2<BaseGuideActivity> provider2) {
        assert membersInjector != null;
        this.decorationProvider = membersInjector;
        assert provider != null;
        this.layoutProvider = provider;
        assert provider2 != null;
        this.activityProvider = provider2;
    }

    public static a.a.b_2<IngredientGridDecoration> create(a.a_2<IngredientGridDecoration> membersInjector, javax.a.a_2<SystemBarOffsets> provider, javax.a.a_2<BaseGuideActivity> provider2) {
        return new IngredientGridDecorationFactory(membersInjector, provider, provider2);
    }
}
