/*
 * Serves WatchModule's player list on every get(), returning the module's own list reference.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.List;

public final class WatchModule_ProvidePlayersFactory implements a_2 {
  private final WatchModule module;

  @Override
  public Object b() {
    return get();
  }

  public WatchModule_ProvidePlayersFactory(WatchModule module) {
    // Enforced only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  public List<GsonExtendedMovie.Player> get() {
    // The list reference is handed out as is, so changes made through it are seen by every later
    // caller.
    List<GsonExtendedMovie.Player> result = module.getPlayers();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<List<GsonExtendedMovie.Player>> create(WatchModule module) {
    return new WatchModule_ProvidePlayersFactory(module);
  }
}
