/*
 * Compares two players only by whether the merger's core reports their app as installed, so
 * sorting with it puts installed players first.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import rx.functions.Func2;

// Orders installed players before the others.
final class PlayerListMerger$2 implements Func2 {
  final PlayerListMerger merger;

  PlayerListMerger$2(PlayerListMerger merger) {
    this.merger = merger;
  }

  @Override
  public Object call(Object p1, Object p2) {
    boolean hasCompInstalled = merger.guideCore.hasPlayerInstalled((GsonExtendedMovie.Player) p1);
    boolean hasOtherInstalled = merger.guideCore.hasPlayerInstalled((GsonExtendedMovie.Player) p2);

    // Only mixed pairs differ: p1 installed gives -1, p2 installed gives 1, and pairs with equal
    // status compare as 0.
    if (hasCompInstalled && !hasOtherInstalled || !hasCompInstalled && hasOtherInstalled)
      return -1 * (hasCompInstalled ? 1 : -1);

    return 0;
  }

}
