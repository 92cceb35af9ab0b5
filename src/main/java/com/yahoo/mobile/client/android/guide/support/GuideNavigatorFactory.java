/*
 * Dagger factory that creates a new GuideNavigator on every get call from the Navigator and
 * GuideCore providers. The constructor is private, so instances come only from create.
 */
package com.yahoo.mobile.client.android.guide.support;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.Navigator;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

public final class GuideNavigatorFactory implements Factory<GuideNavigator> {
  public final GuideNavigator get() {
    return new GuideNavigator(launcherProvider.get(), coreProvider.get());
  }

  private final Provider<Navigator> launcherProvider;
  private final Provider<GuideCore> coreProvider;

  private GuideNavigatorFactory(Provider<Navigator> launcherProvider, Provider<GuideCore> coreProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider fails
    // later, inside get.
    assert launcherProvider != null;
    this.launcherProvider = launcherProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  public static Factory<GuideNavigator> create(Provider<Navigator> launcherProvider, Provider<GuideCore> coreProvider) {
    return new GuideNavigatorFactory(launcherProvider, coreProvider);
  }
}
