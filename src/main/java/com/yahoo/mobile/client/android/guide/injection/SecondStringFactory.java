/*
 * Supplies the movie module's subtitle. It shares the String type with the title factory, and a
 * null subtitle throws NullPointerException on get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecondStringFactory implements Factory<String> {
  private final MovieModule module;
  private SecondStringFactory(MovieModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public String get() {  
    return Preconditions.checkNotNull(
        module.subtitle, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<String> create(MovieModule module) {  
    return new SecondStringFactory(module);
  }
}
