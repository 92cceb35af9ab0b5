/*
 * Supplies the app module's extras map, the same reference on each get(), and throws
 * NullPointerException if it is null.
 */
package com.yahoo.mobile.client.android.guide.injection;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExtrasMapFactory implements Factory<Map<String, Object>> {
  private final AppModule module;
  private ExtrasMapFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public Map<String, Object> get() {  
    return Preconditions.checkNotNull(
        module.extras, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Map<String, Object>> create(AppModule module) {  
    return new ExtrasMapFactory(module);
  }
}
