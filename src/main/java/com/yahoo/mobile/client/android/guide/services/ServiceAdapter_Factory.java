/*
 * Builds a new ServiceAdapter on every get(): the constructor receives a fresh value from the
 * image loader and GuideCore providers, and the members injector then runs on the finished
 * instance. Anything the injector sets is therefore not yet present while the adapter's
 * constructor runs. create() is a static shortcut to the constructor.
 */
package com.yahoo.mobile.client.android.guide.services;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class ServiceAdapter_Factory implements Factory<ServiceAdapter> {
  private final MembersInjector<ServiceAdapter> membersInjector;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<GuideCore> guideCoreProvider;

  public ServiceAdapter_Factory(
      MembersInjector<ServiceAdapter> membersInjector,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<GuideCore> guideCoreProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  @Override
  public ServiceAdapter get() {
    ServiceAdapter instance =
        new ServiceAdapter(imageLoaderProvider.get(), guideCoreProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ServiceAdapter> create(
      MembersInjector<ServiceAdapter> membersInjector,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<GuideCore> guideCoreProvider) {
    return new ServiceAdapter_Factory(membersInjector, imageLoaderProvider, guideCoreProvider);
  }
}
