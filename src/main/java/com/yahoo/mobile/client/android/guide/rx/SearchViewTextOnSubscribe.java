package com.yahoo.mobile.client.android.guide.rx;

import android.support.v7.widget.SearchView;

import rx.Observable;
import rx.Subscriber;
import rx.android.AndroidSubscriptions;
import rx.functions.Action0;

public class SearchViewTextOnSubscribe implements Observable.OnSubscribe<String> {
    private final SearchView searchView;

    public SearchViewTextOnSubscribe(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // Only b emits. a returns false and emits nothing.
        final SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean a(String s) {
                return false;
            }

            @Override
            public boolean b(String s) {
                subscriber.onNext(s);
                return true;
            }
        };

        // The view holds a single query listener, so a later subscription replaces this one.
        // Unsubscribing clears it regardless.
        subscriber.add(AndroidSubscriptions.unsubscribeInUiThread(new Action0() {
            @Override
            public void call() {
                searchView.setOnQueryTextListener(null);
            }
        }));

        searchView.setOnQueryTextListener(listener);
    }
}
