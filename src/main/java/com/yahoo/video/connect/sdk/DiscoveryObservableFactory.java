/*
 * Dagger factory that supplies the discovery event stream by passing the provider's
 * MdnsServiceDiscovery to the static ConnectModule.provideDiscoveryEvents. Each get asks the
 * provider again and builds the stream anew. A null result is rejected by checkNotNull with a
 * NullPointerException carrying the given message.
 */
package com.yahoo.video.connect.sdk;

import android.util.Pair;

import com.yahoo.video.connect.sdk.network.CastEvent;
import com.yahoo.video.connect.sdk.network.nsd.MdnsServiceDiscovery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DiscoveryObservableFactory implements Factory<Observable<Pair<CastEvent, Device>>> {
  private final ConnectModule module;

  private final Provider<MdnsServiceDiscovery> nsdProvider;

  private DiscoveryObservableFactory(
      ConnectModule module, Provider<MdnsServiceDiscovery> nsdProvider) {
    assert module != null;
    this.module = module;
    assert nsdProvider != null;
    this.nsdProvider = nsdProvider;
  }

  @Override
  public Observable<Pair<CastEvent, Device>> get() {
    Observable<Pair<CastEvent, Device>> provided =
        ConnectModule.provideDiscoveryEvents(nsdProvider.get());
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Observable<Pair<CastEvent, Device>>> create(
      ConnectModule module, Provider<MdnsServiceDiscovery> nsdProvider) {
    return new DiscoveryObservableFactory(module, nsdProvider);
  }
}
