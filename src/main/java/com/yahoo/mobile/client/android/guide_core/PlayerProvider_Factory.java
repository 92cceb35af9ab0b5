/*
 * A single enum constant serves as the shared factory, yet each get() builds a separate
 * PlayerRegistry with its no-argument constructor.
 */
package com.yahoo.mobile.client.android.guide_core;

import dagger.internal.Factory;

public enum PlayerProvider_Factory implements Factory<PlayerRegistry> {
  INSTANCE;

  @Override
  public final PlayerRegistry get() {
    return new PlayerRegistry();
  }

  /**
   * Always returns the same INSTANCE, never a new factory.
   */
  public static Factory<PlayerRegistry> create() {
    return INSTANCE;
  }
}
