/*
 * A dagger Factory that hands out the Context held by a NetworkModule, failing instead of
 * returning null.
 */
package com.yahoo.video.connect.sdk.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final NetworkModule module;

  private ContextFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Context get() {
    // checkNotNull throws NullPointerException with this message when the module was built with a
    // null context.
    return Preconditions.checkNotNull(module.context,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(NetworkModule module) {
    return new ContextFactory(module);
  }
}
