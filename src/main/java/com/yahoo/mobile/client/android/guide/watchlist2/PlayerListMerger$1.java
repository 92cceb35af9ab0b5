/*
 * Turns the list given to call into an observable that emits each element in list order, for use
 * as a flattening step; non-list input throws ClassCastException.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

// Emits each player of a list.
final class PlayerListMerger$1 implements Func1 {
  final PlayerListMerger merger;

  PlayerListMerger$1(PlayerListMerger merger) {
    this.merger = merger;
  }

  @Override
  public Object call(Object p1) {
    return Observable.from((List) p1);
  }

}
