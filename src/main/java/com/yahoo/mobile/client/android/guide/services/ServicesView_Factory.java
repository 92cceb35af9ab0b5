/*
 * Builds a new ServicesView on every get(), fetching one value from each of six providers and
 * passing them to the constructor in order: activity, full-bleed helper, toolbar, adapter,
 * decoration and navigation facade. Since the view inflates its layout into the activity's
 * container as it is constructed, each get() adds another copy of the services layout to that
 * container. Whether the adapter and decoration are shared between views depends on their
 * providers' scoping.
 */
package com.yahoo.mobile.client.android.guide.services;

import dagger.internal.Factory;

import android.support.v7.widget.Toolbar;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

public final class ServicesView_Factory implements Factory<ServicesView> {
  private final Provider<BaseActivity> activityProvider;

  private final Provider<FullBleedHelper> fullBleedHelperProvider;

  private final Provider<Toolbar> toolbarProvider;

  private final Provider<ServiceAdapter> adapterProvider;

  private final Provider<ServiceDecoration> decorationProvider;

  private final Provider<NavigationFacade> navigationFacadeProvider;

  public ServicesView_Factory(
      Provider<BaseActivity> activityProvider,
      Provider<FullBleedHelper> fullBleedHelperProvider,
      Provider<Toolbar> toolbarProvider,
      Provider<ServiceAdapter> adapterProvider,
      Provider<ServiceDecoration> decorationProvider,
      Provider<NavigationFacade> navigationFacadeProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert fullBleedHelperProvider != null;
    this.fullBleedHelperProvider = fullBleedHelperProvider;
    assert toolbarProvider != null;
    this.toolbarProvider = toolbarProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert decorationProvider != null;
    this.decorationProvider = decorationProvider;
    assert navigationFacadeProvider != null;
    this.navigationFacadeProvider = navigationFacadeProvider;
  }

  @Override
  public ServicesView get() {
    return new ServicesView(
        activityProvider.get(),
        fullBleedHelperProvider.get(),
        toolbarProvider.get(),
        adapterProvider.get(),
        decorationProvider.get(),
        navigationFacadeProvider.get());
  }

  /**
   * Static shortcut to the constructor, taking the same six providers in the same order.
   */
  public static Factory<ServicesView> create(
      Provider<BaseActivity> activityProvider,
      Provider<FullBleedHelper> fullBleedHelperProvider,
      Provider<Toolbar> toolbarProvider,
      Provider<ServiceAdapter> adapterProvider,
      Provider<ServiceDecoration> decorationProvider,
      Provider<NavigationFacade> navigationFacadeProvider) {
    return new ServicesView_Factory(
        activityProvider,
        fullBleedHelperProvider,
        toolbarProvider,
        adapterProvider,
        decorationProvider,
        navigationFacadeProvider);
  }
}
