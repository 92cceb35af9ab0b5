/*
 * Dependency-injection factory for WatchDecorator. It holds providers for the full-bleed helper
 * and the activity plus a MembersInjector. Each get() builds a new decorator from fresh provider
 * values and then injects its members. The asserts only run when Java assertions are enabled.
 */
package com.yahoo.mobile.client.android.guide.watch;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

public final class WatchDecorator_Factory implements Factory<WatchDecorator> {
  private final MembersInjector<WatchDecorator> membersInjector;

  private final Provider<FullBleedHelper> helperProvider;

  private final Provider<BaseActivity> activityProvider;

  public WatchDecorator_Factory(
      MembersInjector<WatchDecorator> membersInjector,
      Provider<FullBleedHelper> helperProvider,
      Provider<BaseActivity> activityProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public WatchDecorator get() {  
    // The helper is fetched before the activity, matching the constructor's parameter order.
    WatchDecorator instance =
        new WatchDecorator(helperProvider.get(), activityProvider.get());
    // Member injection comes after the constructor has already computed the offsets.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static creation point that passes straight to the constructor.
   */
  public static Factory<WatchDecorator> create(
      MembersInjector<WatchDecorator> membersInjector,
      Provider<FullBleedHelper> helperProvider,
      Provider<BaseActivity> activityProvider) {  
    return new WatchDecorator_Factory(membersInjector, helperProvider, activityProvider);
  }
}
