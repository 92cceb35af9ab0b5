package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

/**
 * Builds the LightboxController with required dependencies
 */

public final class LightboxControllerFactory implements a.a.b_2 {
  private final javax.a.a_2<LightboxVideoQueue> queueProvider;
  private final javax.a.a_2<LightboxView> viewProvider;

  @Override
  public Object get() {
    // Each call resolves both providers and builds a new controller; nothing is cached here.
    return new LightboxController(queueProvider.get(), viewProvider.get());
  }

  private LightboxControllerFactory(
      javax.a.a_2<LightboxVideoQueue> queueProvider,
      javax.a.a_2<LightboxView> viewProvider) {
    // These null checks run only when assertions are enabled.
    assert queueProvider != null;
    this.queueProvider = queueProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public static a.a.b_2<LightboxController> create(
      javax.a.a_2<LightboxVideoQueue> queueProvider,
      javax.a.a_2<LightboxView> viewProvider) {
    return new LightboxControllerFactory(queueProvider, viewProvider);
  }
}
