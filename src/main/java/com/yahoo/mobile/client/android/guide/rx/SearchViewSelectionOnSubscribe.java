/*
 * Emits the position of each suggestion that a SearchView reports as selected or clicked, for as
 * long as the subscription lasts.
 */
package com.yahoo.mobile.client.android.guide.rx;

import android.support.v7.widget.SearchView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class SearchViewSelectionOnSubscribe implements Observable.OnSubscribe<Integer> {
    private final SearchView searchView;

    public SearchViewSelectionOnSubscribe(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        final SearchView.OnSuggestionListener listener = new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                // Selection and click emit the same value, so subscribers cannot tell them apart.
                // Returning true marks the event as handled by this listener.
                subscriber.onNext(position);
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                subscriber.onNext(position);
                return true;
            }
        };

        // A SearchView holds one suggestion listener, so a later subscription replaces an earlier
        // one, and unsubscribing sets it to null.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                searchView.setOnSuggestionListener(null);
            }
        });

        searchView.setOnSuggestionListener(listener);
    }
}
