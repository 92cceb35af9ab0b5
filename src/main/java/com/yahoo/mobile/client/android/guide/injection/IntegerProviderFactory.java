/*
 * Supplies the position stored in an ActivityModule, reading it from the module and boxing it on
 * each get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the position of {@link ActivityModule}.
 */
public final class IntegerProviderFactory implements Factory<Integer> {

  private final ActivityModule module;

  @Override
  public Integer get() {
    // The boxing cast never yields null, so this check cannot fail. For example, position 0 is
    // returned as Integer 0.
    return Preconditions.checkNotNull(
        (Integer) module.position,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private IntegerProviderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Integer> create(ActivityModule module) {
    return new IntegerProviderFactory(module);
  }
}
