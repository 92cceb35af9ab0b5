/*
 * Turns one prebuilt OkHttp request into an Observable source. Each subscription creates a new
 * Call, executes it synchronously on the subscribing thread, and emits the single Response
 * followed by completion, or else the error. The static get, put and post factories build the
 * Request from a Uri, an optional body and optional headers. All three then go through create,
 * which adds the headers.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.net.Uri;

import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

final class HttpCallOnSubscribe implements Observable.OnSubscribe<Response> {

    private final OkHttpClient client;
    private final Request request;

    @Override
    public void call(final Subscriber subscriber) {

        final Call call = client.newCall(request);

        // Cancel call if we unsubscribe
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                // The cancel runs on a fresh thread, so the thread that unsubscribes does not
                // perform the cancellation itself.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        call.cancel();
                    }
                }).start();
            }
        }));

        try {
            // execute blocks until the response arrives, and Android does not allow network calls
            // on the main thread, so subscribers need to subscribe on a background scheduler.
            Response response = call.execute();

            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(response);
            } else {
                // A response that arrives after unsubscribing will never be read, so its body is
                // closed here to release the connection.
                response.body().close();
            }

        } catch (Throwable error) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(error);
            }

            // Returning here skips onCompleted, because a stream that has already ended with an
            // error must not also complete.
            return;
        }

        if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }

    private HttpCallOnSubscribe(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public static HttpCallOnSubscribe get(OkHttpClient client, Uri uri,
            Map<String, String> headers) {

        Request.Builder requestBuilder = new Request.Builder().url(uri.toString());
        HttpCallOnSubscribe HttpCallOnSubscribe = create(client, requestBuilder, headers);
        return HttpCallOnSubscribe;
    }

    public static HttpCallOnSubscribe put(OkHttpClient client, Uri uri,
            Map<String, String> headers,
            RequestBody body) {
        Request.Builder requestBuilder = new Request.Builder().url(uri.toString()).put(body);
        HttpCallOnSubscribe HttpCallOnSubscribe = create(client, requestBuilder, headers);
        return HttpCallOnSubscribe;
    }

    public static HttpCallOnSubscribe post(OkHttpClient client, Uri uri,
            Map<String, String> headers,
            RequestBody body) {
        Request.Builder requestBuilder = new Request.Builder().url(uri.toString()).post(body);
        HttpCallOnSubscribe HttpCallOnSubscribe = create(client, requestBuilder, headers);
        return HttpCallOnSubscribe;
    }

    private static HttpCallOnSubscribe create(OkHttpClient client,
            Request.Builder requestBuilder,
            Map<String, String> headers) {
        // A null map simply means no extra headers are added.
        if (headers != null) {
            for (String name : headers.keySet()) {
                requestBuilder.addHeader(name, headers.get(name));
            }
        }

        Request request = requestBuilder.build();
        HttpCallOnSubscribe call = new HttpCallOnSubscribe(client, request);
        return call;
    }
}
