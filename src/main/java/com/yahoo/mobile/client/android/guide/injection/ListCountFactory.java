/*
 * Supplies a ListModule's maxCount as a boxed Integer, reading the field on each get().
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the maximum count of {@link ListModule}.
 */
public final class ListCountFactory implements Factory<Integer> {

  private final ListModule module;

  @Override
  public Integer get() {
    // For a maxCount of 20 this returns Integer 20. The boxed value is never null.
    return Preconditions.checkNotNull(
        (Integer) module.maxCount,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ListCountFactory(ListModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Integer> create(ListModule module) {
    return new ListCountFactory(module);
  }
}
