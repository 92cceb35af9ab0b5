package com.yahoo.mobile.client.android.guide.mood;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

/**
 * Every get() builds a new IngredientAdapter for the provided activity. The value returned is what
 * a.a.c_2.a gives for adapterReference and that adapter.
 */
public final class IngredientAdapterFactory implements a.a.b_2 {
    private final a.a_2<IngredientAdapter> adapterReference;
    private final javax.a.a_2<BaseGuideActivity> activityProvider;

    @Override
    public final Object get() {
        return (IngredientAdapter) a.a.c_2.a(this.adapterReference, new IngredientAdapter(this.activityProvider.get()));
    }

    private IngredientAdapterFactory(a.a_2<IngredientAdapter> membersInjector, javax.a.a_2<BaseGuideActivity> provider) {
        assert membersInjector != null;
        this.adapterReference = membersInjector;
        assert provider != null;
        this.activityProvider = provider;
    }

    public static a.a.b_2<IngredientAdapter> create(a.a_2<IngredientAdapter> membersInjector, javax.a.a_2<BaseGuideActivity> provider) {
        return new IngredientAdapterFactory(membersInjector, provider);
    }
}
