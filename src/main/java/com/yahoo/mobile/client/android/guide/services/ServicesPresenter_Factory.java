/*
 * Builds a new ServicesPresenter on every get(), passing one value each from the model, view and
 * GuideCore providers to its constructor in that order. The constructor stores the providers
 * without resolving them, and create() is a static shortcut to it.
 */
package com.yahoo.mobile.client.android.guide.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class ServicesPresenter_Factory implements Factory<ServicesPresenter> {
  private final Provider<ServicesModel> modelProvider;

  private final Provider<ServicesView> viewProvider;

  private final Provider<GuideCore> guideCoreProvider;

  public ServicesPresenter_Factory(
      Provider<ServicesModel> modelProvider,
      Provider<ServicesView> viewProvider,
      Provider<GuideCore> guideCoreProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  @Override
  public ServicesPresenter get() {
    return new ServicesPresenter(
        modelProvider.get(), viewProvider.get(), guideCoreProvider.get());
  }

  public static Factory<ServicesPresenter> create(
      Provider<ServicesModel> modelProvider,
      Provider<ServicesView> viewProvider,
      Provider<GuideCore> guideCoreProvider) {
    return new ServicesPresenter_Factory(modelProvider, viewProvider, guideCoreProvider);
  }
}
