/*
 * Supplies the system ConnectivityManager for a channel by asking the context from contextProvider
 * for the connectivity service on every get() call, through ChannelModule's static method.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChannelConnectivityFactory implements Factory<ConnectivityManager> {
  private final ChannelModule module;
  private final Provider<Context> contextProvider;

  @Override
  public ConnectivityManager get() {
    // If the context returns no service, the caller gets a NullPointerException with this message
    // rather than a null result.
    return Preconditions.checkNotNull(ChannelModule.provideConnectivityManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private ChannelConnectivityFactory(ChannelModule module, Provider<Context> contextProvider) {
    assert (module != null);
    this.module = module;
    assert (contextProvider != null);
    this.contextProvider = contextProvider;
  }

  public static Factory<ConnectivityManager> create(ChannelModule module, Provider<Context> contextProvider) {
    return new ChannelConnectivityFactory(module, contextProvider);
  }
}
