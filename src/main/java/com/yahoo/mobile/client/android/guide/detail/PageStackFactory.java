/*
 * Dagger factory for PageStack that reads the key array, value array and index from three
 * providers on every get call.
 */
package com.yahoo.mobile.client.android.guide.detail;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PageStackFactory implements Factory {
  private final Provider<String[]> keysProvider;
  private final Provider<String[]> valuesProvider;
  private final Provider<Integer> indexProvider;

  @Override public final Object get() {
    // The Integer from indexProvider is unboxed to int here, so a null index throws a
    // NullPointerException.
    return new PageStack(keysProvider.get(), valuesProvider.get(), indexProvider.get());
  }

  /**
   * The asserts check the providers only when assertions are enabled.
   */
  private PageStackFactory(Provider<String[]> keysProvider, Provider<String[]> valuesProvider, Provider<Integer> indexProvider) {  
    assert keysProvider != null;
    this.keysProvider = keysProvider;
    assert valuesProvider != null;
    this.valuesProvider = valuesProvider;
    assert indexProvider != null;
    this.indexProvider = indexProvider;
  }

  public static Factory<PageStack> create(Provider<String[]> keysProvider, Provider<String[]> valuesProvider, Provider<Integer> indexProvider) {
    return new PageStackFactory(keysProvider, valuesProvider, indexProvider);
  }
}
