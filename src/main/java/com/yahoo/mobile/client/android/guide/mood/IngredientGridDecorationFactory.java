/*
 * Dagger factory for IngredientGridDecoration: create() stores a members injector and two
 * providers, and each get() turns whatever those providers return into a new decoration.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

/**
 * Every get() builds a new IngredientGridDecoration from the provided SystemBarOffsets and
 * activity. The value returned is what MembersInjectors.injectMembers gives for decorationProvider and it. The asserts
 * check only when assertions are enabled.
 */
public final class IngredientGridDecorationFactory implements Factory<IngredientGridDecoration> {
    /**
     * Holds the members injector, not a provider, despite its name.
     */
    private final MembersInjector<IngredientGridDecoration> decorationProvider;
    /**
     * Supplies the SystemBarOffsets given to the decoration's superclass.
     */
    private final Provider<SystemBarOffsets> layoutProvider;
    private final Provider<BaseGuideActivity> activityProvider;

    @Override
    public final IngredientGridDecoration get() {
        // Both providers are asked on every call, offsets first and then the activity, and the
        // dimensions are read from that activity's resources inside the constructor.
        return MembersInjectors.injectMembers(this.decorationProvider, new IngredientGridDecoration(this.layoutProvider.get(), this.activityProvider.get()));
    }

    private IngredientGridDecorationFactory(MembersInjector<IngredientGridDecoration> membersInjector, Provider<SystemBarOffsets> provider, Provider<BaseGuideActivity> provider2) {
        assert membersInjector != null;
        this.decorationProvider = membersInjector;
        assert provider != null;
        this.layoutProvider = provider;
        assert provider2 != null;
        this.activityProvider = provider2;
    }

    /**
     * Public entry point, since the constructor is private; all three arguments must be non-null.
     */
    public static Factory<IngredientGridDecoration> create(MembersInjector<IngredientGridDecoration> membersInjector, Provider<SystemBarOffsets> provider, Provider<BaseGuideActivity> provider2) {
        return new IngredientGridDecorationFactory(membersInjector, provider, provider2);
    }
}
