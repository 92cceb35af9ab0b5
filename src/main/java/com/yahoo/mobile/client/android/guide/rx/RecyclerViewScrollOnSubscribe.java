/*
 * Turns RecyclerView onScrolled callbacks into an Rx stream of RecyclerViewScrollEvent. Each
 * subscription adds one listener and removes it again when that subscription ends.
 */
package com.yahoo.mobile.client.android.guide.rx;

import android.support.v7.widget.RecyclerView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Emits when a {@link RecyclerView} scrolls
 */
public class RecyclerViewScrollOnSubscribe implements Observable.OnSubscribe<RecyclerViewScrollEvent> {

    private final RecyclerView recyclerView;

    public RecyclerViewScrollOnSubscribe(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void call(Subscriber<? super RecyclerViewScrollEvent> subscriber) {
        final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A new event object is allocated for every callback and carries the deltas
                // exactly as RecyclerView reported them.
                subscriber.onNext(new RecyclerViewScrollEvent(recyclerView, dx, dy));
            }
        };

        // RecyclerView keeps a list of scroll listeners, so several subscribers can coexist. Each
        // one removes only its own listener, on the main thread.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                recyclerView.removeOnScrollListener(listener);
            }
        });

        recyclerView.addOnScrollListener(listener);
    }
}
