/*
 * Hands out the module's stored GuideApplication as a Context, the same object on every get(). If
 * the module was built with null, checkNotNull throws a NullPointerException instead of returning
 * it. The assert in the constructor only runs when Java assertions are enabled.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} providing the application as {@link Context}.
 */
public final class ContextFactory implements Factory<Context> {
  private final AppModule2 module;

  @Override
  public final Context get() {
    return Preconditions.checkNotNull(module.application,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ContextFactory(AppModule2 module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Context> create(AppModule2 module) {
    return new ContextFactory(module);
  }
}
