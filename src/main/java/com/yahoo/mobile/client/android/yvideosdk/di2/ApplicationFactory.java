/*
 * Supplies the Application held by an AppModule, throwing NullPointerException with a fixed
 * message when the module was built with a null application.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.application, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ApplicationFactory(AppModule module) {
    // Java assertions only run when enabled at launch, so otherwise a null module passes here and
    // fails later inside get().
    assert module != null;
    this.module = module;
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
