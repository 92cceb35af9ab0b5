/*
 * Supplies the labels array held by a ListModule.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringArrayFactory2 implements Factory<String[]> {
  private final ListModule module;

  @Override
  public String[] get() {
    // The field's array reference itself is returned, not a copy, so every caller sees the same
    // elements and can change them. A null array throws here.
    return Preconditions.checkNotNull(module.labels,
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private StringArrayFactory2(ListModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<String[]> create(ListModule module) {
    return new StringArrayFactory2(module);
  }
}
