/*
 * Supplies the channel's position index held by a ChannelModule.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelIndexFactory implements Factory<Integer> {
  private final ChannelModule module;

  @Override
  public Integer get() {
    // The int field is boxed to Integer here, so every call returns a value and the null check
    // never throws.
    return Preconditions.checkNotNull(module.index, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ChannelIndexFactory(ChannelModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<Integer> create(ChannelModule module) {
    return new ChannelIndexFactory(module);
  }
}
