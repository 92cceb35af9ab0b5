/*
 * Supplies YConfigManager by calling YConfigManager.getInstance with the module's application on
 * each get(), so whether the instance is reused is up to that method. A null result makes
 * checkNotNull throw a NullPointerException with the given message.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.android.yconfig.YConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the {@link YConfigManager} instance.
 */
public final class YConfigFactory implements Factory<YConfigManager> {
  private final AppModule2 module;

  @Override
  public final YConfigManager get() {
    return Preconditions.checkNotNull(YConfigManager.getInstance(module.application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private YConfigFactory(AppModule2 module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<YConfigManager> create(AppModule2 module) {
    return new YConfigFactory(module);
  }
}
