/*
 * Supplies a PlayerListMerger from five providers: two player lists, a section name, the core and
 * a PlayerMerger. Each get asks every provider once, in declaration order, and builds a new
 * merger. create is the only entry point, since the constructor is private and asserts each
 * provider is non-null when assertions are enabled.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide.player.PlayerMerger;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.List;

public final class PlayerListMergerFactory implements Factory<PlayerListMerger> {
  private final Provider<List<GsonExtendedMovie.Player>> playersProvider;
  private final Provider<List<GsonExtendedMovie.Player>> otherPlayersProvider;
  private final Provider<String> sectionProvider;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<PlayerMerger> mergerProvider;

  @Override
  public PlayerListMerger get() {
    // Both lists are fetched before construction, where they are merged. The first provider's list
    // becomes players and the second's becomes otherPlayers, in the same order mergePlayers
    // receives them.
    List<GsonExtendedMovie.Player> players = playersProvider.get();
    List<GsonExtendedMovie.Player> otherPlayers = otherPlayersProvider.get();
    String section = sectionProvider.get();
    GuideCore guideCore = guideCoreProvider.get();
    mergerProvider.get();
    return new PlayerListMerger(players, otherPlayers, section, guideCore);
  }

  private PlayerListMergerFactory(
      Provider<List<GsonExtendedMovie.Player>> playersProvider,
      Provider<List<GsonExtendedMovie.Player>> otherPlayersProvider,
      Provider<String> sectionProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<PlayerMerger> mergerProvider) {
    // Assertions check only when enabled at runtime; otherwise a null provider fails at the first
    // get.
    assert playersProvider != null;
    this.playersProvider = playersProvider;
    assert otherPlayersProvider != null;
    this.otherPlayersProvider = otherPlayersProvider;
    assert sectionProvider != null;
    this.sectionProvider = sectionProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert mergerProvider != null;
    this.mergerProvider = mergerProvider;
  }

  public static Factory<PlayerListMerger> create(
      Provider<List<GsonExtendedMovie.Player>> playersProvider,
      Provider<List<GsonExtendedMovie.Player>> otherPlayersProvider,
      Provider<String> sectionProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<PlayerMerger> mergerProvider) {
    return new PlayerListMergerFactory(playersProvider, otherPlayersProvider, sectionProvider, guideCoreProvider, mergerProvider);
  }
}
