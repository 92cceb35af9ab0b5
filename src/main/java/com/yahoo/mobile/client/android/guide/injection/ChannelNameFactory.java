/*
 * Supplies the channel name that was passed to ChannelModule.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelNameFactory implements Factory<String> {
  private final ChannelModule module;

  @Override
  public String get() {
    // ChannelModule accepts a null name, so a null is first caught by this check and thrown as a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.name, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ChannelNameFactory(ChannelModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<String> create(ChannelModule module) {
    return new ChannelNameFactory(module);
  }
}
