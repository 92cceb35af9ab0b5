/*
 * Supplies the movie module's featured player list on each get(), and throws NullPointerException
 * if that list is null.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AwayPlayersFactory implements Factory<List<GsonExtendedMovie.Player>> {
  private final MovieModule module;
  /**
   * Private, so instances come only from create(); the assert runs only when assertions are
   * enabled, so otherwise a null module surfaces at the first get().
   */
  private AwayPlayersFactory(MovieModule module) {
    assert module != null;
    this.module = module;
  }
  
  @Override
  public List<GsonExtendedMovie.Player> get() {  
    return Preconditions.checkNotNull(
        module.featuredPlayers, "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<List<GsonExtendedMovie.Player>> create(MovieModule module) {  
    return new AwayPlayersFactory(module);
  }
}
