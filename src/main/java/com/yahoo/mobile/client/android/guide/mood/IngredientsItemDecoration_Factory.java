/*
 * Builds IngredientsItemDecoration instances from the BaseActivity provider. Each get() call
 * constructs a new decoration, then runs the members injector on it before returning it.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;

public final class IngredientsItemDecoration_Factory implements Factory<IngredientsItemDecoration> {
  private final MembersInjector<IngredientsItemDecoration> membersInjector;
  private final Provider<BaseActivity> activityProvider;

  public IngredientsItemDecoration_Factory(
      MembersInjector<IngredientsItemDecoration> membersInjector,
      Provider<BaseActivity> activityProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public IngredientsItemDecoration get() {
    IngredientsItemDecoration instance = new IngredientsItemDecoration(activityProvider.get());
    // Injection follows construction and fills fields of the built instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<IngredientsItemDecoration> create(
      MembersInjector<IngredientsItemDecoration> membersInjector,
      Provider<BaseActivity> activityProvider) {
    return new IngredientsItemDecoration_Factory(membersInjector, activityProvider);
  }
}
