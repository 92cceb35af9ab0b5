/*
 * Wraps ActivityModule.provideCompositeSubscription behind the a_2 interface and rejects a null
 * result with a NullPointerException. Each provide() call asks the module again, and the module
 * builds a new CompositeSubscription each time, so no earlier instance is reused.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import rx.subscriptions.CompositeSubscription;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_CompositeSubscriptionFactory
        implements a_2 {
    private final ActivityModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_CompositeSubscriptionFactory(ActivityModule module) {
        // This check runs only when Java assertions are enabled; otherwise a null module shows up
        // later as a NullPointerException in provide().
        assert module != null;
        this.module = module;
    }

    public CompositeSubscription provide() {
        CompositeSubscription subscription = module.provideCompositeSubscription();
        if (subscription == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return subscription;
    }

    public static a_2<CompositeSubscription> create(ActivityModule module) {
        return new ActivityModule_CompositeSubscriptionFactory(module);
    }
}
