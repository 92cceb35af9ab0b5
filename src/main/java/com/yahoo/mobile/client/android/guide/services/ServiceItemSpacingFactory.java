/*
 * Dagger factory for ServiceItemSpacing: get() builds the decoration from an activity, a toolbar
 * and system bar offsets, then passes it through a members injector before returning it. Because
 * the decoration's constructor changes the toolbar's content insets, every get() call also changes
 * whichever toolbar the provider returns. The injector and providers are fixed when
 * createServiceItemSpacing builds the factory and do not change afterwards.
 */
package com.yahoo.mobile.client.android.guide.services;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import android.support.v7.widget.Toolbar;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

import javax.inject.Provider;

public final class ServiceItemSpacingFactory implements Factory<ServiceItemSpacing> {
    private final MembersInjector<ServiceItemSpacing> membersInjector;
    private final Provider<BaseGuideActivity> activityProvider;
    private final Provider<Toolbar> toolbarProvider;
    private final Provider<SystemBarOffsets> dimensionsProvider;
    
    @Override public final ServiceItemSpacing get() {
      // injectMembers runs the injector on the new instance and returns that same instance, so
      // field injection happens after construction and after the toolbar insets are set.
      return MembersInjectors.injectMembers(membersInjector, new ServiceItemSpacing(
          activityProvider.get(), 
          toolbarProvider.get(), 
          dimensionsProvider.get()));
    }

    private ServiceItemSpacingFactory(
        MembersInjector<ServiceItemSpacing> membersInjector,
        Provider<BaseGuideActivity> activityProvider,
        Provider<Toolbar> toolbarProvider,
        Provider<SystemBarOffsets> dimensionsProvider) {  
      // Enforced only when the JVM runs with assertions enabled.
      assert membersInjector != null;
      this.membersInjector = membersInjector;
      assert activityProvider != null;
      this.activityProvider = activityProvider;
      assert toolbarProvider != null;
      this.toolbarProvider = toolbarProvider;
      assert dimensionsProvider != null;
      this.dimensionsProvider = dimensionsProvider;
    }

    public static Factory<ServiceItemSpacing> createServiceItemSpacing(
          MembersInjector<ServiceItemSpacing> membersInjector,
          Provider<BaseGuideActivity> activityProvider,
          Provider<Toolbar> toolbarProvider,
          Provider<SystemBarOffsets> dimensionsProvider) {  
      return new ServiceItemSpacingFactory(
          membersInjector, 
          activityProvider, 
          toolbarProvider, 
          dimensionsProvider);
    }
  }
