/*
 * Supplies a CompositeSubscription by calling ActivityViewModule's static provideSubscriptions.
 * Because that method is static, the result cannot depend on the module instance kept here.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.subscriptions.CompositeSubscription;

public final class ModuleSubscriptionsFactory implements Factory<CompositeSubscription> {
  private final ActivityViewModule module;

  @Override
  public CompositeSubscription get() {
    // A null from provideSubscriptions is thrown as a NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(ActivityViewModule.provideSubscriptions(),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private ModuleSubscriptionsFactory(ActivityViewModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<CompositeSubscription> create(ActivityViewModule module) {
    return new ModuleSubscriptionsFactory(module);
  }
}
