/*
 * Dagger factory that builds a new BcookieManager on each get call from the cookie store and
 * GuideCore providers. Nothing is cached here, so each call also starts a new bcookie fetch.
 */
package com.yahoo.mobile.client.android.guide.support;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

public final class BcookieManagerFactory implements Factory<BcookieManager> {
  public final BcookieManager get() {
    return new BcookieManager(sessionProvider.get(), coreProvider.get());
  }

  private final Provider<CookieStore> sessionProvider;
  private final Provider<GuideCore> coreProvider;

  private BcookieManagerFactory(Provider<CookieStore> sessionProvider, Provider<GuideCore> coreProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  public static Factory<BcookieManager> create(Provider<CookieStore> sessionProvider, Provider<GuideCore> coreProvider) {
    return new BcookieManagerFactory(sessionProvider, coreProvider);
  }
}
