/*
 * Supplies Navigator2 instances by building a new one on every get from the current values of a
 * Navigator provider and a GuideNavigator provider. Nothing is cached here.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.internal.Factory;
import com.yahoo.mobile.client.android.guide.support.GuideNavigator;
import javax.inject.Provider;

public final class NavigatorFactory2
    implements Factory<Navigator2> {

  private final Provider<Navigator> navigatorProvider;
  private final Provider<GuideNavigator> guideNavigatorProvider;

  private NavigatorFactory2(
      Provider<Navigator> navigatorProvider,
      Provider<GuideNavigator> guideNavigatorProvider) {
    // These provider null checks apply only when assertions are enabled.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert guideNavigatorProvider != null;
    this.guideNavigatorProvider = guideNavigatorProvider;
  }

  @Override
  public final Navigator2 get() {
    // The Navigator is fetched before the GuideNavigator on each call.
    return
        new Navigator2(
            navigatorProvider.get(),
            guideNavigatorProvider.get());
  }

  public static Factory<Navigator2> create(
      Provider<Navigator> navigatorProvider,
      Provider<GuideNavigator> guideNavigatorProvider) {
    return new NavigatorFactory2(navigatorProvider, guideNavigatorProvider);
  }

}
