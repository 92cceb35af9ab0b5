/*
 * Adapts SeasonModule.provideHolderFactory to the a_2 interface. It calls the module on every
 * get() and turns a null result into a NullPointerException.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.season.SeasonAdapter;

public final class SeasonModule_ProvideHolderFactoryFactory implements a_2 {
  private final SeasonModule module;

  /**
   * b() is the interface method and just forwards to the typed get().
   */
  @Override
  public Object b() {
    return get();
  }

  public SeasonModule_ProvideHolderFactoryFactory(SeasonModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  public SeasonAdapter.HolderFactory get() {
    SeasonAdapter.HolderFactory result = module.provideHolderFactory();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<SeasonAdapter.HolderFactory> create(SeasonModule module) {
    return new SeasonModule_ProvideHolderFactoryFactory(module);
  }
}
