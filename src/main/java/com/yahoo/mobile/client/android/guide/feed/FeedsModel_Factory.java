/*
 * Creates a FeedsModel around the GuideCore taken from the stored javax.inject Provider. Each get
 * or createInstance call asks the provider again and builds a new model, and create is a static
 * shorthand for the constructor.
 */
package com.yahoo.mobile.client.android.guide.feed;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

/**
 * Creates {@link FeedsModel} instances from the given provider.
 */
public final class FeedsModel_Factory implements Factory<FeedsModel> {

  @Override
  public FeedsModel get() {
    return createInstance();
  }

  private final javax.inject.Provider<GuideCore> guideCoreProvider;

  public FeedsModel_Factory(javax.inject.Provider<GuideCore> guideCoreProvider) {
    // This check runs only with assertions enabled.
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  public FeedsModel createInstance() {
    return new FeedsModel(guideCoreProvider.get());
  }

  public static Factory<FeedsModel> create(javax.inject.Provider<GuideCore> guideCoreProvider) {
    return new FeedsModel_Factory(guideCoreProvider);
  }
}
