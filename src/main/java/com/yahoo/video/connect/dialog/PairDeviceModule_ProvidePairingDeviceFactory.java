/*
 * Generated provider of ModuleHolder. create builds the factory from a module and an SdkContext
 * provider. Each get call fetches a fresh SdkContext and passes it to
 * PairDeviceModule.provideSessionModel.
 */
package com.yahoo.video.connect.dialog;

import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.sharing.factory.SdkContext;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairDeviceModule_ProvidePairingDeviceFactory
  implements Factory<ModuleHolder>
{
  private final PairDeviceModule module;
  private final Provider<SdkContext> sdkContextProvider;
  
  @Override
  public final ModuleHolder get()
  {
    // A null result throws NullPointerException with this message instead of being returned.
    return (ModuleHolder)Preconditions.checkNotNull(PairDeviceModule.provideSessionModel(this.sdkContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  private PairDeviceModule_ProvidePairingDeviceFactory(PairDeviceModule module, Provider<SdkContext> sdkContextProvider)
  {
    // These checks run only with assertions enabled; otherwise null arguments are stored
    // unchecked.
    assert (module != null);
    this.module = module;
    assert (sdkContextProvider != null);
    this.sdkContextProvider = sdkContextProvider;
  }
  
  public static Factory<ModuleHolder> create(PairDeviceModule module, Provider<SdkContext> sdkContextProvider)
  {
    return new PairDeviceModule_ProvidePairingDeviceFactory(module, sdkContextProvider);
  }
}
