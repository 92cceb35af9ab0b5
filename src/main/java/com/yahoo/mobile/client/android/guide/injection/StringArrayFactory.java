/*
 * Supplies the values array stored in a ListModule, read on each get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the values of {@link ListModule}.
 */
public final class StringArrayFactory implements Factory<String[]> {

  private final ListModule module;

  @Override
  public String[] get() {
    // Returns the module's array itself, so changes one caller makes to its elements are visible
    // to later callers.
    return Preconditions.checkNotNull(
        module.values,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private StringArrayFactory(ListModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<String[]> create(ListModule module) {
    return new StringArrayFactory(module);
  }
}
