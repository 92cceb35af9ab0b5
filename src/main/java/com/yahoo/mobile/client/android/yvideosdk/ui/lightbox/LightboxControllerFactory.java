/*
 * Dagger factory that builds a new LightboxController on each get() from the queue and view
 * providers, which are read at that call rather than when the factory is created.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the LightboxController with required dependencies
 */

public final class LightboxControllerFactory implements Factory {
  private final Provider<LightboxVideoQueue> queueProvider;
  private final Provider<LightboxView> viewProvider;

  @Override
  public Object get() {
    return new LightboxController(queueProvider.get(), viewProvider.get());
  }

  private LightboxControllerFactory(
      Provider<LightboxVideoQueue> queueProvider,
      Provider<LightboxView> viewProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails at get().
    assert queueProvider != null;
    this.queueProvider = queueProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public static Factory<LightboxController> create(
      Provider<LightboxVideoQueue> queueProvider,
      Provider<LightboxView> viewProvider) {
    return new LightboxControllerFactory(queueProvider, viewProvider);
  }
}
