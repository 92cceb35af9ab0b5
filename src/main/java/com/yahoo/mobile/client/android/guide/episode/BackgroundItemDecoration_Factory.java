/*
 * Dagger factory that builds a BackgroundItemDecoration from the current activity and runs member
 * injection on it before returning it; each get() call makes a new instance.
 */
package com.yahoo.mobile.client.android.guide.episode;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;

public final class BackgroundItemDecoration_Factory implements Factory<BackgroundItemDecoration> {
  private final MembersInjector<BackgroundItemDecoration> membersInjector;
  private final Provider<BaseActivity> activityProvider;

  public BackgroundItemDecoration_Factory(
      MembersInjector<BackgroundItemDecoration> membersInjector,
      Provider<BaseActivity> activityProvider) {
    // These null checks are asserts, so they run only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public BackgroundItemDecoration get() {      
    BackgroundItemDecoration instance = new BackgroundItemDecoration(activityProvider.get());
    // Injection runs after construction, so injected members are not yet set while the constructor
    // runs.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
