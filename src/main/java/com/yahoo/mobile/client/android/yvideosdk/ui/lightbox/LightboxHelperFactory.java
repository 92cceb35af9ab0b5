/*
 * Dagger factory that builds a fresh LightboxHelper on each get(), taking the experience name from
 * its String provider at that call.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LightboxHelperFactory implements Factory {
  private final Provider<String> experienceNameProvider;

  @Override
  public Object get() {
    return new LightboxHelper(experienceNameProvider.get());
  }

  private LightboxHelperFactory(Provider<String> experienceNameProvider) {
    // Checked only when assertions are enabled.
    assert experienceNameProvider != null;
    this.experienceNameProvider = experienceNameProvider;
  }

  public static Factory<LightboxHelper> create(Provider<String> experienceNameProvider) {
    return new LightboxHelperFactory(experienceNameProvider);
  }
}
