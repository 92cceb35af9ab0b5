package com.yahoo.video.connect.sdk;

import android.content.Context;

public final class ContextProvider implements a.a.b_2<Context> {
  private final ConnectModule module;

  @Override
  public Context get() {
    // module.context is read on every call, so a later change to that field is seen here.
    return a.a.d_2.a(module.context, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ContextProvider(ConnectModule module) {
    assert module != null;
    this.module = module;
  }

  public static a.a.b_2<Context> create(ConnectModule module) {
    return new ContextProvider(module);
  }
}
