/*
 * Dagger factory for IngredientAdapter: create() stores a members injector and an activity
 * provider, and each get() combines them into a new adapter.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

/**
 * Every get() builds a new IngredientAdapter for the provided activity. The value returned is what
 * MembersInjectors.injectMembers gives for adapterReference and that adapter.
 */
public final class IngredientAdapterFactory implements Factory<IngredientAdapter> {
    private final MembersInjector<IngredientAdapter> adapterReference;
    private final Provider<BaseGuideActivity> activityProvider;

    @Override
    public final IngredientAdapter get() {
        // The activity is fetched on each call, so every adapter gets its own SelectionState and
        // that activity's image loader.
        return MembersInjectors.injectMembers(this.adapterReference, new IngredientAdapter(this.activityProvider.get()));
    }

    private IngredientAdapterFactory(MembersInjector<IngredientAdapter> membersInjector, Provider<BaseGuideActivity> provider) {
        // These asserts only run when assertions are enabled; otherwise a null is stored and fails
        // later, inside get().
        assert membersInjector != null;
        this.adapterReference = membersInjector;
        assert provider != null;
        this.activityProvider = provider;
    }

    /**
     * The constructor is private, so this is the only way to build the factory.
     */
    public static Factory<IngredientAdapter> create(MembersInjector<IngredientAdapter> membersInjector, Provider<BaseGuideActivity> provider) {
        return new IngredientAdapterFactory(membersInjector, provider);
    }
}
