/*
 * Builds a new ComScoreReporter on each call from a fresh EventRequest and the ConfigManager
 * obtained from its provider. Nothing is cached here, so every get() yields a distinct reporter
 * and request object.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.yvideosdk.comscore.ComScoreReporter;
import com.yahoo.mobile.client.android.yvideosdk.comscore.EventRequest;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkClientFactory2 implements Factory<ComScoreReporter> {
  private final NetworkModule module;

  private final Provider<ConfigManager> dataProvider;

  @Override
  public ComScoreReporter get() {
    // The config comes from its provider on every call, so the reporter receives whichever
    // instance that provider returns, shared or new.
    ConfigManager data = dataProvider.get();
    return Preconditions.checkNotNull(
        new ComScoreReporter(new EventRequest(), data), "Cannot return null from a non-@Nullable @Provides method");
  }

  private NetworkClientFactory2(NetworkModule module, Provider<ConfigManager> dataProvider) {  
    assert module != null;
    this.module = module;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static Factory<ComScoreReporter> create(NetworkModule module, Provider<ConfigManager> dataProvider) {  
    return new NetworkClientFactory2(module, dataProvider);
  }
}
