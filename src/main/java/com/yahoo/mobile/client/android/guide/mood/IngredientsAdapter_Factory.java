/*
 * Builds IngredientsAdapter instances from the BaseActivity provider. Each get() call constructs a
 * new adapter, then runs the members injector on it before returning it.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;

public final class IngredientsAdapter_Factory implements Factory<IngredientsAdapter> {
  private final MembersInjector<IngredientsAdapter> membersInjector;
  private final Provider<BaseActivity> activityProvider;

  public IngredientsAdapter_Factory(
      MembersInjector<IngredientsAdapter> membersInjector,
      Provider<BaseActivity> activityProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public IngredientsAdapter get() {
    IngredientsAdapter instance = new IngredientsAdapter(activityProvider.get());
    // Injection runs after the constructor, so constructor code cannot rely on injected fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<IngredientsAdapter> create(
      MembersInjector<IngredientsAdapter> membersInjector,
      Provider<BaseActivity> activityProvider) {
    return new IngredientsAdapter_Factory(membersInjector, activityProvider);
  }
}
