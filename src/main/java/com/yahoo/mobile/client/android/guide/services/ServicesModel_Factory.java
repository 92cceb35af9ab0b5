/*
 * Builds a new ServicesModel on every get() from the current GuideCore provider value; the
 * constructor only stores the provider, and create() is a static shortcut to it.
 */
package com.yahoo.mobile.client.android.guide.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class ServicesModel_Factory implements Factory<ServicesModel> {
  private final Provider<GuideCore> guideCoreProvider;

  public ServicesModel_Factory(Provider<GuideCore> guideCoreProvider) {
    // This null check runs only when JVM assertions are enabled.
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  @Override
  public ServicesModel get() {
    return new ServicesModel(guideCoreProvider.get());
  }

  public static Factory<ServicesModel> create(Provider<GuideCore> guideCoreProvider) {
    return new ServicesModel_Factory(guideCoreProvider);
  }
}
