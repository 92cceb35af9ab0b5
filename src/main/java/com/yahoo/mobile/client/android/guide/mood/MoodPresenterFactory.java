/*
 * Supplies MoodPresenter instances for Dagger: each get() call pulls one value from each of five
 * providers and passes them, in a fixed order, to the MoodPresenter constructor. The providers are
 * captured once through the static createMoodPresenter method, since the constructor is private,
 * and are held unchanged for the factory's life. Whether the activity, subscription set, core,
 * tracker and adapter are new or shared for each presenter is decided by those providers, not
 * here.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

public final class MoodPresenterFactory implements Factory<MoodPresenter> {
    private final Provider<BaseGuideActivity> activityProvider;
    private final Provider<CompositeSubscription> subscriptionsProvider;
    private final Provider<GuideCore> guideCoreProvider;
    private final Provider<Tracker> analyticsProvider;
    private final Provider<IngredientAdapter> adapterProvider;

    /**
     * Calls each provider once per invocation, so a provider that is not scoped yields a fresh
     * dependency for every presenter built.
     */
    @Override public final MoodPresenter get() {
        return new MoodPresenter(
        		activityProvider.get(), 
        		subscriptionsProvider.get(), 
        		guideCoreProvider.get(), 
        		analyticsProvider.get(), 
        		adapterProvider.get());
    }

    private MoodPresenterFactory(
            Provider<BaseGuideActivity> activityProvider,
            Provider<CompositeSubscription> subscriptionsProvider,
            Provider<GuideCore> guideCoreProvider,
            Provider<Tracker> analyticsProvider, 
            Provider<IngredientAdapter> adapterProvider) {  
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails with a NullPointerException later, when get() calls it.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert subscriptionsProvider != null;
        this.subscriptionsProvider = subscriptionsProvider;
        assert guideCoreProvider != null;
        this.guideCoreProvider = guideCoreProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
    }

    /**
     * The only way to build this factory; it hands back the Factory interface rather than the
     * concrete class.
     */
    public static Factory<MoodPresenter> createMoodPresenter(
            Provider<BaseGuideActivity> activityProvider,
            Provider<CompositeSubscription> subscriptionsProvider,
            Provider<GuideCore> guideCoreProvider,
            Provider<Tracker> analyticsProvider,
            Provider<IngredientAdapter> adapterProvider) {  
        return new MoodPresenterFactory(activityProvider, subscriptionsProvider, guideCoreProvider, analyticsProvider, adapterProvider);
    }
}
