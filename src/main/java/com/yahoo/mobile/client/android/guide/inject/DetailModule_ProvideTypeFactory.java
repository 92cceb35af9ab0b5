/*
 * Exposes the String from DetailModule.getType as a Dagger Factory, asking the module afresh on
 * each get and turning a null result into a NullPointerException instead of passing it on.
 */
package com.yahoo.mobile.client.android.guide.inject;

import dagger.internal.Factory;

public final class DetailModule_ProvideTypeFactory implements Factory<String> {
  private final DetailModule module;

  public DetailModule_ProvideTypeFactory(DetailModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {  
    String provided = module.getType();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(DetailModule module) {  
    return new DetailModule_ProvideTypeFactory(module);
  }
}
