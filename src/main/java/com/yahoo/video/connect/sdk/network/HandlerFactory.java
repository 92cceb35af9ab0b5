/*
 * A dagger Factory whose get builds a Handler through NetworkModule.createHandler, rejecting a
 * null result.
 */
package com.yahoo.video.connect.sdk.network;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<Handler> {
  private final NetworkModule module;

  private HandlerFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Handler get() {
    // Every call starts a new HandlerThread, so each get yields a Handler on its own fresh worker
    // looper rather than a shared one.
    return Preconditions.checkNotNull(NetworkModule.createHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(NetworkModule module) {
    return new HandlerFactory(module);
  }
}
