package com.yahoo.mobile.client.android.guide.mood;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

/**
 * Every get() builds a new IngredientSpacingDecoration, reading dimensions from the provided
 * activity's resources. The value returned is what a.a.c_2.a gives for decorationReference and it.
 */
public final class IngredientSpacingDecorationFactory implements a.a.b_2 {
    private final a.a_2<IngredientSpacingDecoration> decorationReference;
    private final javax.a.a_2<BaseGuideActivity> activityProvider;

    @Override
    public final Object get() {
        return (IngredientSpacingDecoration) a.a.c_2.a(this.decorationReference, new IngredientSpacingDecoration(this.activityProvider.get()));
    }

    private IngredientSpacingDecorationFactory(a.a_2<IngredientSpacingDecoration> membersInjector, javax.a.a_2<BaseGuideActivity> provider) {
        assert membersInjector != null;
        this.decorationReference = membersInjector;
        assert provider != null;
        this.activityProvider = provider;
    }

    public static a.a.b_2<IngredientSpacingDecoration> create(a.a_2<IngredientSpacingDecoration> membersInjector, javax.a.a_2<BaseGuideActivity> provider) {
        return new IngredientSpacingDecorationFactory(membersInjector, provider);
    }
}
