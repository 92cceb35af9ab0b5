/*
 * Builds a Network by feeding five injected dependencies into the static createNetwork: the HTTP
 * client, config, Gson, feed cache and experiment controller. The providers are held unresolved
 * until get(), so building this factory triggers none of them. The result is checked for null
 * before it is returned.
 */
package com.yahoo.mobile.client.android.guide_core;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no state except the module and the five providers, so several threads may call get() and
 * each receives whatever createNetwork builds from fresh provider results.
 */
public final class InjectCoreModule_ProvideNetworkFactory implements Factory<Network> {
  private final ComponentFactory module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Config> configProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FeedCache> cacheProvider;

  private final Provider<ExperimentController> experimentControllerProvider;

  public InjectCoreModule_ProvideNetworkFactory(ComponentFactory module,
      Provider<OkHttpClient> clientProvider, Provider<Config> configProvider,
      Provider<Gson> gsonProvider, Provider<FeedCache> cacheProvider,
      Provider<ExperimentController> experimentControllerProvider) {
    // Without assertions enabled, a null provider is accepted here and throws only when get()
    // dereferences it.
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert experimentControllerProvider != null;
    this.experimentControllerProvider = experimentControllerProvider;
  }

  @Override
  public final Network get() {
    // Java evaluates arguments left to right: client, config, gson, cache, then experiment
    // controller. If one provider throws, the later ones are not called and createNetwork never
    // runs. Every get() asks all five providers again.
    return Preconditions.checkNotNull(
        ComponentFactory.createNetwork(clientProvider.get(), configProvider.get(), gsonProvider.get(), cacheProvider.get(), experimentControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call builds a new factory, and this class keeps no instance of its own. Whether callers
   * share one Network therefore depends on how the surrounding component wraps this factory.
   */
  public static Factory<Network> create(ComponentFactory module, Provider<OkHttpClient> clientProvider, Provider<Config> configProvider, Provider<Gson> gsonProvider, Provider<FeedCache> cacheProvider, Provider<ExperimentController> experimentControllerProvider) {
    return new InjectCoreModule_ProvideNetworkFactory(module, clientProvider, configProvider, gsonProvider, cacheProvider, experimentControllerProvider);
  }
}
