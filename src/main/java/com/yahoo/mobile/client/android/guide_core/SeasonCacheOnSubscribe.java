/*
 * Emits the cached season at index i for uri and then completes. If the cache holds another URI,
 * or none, the cache is reset to this uri and nothing is emitted. An index past the end of the
 * list, or a null slot, also completes without a value.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.net.Uri;

import rx.Observable;
import rx.Subscriber;

final class SeasonCacheOnSubscribe implements Observable.OnSubscribe<GsonSeasons.GsonSeason> {
    final SeasonCache cache;
    final Uri uri;
    final int i;

    SeasonCacheOnSubscribe(SeasonCache cache, Uri uri, int i) {
        this.cache = cache;
        this.uri = uri;
        this.i = i;
    }

    @Override public final void call(Subscriber<? super GsonSeasons.GsonSeason> subscriber) {
        if (cache.isDifferentUri(uri)) {
            cache.clear();
            cache.uri = uri;
        } else if (i < cache.seasons.size() && cache.seasons.get(i) != null) {
            subscriber.onNext(cache.seasons.get(i));
        }
        subscriber.onCompleted();
    }
}
