/*
 * Supplies the movie module's recent player list. The away factory supplies the featured list with
 * the same List<Player> type, so the two cannot be told apart by type alone.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomePlayersFactory implements Factory<List<GsonExtendedMovie.Player>> {
  private final MovieModule module;
  private HomePlayersFactory(MovieModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public List<GsonExtendedMovie.Player> get() {  
    return Preconditions.checkNotNull(
        module.recentPlayers, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<List<GsonExtendedMovie.Player>> create(MovieModule module) {  
    return new HomePlayersFactory(module);
  }
}
