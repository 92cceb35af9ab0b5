/*
 * Contract for caching one value: put it, observe it, purge it.
 */
package com.yahoo.mobile.client.android.guide_core;

import rx.Observable;

interface CachedObservable<T> {
    void put(T t);

    Observable<T> get();

    void purge();

}
