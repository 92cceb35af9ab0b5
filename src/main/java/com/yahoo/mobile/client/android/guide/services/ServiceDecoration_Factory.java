/*
 * Builds a new ServiceDecoration on every get() from the current activity, toolbar and
 * FullBleedHelper provider values, then hands the instance to the members injector. Because the
 * decoration's constructor reads resources and calls into the toolbar, each get() repeats those
 * reads and that call. The constructor only stores the four dependencies, and create() is a static
 * shortcut to it.
 */
package com.yahoo.mobile.client.android.guide.services;

import dagger.MembersInjector;
import dagger.internal.Factory;

import android.support.v7.widget.Toolbar;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

public final class ServiceDecoration_Factory implements Factory<ServiceDecoration> {
  private final MembersInjector<ServiceDecoration> membersInjector;

  private final Provider<BaseActivity> activityProvider;

  private final Provider<Toolbar> toolbarProvider;

  private final Provider<FullBleedHelper> fullBleedHelperProvider;

  public ServiceDecoration_Factory(
      MembersInjector<ServiceDecoration> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<Toolbar> toolbarProvider,
      Provider<FullBleedHelper> fullBleedHelperProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert toolbarProvider != null;
    this.toolbarProvider = toolbarProvider;
    assert fullBleedHelperProvider != null;
    this.fullBleedHelperProvider = fullBleedHelperProvider;
  }

  @Override
  public ServiceDecoration get() {
    ServiceDecoration instance = new ServiceDecoration(
        activityProvider.get(), toolbarProvider.get(), fullBleedHelperProvider.get());
    // Injection runs after the constructor has already computed the inset and padding.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ServiceDecoration> create(
      MembersInjector<ServiceDecoration> membersInjector,
      Provider<BaseActivity> activityProvider,
      Provider<Toolbar> toolbarProvider,
      Provider<FullBleedHelper> fullBleedHelperProvider) {
    return new ServiceDecoration_Factory(
        membersInjector, activityProvider, toolbarProvider, fullBleedHelperProvider);
  }
}
