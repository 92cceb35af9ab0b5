/*
 * Supplies the PushService by resolving a Context from its provider on each get() and passing it
 * to the static AppModule2.createPushService.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.Context;

import com.yahoo.platform.mobile.crt.service.push.PushService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link AppModule2#createPushService(Context)}.
 */
public final class PushServiceProviderFactory implements Factory<PushService> {
  private final AppModule2 module;

  /**
   * Supplies the Context handed to createPushService.
   */
  private final Provider<Context> contextProvider;

  @Override
  public final PushService get() {
    // Whether repeated calls return the same service is decided by PushServiceFactory.getInstance,
    // not here; a null from it makes checkNotNull throw a NullPointerException.
    return Preconditions.checkNotNull(AppModule2.createPushService(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private PushServiceProviderFactory(AppModule2 module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<PushService> create(AppModule2 module,
      Provider<Context> contextProvider) {
    return new PushServiceProviderFactory(module, contextProvider);
  }
}
