/*
 * Supplies the Context held in a ConnectModule's context field, reading the field again on every
 * get(). If the field is null, Preconditions.checkNotNull throws a NullPointerException with the
 * message given.
 */
package com.yahoo.video.connect.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextProvider implements Factory<Context> {
  private final ConnectModule module;

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.context, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ContextProvider(ConnectModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Context> create(ConnectModule module) {
    return new ContextProvider(module);
  }
}
