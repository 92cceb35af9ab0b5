/*
 * A dagger Factory that looks up the WifiManager system service from the Context its provider
 * supplies.
 */
package com.yahoo.video.connect.sdk.network;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WifiManagerFactory implements Factory<WifiManager> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  private WifiManagerFactory(NetworkModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public WifiManager get() {
    // getSystemService can return null when the service is absent; checkNotNull then throws
    // NullPointerException instead of passing null on. The Context is fetched anew on each get.
    return Preconditions.checkNotNull(NetworkModule.createWifiManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WifiManager> create(NetworkModule module, Provider<Context> contextProvider) {
    return new WifiManagerFactory(module, contextProvider);
  }
}
