/*
 * Builds a DrawerController from six providers. The constructor stores them and asserts each is
 * non-null when assertions are enabled. Every get call asks each provider once, in the order of
 * DrawerController's constructor parameters, and returns a new controller. Whether two controllers
 * share an activity, layout or toggle depends only on what the providers return.
 */
package com.yahoo.mobile.client.android.guide.drawer;

import dagger.internal.Factory;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;

public final class DrawerController_Factory implements Factory<DrawerController> {
  private final Provider<BaseActivity> activityProvider;
  private final Provider<DrawerLayout> drawerLayoutProvider;
  private final Provider<NavigationView> navigationViewProvider;
  private final Provider<ActionBarDrawerToggle> drawerToggleProvider;
  private final Provider<UserVoiceController> userVoiceControllerProvider;
  private final Provider<NavigationFacade> navigationFacadeProvider;

  public DrawerController_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<DrawerLayout> drawerLayoutProvider,
      Provider<NavigationView> navigationViewProvider,
      Provider<ActionBarDrawerToggle> drawerToggleProvider,
      Provider<UserVoiceController> userVoiceControllerProvider,
      Provider<NavigationFacade> navigationFacadeProvider) {  
    // Assertions are skipped unless the JVM runs with them enabled, so a null provider otherwise
    // shows up only when get is called.
    assert activityProvider != null;
    this.activityProvider = activityProvider;  
    assert drawerLayoutProvider != null;
    this.drawerLayoutProvider = drawerLayoutProvider;  
    assert navigationViewProvider != null;
    this.navigationViewProvider = navigationViewProvider;  
    assert drawerToggleProvider != null;
    this.drawerToggleProvider = drawerToggleProvider;  
    assert userVoiceControllerProvider != null;
    this.userVoiceControllerProvider = userVoiceControllerProvider;  
    assert navigationFacadeProvider != null;
    this.navigationFacadeProvider = navigationFacadeProvider;
  }

  @Override
  public DrawerController get() {  
    // No caching here: two get calls build two controllers, and each registers its own listeners
    // on the drawer if the providers return the same layout.
    return new DrawerController(activityProvider.get(), drawerLayoutProvider.get(), navigationViewProvider.get(), drawerToggleProvider.get(), userVoiceControllerProvider.get(), navigationFacadeProvider.get());
  }

  /**
   * Static wrapper over the constructor that returns the result as the Factory interface.
   */
  public static Factory<DrawerController> create(
      Provider<BaseActivity> activityProvider,
      Provider<DrawerLayout> drawerLayoutProvider,
      Provider<NavigationView> navigationViewProvider,
      Provider<ActionBarDrawerToggle> drawerToggleProvider,
      Provider<UserVoiceController> userVoiceControllerProvider,
      Provider<NavigationFacade> navigationFacadeProvider) {  
    return new DrawerController_Factory(activityProvider, drawerLayoutProvider, navigationViewProvider, drawerToggleProvider, userVoiceControllerProvider, navigationFacadeProvider);
  }
}
