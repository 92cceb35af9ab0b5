/*
 * Dagger factory that returns the YSNSnoopy object from the static ConnectModule.provideSnoopy on
 * each get, rejecting a null with a NullPointerException.
 */
package com.yahoo.video.connect.sdk;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnoopyFactory implements Factory<YSNSnoopy> {
  private final ConnectModule module;

  private SnoopyFactory(ConnectModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public YSNSnoopy get() {
    YSNSnoopy provided = ConnectModule.provideSnoopy();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<YSNSnoopy> create(ConnectModule module) {
    return new SnoopyFactory(module);
  }
}
