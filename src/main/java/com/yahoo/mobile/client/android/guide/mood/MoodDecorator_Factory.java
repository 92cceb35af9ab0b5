/*
 * Builds MoodDecorator instances from a FullBleedHelper provider and the BaseActivity provider.
 * Each get() call constructs a new decorator, then runs the members injector on it before
 * returning it.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

public final class MoodDecorator_Factory implements Factory<MoodDecorator> {
  private final MembersInjector<MoodDecorator> membersInjector;
  private final Provider<FullBleedHelper> helperProvider;
  private final Provider<BaseActivity> activityProvider;

  public MoodDecorator_Factory(
      MembersInjector<MoodDecorator> membersInjector,
      Provider<FullBleedHelper> helperProvider,
      Provider<BaseActivity> activityProvider) {
    // These null checks run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public MoodDecorator get() {
    // Helper comes before activity to match the constructor's parameter order; injection runs only
    // after both constructors finish.
    MoodDecorator instance = new MoodDecorator(helperProvider.get(), activityProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MoodDecorator> create(
      MembersInjector<MoodDecorator> membersInjector,
      Provider<FullBleedHelper> helperProvider,
      Provider<BaseActivity> activityProvider) {
    return new MoodDecorator_Factory(membersInjector, helperProvider, activityProvider);
  }
}
