/*
 * Filter predicate that keeps a player only when the merger's core returns a record for its player
 * id. The result is a Boolean returned as Object.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import rx.functions.Func1;

// Keeps only players known to the guide core.
final class PlayerListMerger$3 implements Func1 {
  final PlayerListMerger merger;

  PlayerListMerger$3(PlayerListMerger merger) {
    this.merger = merger;
  }

  @Override
  public Object call(Object p1) {
    return merger.guideCore.getPlayer(((GsonExtendedMovie.Player) p1).getPlayerId()) != null;
  }

}
