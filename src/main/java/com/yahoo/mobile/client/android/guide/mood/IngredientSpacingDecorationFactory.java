/*
 * Dagger factory for IngredientSpacingDecoration: create() keeps a members injector and an
 * activity provider, and each get() asks the provider for an activity and builds the decoration
 * from it.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

/**
 * Every get() builds a new IngredientSpacingDecoration, reading dimensions from the provided
 * activity's resources. The value returned is what MembersInjectors.injectMembers gives for decorationReference and it.
 */
public final class IngredientSpacingDecorationFactory implements Factory<IngredientSpacingDecoration> {
    /**
     * The injector applied to each new decoration before it is returned.
     */
    private final MembersInjector<IngredientSpacingDecoration> decorationReference;
    private final Provider<BaseGuideActivity> activityProvider;

    @Override
    public final IngredientSpacingDecoration get() {
        // The margin and overflow sizes are read from resources in the decoration's constructor,
        // so a different activity can give different offsets.
        return MembersInjectors.injectMembers(this.decorationReference, new IngredientSpacingDecoration(this.activityProvider.get()));
    }

    /**
     * The asserts only run when assertions are enabled; if they are off, a null argument is stored
     * and fails only when get() is called.
     */
    private IngredientSpacingDecorationFactory(MembersInjector<IngredientSpacingDecoration> membersInjector, Provider<BaseGuideActivity> provider) {
        assert membersInjector != null;
        this.decorationReference = membersInjector;
        assert provider != null;
        this.activityProvider = provider;
    }

    /**
     * The constructor is private, so this is the only way to build the factory.
     */
    public static Factory<IngredientSpacingDecoration> create(MembersInjector<IngredientSpacingDecoration> membersInjector, Provider<BaseGuideActivity> provider) {
        return new IngredientSpacingDecorationFactory(membersInjector, provider);
    }
}
