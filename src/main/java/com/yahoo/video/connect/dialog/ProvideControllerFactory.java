/*
 * Provides the ModuleHolder by passing an SdkContext from the provider to
 * DeviceChooserModule.provideController, which resolves it through ModuleHolder.getInstance. A
 * null result makes get() throw NullPointerException.
 */
package com.yahoo.video.connect.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.sharing.factory.SdkContext;

public final class ProvideControllerFactory implements Factory<ModuleHolder> {
  private final DeviceChooserModule module;

  private final Provider<SdkContext> dependenciesProvider;

  private ProvideControllerFactory(
      DeviceChooserModule module, Provider<SdkContext> dependenciesProvider) {
    assert module != null;
    this.module = module;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public ModuleHolder get() {
    // The SdkContext is pulled from its provider on every call before getInstance is asked.
    return Preconditions.checkNotNull(
        DeviceChooserModule.provideController(dependenciesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ModuleHolder> create(
      DeviceChooserModule module, Provider<SdkContext> dependenciesProvider) {
    return new ProvideControllerFactory(module, dependenciesProvider);
  }
}
