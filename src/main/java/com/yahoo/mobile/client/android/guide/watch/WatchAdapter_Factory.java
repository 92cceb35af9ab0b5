/*
 * Dependency-injection factory for WatchAdapter. It stores one Provider for each constructor
 * argument plus a MembersInjector. Each get() pulls fresh values from the providers, calls the
 * constructor, then runs member injection. The asserts check for null providers only when Java
 * assertions are enabled.
 */
package com.yahoo.mobile.client.android.guide.watch;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;

public final class WatchAdapter_Factory implements Factory<WatchAdapter> {
  private final MembersInjector<WatchAdapter> membersInjector;

  private final Provider<String> typeProvider;

  private final Provider<BaseActivity> activityProvider;

  private final Provider<PlayerClickHandler> clickHandlerProvider;

  private final Provider<String> sourceProvider;

  public WatchAdapter_Factory(
      MembersInjector<WatchAdapter> membersInjector,
      Provider<String> typeProvider,
      Provider<BaseActivity> activityProvider,
      Provider<PlayerClickHandler> clickHandlerProvider,
      Provider<String> sourceProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert typeProvider != null;
    this.typeProvider = typeProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert clickHandlerProvider != null;
    this.clickHandlerProvider = clickHandlerProvider;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public WatchAdapter get() {  
    // The providers are called in constructor order (type, activity, click handler, source). Each
    // call builds a new adapter, and any scoping is left to the providers.
    WatchAdapter instance =
        new WatchAdapter(
            typeProvider.get(),
            activityProvider.get(),
            clickHandlerProvider.get(),
            sourceProvider.get());
    // Member injection runs after construction, so injected fields cannot be used inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static creation point that passes straight to the constructor with the same argument order.
   */
  public static Factory<WatchAdapter> create(
      MembersInjector<WatchAdapter> membersInjector,
      Provider<String> typeProvider,
      Provider<BaseActivity> activityProvider,
      Provider<PlayerClickHandler> clickHandlerProvider,
      Provider<String> sourceProvider) {  
    return new WatchAdapter_Factory(
        membersInjector, typeProvider, activityProvider, clickHandlerProvider, sourceProvider);
  }
}
