/*
 * Supplies the movie module's extras map, the same reference on every get(), and throws
 * NullPointerException when it is null. The app module's extras go out through a separate factory
 * of the same map type.
 */
package com.yahoo.mobile.client.android.guide.injection;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MovieMapFactory implements Factory<Map<String, Object>> {
  private final MovieModule module;
  private MovieMapFactory(MovieModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public Map<String, Object> get() {  
    return Preconditions.checkNotNull(
        module.extras, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Map<String, Object>> create(MovieModule module) {  
    return new MovieMapFactory(module);
  }
}
