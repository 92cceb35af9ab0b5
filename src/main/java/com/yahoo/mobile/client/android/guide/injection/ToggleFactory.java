package com.yahoo.mobile.client.android.guide.injection;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Every get() builds a new ActionBarDrawerToggle from the module's activity, the drawer and the toolbar.
 */
public final class ToggleFactory implements Factory<android.support.v7.app.ActionBarDrawerToggle> {
  private final ActivityViewModule module;
  private final Provider<Toolbar> toolbarProvider;
  private final Provider<DrawerLayout> drawerProvider;
  private ToggleFactory(
      ActivityViewModule module,
      Provider<Toolbar> toolbarProvider,
      Provider<DrawerLayout> drawerProvider) {
    assert module != null;
    this.module = module;
    assert toolbarProvider != null;
    this.toolbarProvider = toolbarProvider;
    assert drawerProvider != null;
    this.drawerProvider = drawerProvider;
  }
  
  @Override
  public android.support.v7.app.ActionBarDrawerToggle get() {  
    // The toolbar is fetched first, but the toggle takes the drawer before the toolbar; keep the
    // constructor argument order if these lines change.
    Toolbar toolbar = toolbarProvider.get();
    DrawerLayout drawer = drawerProvider.get();
    return Preconditions.checkNotNull(
          new android.support.v7.app.ActionBarDrawerToggle(module.activity, drawer, toolbar, 0, 0), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<android.support.v7.app.ActionBarDrawerToggle> create(
      ActivityViewModule module,
      Provider<Toolbar> toolbarProvider,
      Provider<DrawerLayout> drawerProvider) {  
    return new ToggleFactory(module, toolbarProvider, drawerProvider);
  }
}
