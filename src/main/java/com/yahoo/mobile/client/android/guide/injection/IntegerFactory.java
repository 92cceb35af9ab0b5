/*
 * Supplies the app module's index, boxed as an Integer.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntegerFactory implements Factory<Integer> {
  private final AppModule module;
  private IntegerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public Integer get() {  
    // The int field is boxed before the check, so the check always passes; an index of 0 is
    // supplied as 0.
    return Preconditions.checkNotNull(
        module.index, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<Integer> create(AppModule module) {  
    return new IntegerFactory(module);
  }
}
