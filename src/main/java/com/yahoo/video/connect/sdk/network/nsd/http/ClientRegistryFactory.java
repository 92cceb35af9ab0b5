/*
 * Dagger factory that builds DialClientRegistry instances from a provided DialClientConfig.
 * create() wraps the config provider, and get() constructs a registry from it.
 */
package com.yahoo.video.connect.sdk.network.nsd.http;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientRegistryFactory implements Factory<DialClientRegistry> {
  private final Provider<DialClientConfig> configProvider;

  private ClientRegistryFactory(final Provider<DialClientConfig> configProvider) {
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public DialClientRegistry get() {
    // Each call builds a new registry and asks the provider for a config again, so calls share no
    // instance.
    final DialClientRegistry result = new DialClientRegistry(configProvider.get());
    return result;
  }

  public static Factory<DialClientRegistry> create(
      final Provider<DialClientConfig> configProvider) {
    return new ClientRegistryFactory(configProvider);
  }
}
