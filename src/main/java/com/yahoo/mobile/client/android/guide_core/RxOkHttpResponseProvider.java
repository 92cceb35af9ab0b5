/*
 * Runs one blocking OkHttp request per subscription on the subscribing thread. It emits the
 * Response and then completes, or emits the error. Unsubscribing cancels the call, and a response
 * that arrives after unsubscription has its body closed instead of being delivered.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.net.Uri;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

// package private
/* package */ class RxOkHttpResponseProvider implements Observable.OnSubscribe {

    private final OkHttpClient client;
    private final Request request;

    @Override
    public void call(Object o) {
        subscribeResponse((Subscriber) o);
    }

    /* package */ RxOkHttpResponseProvider(OkHttpClient client, Uri uri) {
        this.client = client;
        this.request = new Request.Builder()
                .url(uri.toString())
                .build();
    }

    public void subscribeResponse(final Subscriber<? super Response> subscriber) {
        // An OkHttp Call can be executed only once, so each subscriber gets its own.
        final Call call = client.newCall(request); // new call for each subscription
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                // The cancel runs on a new thread, so the thread that unsubscribes does not
                // perform it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        call.cancel();
                    }
                }).start();
            }
        }));

        try {
            Response response = call.execute(); // synchronous
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(response);
            } else {
                // Closing the body releases the connection when nobody will read it.
                response.body().close();
            }
        } catch (Throwable e) {
            // Failures after unsubscription, including those caused by the cancel, are dropped.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(e);
            }
            return;
        }

        if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }
}
