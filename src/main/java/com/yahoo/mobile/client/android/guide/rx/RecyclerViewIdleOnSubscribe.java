/*
 * Turns a RecyclerView's scroll-state changes into an Rx stream. Each subscription attaches its
 * own scroll listener and detaches it when it unsubscribes.
 */
package com.yahoo.mobile.client.android.guide.rx;

import android.support.v7.widget.RecyclerView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * Emits the new scroll state of a {@link RecyclerView} whenever it changes.
 */
public class RecyclerViewIdleOnSubscribe implements Observable.OnSubscribe<Integer> {

    private final RecyclerView recyclerView;

    public RecyclerViewIdleOnSubscribe(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        final RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every change is emitted as is, as one of the RecyclerView.SCROLL_STATE_* values,
                // with no filtering.
                subscriber.onNext(newState);
            }
        };

        // Cleanup is registered before the listener is added. MainThreadSubscription runs
        // onUnsubscribe on the main thread, where view listeners must be changed.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                recyclerView.removeOnScrollListener(listener);
            }
        });

        recyclerView.addOnScrollListener(listener);
    }
}
