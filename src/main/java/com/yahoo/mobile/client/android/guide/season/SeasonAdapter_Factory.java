/*
 * Creates a SeasonAdapter from a provided HolderFactory and then runs the members injector on it.
 * Every get() yields a new adapter with whatever HolderFactory the provider returns.
 */
package com.yahoo.mobile.client.android.guide.season;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeasonAdapter_Factory implements Factory<SeasonAdapter> {
  private final MembersInjector<SeasonAdapter> membersInjector;
  private final Provider<SeasonAdapter.HolderFactory> holderFactoryProvider;

  public SeasonAdapter_Factory(
      MembersInjector<SeasonAdapter> membersInjector,
      Provider<SeasonAdapter.HolderFactory> holderFactoryProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert holderFactoryProvider != null;
    this.holderFactoryProvider = holderFactoryProvider;
  }

  @Override
  public SeasonAdapter get() {    
    // Construction comes first and injection second.
    SeasonAdapter instance = new SeasonAdapter(holderFactoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SeasonAdapter> create(
      MembersInjector<SeasonAdapter> membersInjector,
      Provider<SeasonAdapter.HolderFactory> holderFactoryProvider) {  
    return new SeasonAdapter_Factory(membersInjector, holderFactoryProvider);
  }
}
