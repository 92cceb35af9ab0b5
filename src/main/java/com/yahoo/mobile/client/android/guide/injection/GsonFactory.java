/*
 * Supplies Gson by pulling GuideCore from its provider at each get() and passing it to the static
 * AppModule2.provideGson. GuideCore is therefore resolved when get() runs, not when the factory is
 * built.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link AppModule2#provideGson(GuideCore)}.
 */
public final class GsonFactory implements Factory<Gson> {
  private final AppModule2 module;

  /**
   * Named applicationProvider but yields GuideCore, the object provideGson reads its Gson from.
   */
  private final Provider<GuideCore> applicationProvider;

  @Override
  public final Gson get() {
    return Preconditions.checkNotNull(AppModule2.provideGson(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private GsonFactory(AppModule2 module,
      Provider<GuideCore> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<Gson> create(AppModule2 module,
      Provider<GuideCore> applicationProvider) {
    return new GsonFactory(module, applicationProvider);
  }
}
