/*
 * Streams a SearchView's query text on every change; unsubscribing detaches the listener on the
 * main thread.
 */
package com.yahoo.mobile.client.android.guide.rx;

import android.support.v7.widget.SearchView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class SearchViewTextOnSubscribe implements Observable.OnSubscribe<String> {
    private final SearchView searchView;

    public SearchViewTextOnSubscribe(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // Only onQueryTextChange emits. onQueryTextSubmit returns false and emits nothing.
        final SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each edit emits the whole current text, not just the change, with no debounce.
                subscriber.onNext(s);
                return true;
            }
        };

        // The SearchView holds a single query listener, so another subscription replaces this one,
        // and unsubscribing clears it.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                searchView.setOnQueryTextListener(null);
            }
        });

        searchView.setOnQueryTextListener(listener);
    }
}
