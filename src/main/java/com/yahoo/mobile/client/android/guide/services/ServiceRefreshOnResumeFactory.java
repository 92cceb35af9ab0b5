/*
 * Dagger factory that builds a ServiceRefreshOnResume from a core instance and a placeholder
 * holder, reading each provider once per get() call; the provider named transformersProvider
 * supplies the PlaceholderHolder. Each get() constructs a new object, so every call yields its own
 * pause time and pending-check state.
 */
package com.yahoo.mobile.client.android.guide.services;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.support.PlaceholderHolder;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

public final class ServiceRefreshOnResumeFactory implements Factory<ServiceRefreshOnResume> {
    private final Provider<GuideCore> guideCoreProvider;
    private final Provider<PlaceholderHolder> transformersProvider;

    @Override public final ServiceRefreshOnResume get() {
      return new ServiceRefreshOnResume(
          guideCoreProvider.get(), 
          transformersProvider.get());
    }

    private ServiceRefreshOnResumeFactory(
        Provider<GuideCore> guideCoreProvider,
        Provider<PlaceholderHolder> transformersProvider) {  
      // These checks apply only when assertions are enabled.
      assert guideCoreProvider != null;
      this.guideCoreProvider = guideCoreProvider;
      assert transformersProvider != null;
      this.transformersProvider = transformersProvider;
    }

    public static Factory<ServiceRefreshOnResume> createServiceRefreshOnResume(
          Provider<GuideCore> guideCoreProvider,
          Provider<PlaceholderHolder> transformersProvider) {  
      return new ServiceRefreshOnResumeFactory(guideCoreProvider, transformersProvider);
    }
  }
