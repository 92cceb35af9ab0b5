/*
 * Reusable RxJava 1 transformers plus a subscriber. Two transformers set schedulers. Two flatten a
 * GsonFeeds into its feeds and keep those matching a name or an id. getEmptySubscriber ignores
 * values and prints errors.
 */
package com.yahoo.mobile.client.android.guide_core;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxUtils {

    /**
     * Used with compose(); only the operators after it move to the main thread.
     */
    public static <T> Observable.Transformer<T, T> ObserveOnMainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.observeOn(AndroidSchedulers.mainThread());
            }
        };

    }

    /**
     * Sets the thread the subscription starts on; an earlier subscribeOn, closer to the source,
     * takes precedence.
     */
    public static <T> Observable.Transformer<T, T> subscribeOnIoThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.subscribeOn(Schedulers.io());
            }
        };
    }

    /**
     * Emits each feed whose name equals name. A feed with a null name simply does not match, but
     * name itself must not be null.
     */
    static Observable.Transformer<GsonFeeds, GsonFeeds.Feed> filterFeedByName(final String name) {
        return new Observable.Transformer<GsonFeeds, GsonFeeds.Feed>() {
            @Override
            public Observable<GsonFeeds.Feed> call(Observable<GsonFeeds> observable) {
                return observable.flatMap(new Func1<GsonFeeds, Observable<GsonFeeds.Feed>>() {
                    @Override
                    public Observable<GsonFeeds.Feed> call(GsonFeeds feeds) {
                        return Observable.from(feeds.getFeeds());
                    }
                }).filter(new Func1<GsonFeeds.Feed, Boolean>() {
                    @Override
                    public Boolean call(GsonFeeds.Feed feed) {
                        return name.equals(feed.getName());
                    }
                });
            }
        };
    }

    /**
     * Same as filterFeedByName, matching on id, which must not be null.
     */
    static Observable.Transformer<GsonFeeds, GsonFeeds.Feed> filterFeedById(final String id) {
        return new Observable.Transformer<GsonFeeds, GsonFeeds.Feed>() {
            @Override
            public Observable<GsonFeeds.Feed> call(Observable<GsonFeeds> observable) {
                return observable.flatMap(new Func1<GsonFeeds, Observable<GsonFeeds.Feed>>() {
                    @Override
                    public Observable<GsonFeeds.Feed> call(GsonFeeds feeds) {
                        return Observable.from(feeds.getFeeds());
                    }
                }).filter(new Func1<GsonFeeds.Feed, Boolean>() {
                    @Override
                    public Boolean call(GsonFeeds.Feed feed) {
                        return id.equals(feed.getId());
                    }
                });
            }
        };
    }

    /**
     * Supplying onError keeps an error from surfacing as OnErrorNotImplementedException when
     * results are not needed.
     */
    public static <T> Subscriber<T> getEmptySubscriber() {
        return new Subscriber<T>() {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) {
                e.printStackTrace();
            }
            @Override public void onNext(T t) {
            }
        };
    }

}
