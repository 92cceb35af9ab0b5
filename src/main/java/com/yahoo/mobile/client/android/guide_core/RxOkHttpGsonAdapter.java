/*
 * Wraps OkHttp calls built by HttpCallOnSubscribe as RxJava observables subscribed on the io
 * scheduler. fetchJson parses a successful response body with Gson into one object. postJson and
 * putJson send a JSON body and emit true on a 2xx response. Non-2xx responses become
 * HttpException. Every error is finally wrapped in a Throwable whose message holds the uri, so
 * callers needing the status code must walk the cause chain.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

final class RxOkHttpGsonAdapter {

    /**
     * Content type given to every request body built by postJson and putJson.
     */
    public static final MediaType JSON_MEDIA_TYPE
        = MediaType.parse("application/json; charset=utf-8");

    static <T> Observable<T> fetchJson(final OkHttpClient okHttpClient,
                                       final Gson gson,
                                       final Uri jsonUri,
                                       final Class<T> jsonClass) {
        // Same as the overload below, passing null for headers.
        return fetchJson(okHttpClient, gson, jsonUri, null, jsonClass);
    }

    static <T> Observable<T> fetchJson(final OkHttpClient okHttpClient,
                                       final Gson gson,
                                       final Uri jsonUri,
                                       final Map<String,String> headers,
                                       final Class<T> jsonClass) {

        // Observable.create invokes the OnSubscribe again for each subscriber, so each
        // subscription starts its own request.
        Observable<T> fetchJson = Observable.create(HttpCallOnSubscribe.get(okHttpClient, jsonUri, headers))
            .flatMap(new Func1<Response, Observable<T>>() {
                @Override
                public Observable<T> call(Response response) {
                    Observable<T> responseObservable;
                    if (response.isSuccessful()) {
                        try {
                            // The body is closed on every path, after parsing on success, so the
                            // response is not left open.
                            Reader reader = response.body().charStream();
                            T object = gson.fromJson(reader, jsonClass);
                            response.body().close();

                            responseObservable = Observable.just(object);
                        } catch (JsonSyntaxException ex) {
                            response.body().close();
                            responseObservable = Observable.error(ex);
                        }
                    } else {
                        response.body().close();
                        responseObservable = Observable.error(new HttpException(response));
                    }

                    return responseObservable;
                }
            })
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                @Override
                public Observable<? extends T> call(Throwable e) {
                    return Observable.error(new Throwable("Network fetch failed; uri: " + jsonUri, e));
                }
            });
        return  fetchJson;
    }

    static Observable<Boolean> postJson(final OkHttpClient okHttpClient,
                                       final Uri jsonUri,
                                       final Map<String,String> headers,
                                       String jsonString) {

        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonString);
        return toSuccessObservable(HttpCallOnSubscribe.post(okHttpClient, jsonUri, headers, body), jsonUri);
    }

    static Observable<Boolean> putJson(final OkHttpClient okHttpClient,
                                        final Uri jsonUri,
                                        final Map<String,String> headers,
                                        final String jsonString) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonString);
        return toSuccessObservable(HttpCallOnSubscribe.put(okHttpClient, jsonUri, headers, body), jsonUri);
    }

    /**
     * Closes the body before checking the status, since only the status is used; a 2xx response
     * emits true and completes.
     */
    private static Observable<Boolean> toSuccessObservable(final HttpCallOnSubscribe call, final Uri jsonUri) {

        return Observable.create(call)
            .flatMap(new Func1<Response, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(Response response) {
                    Observable<Boolean> responseObservable;
                    response.body().close();
                    if (response.isSuccessful()) {
                        responseObservable = Observable.just(true);
                    } else {
                        responseObservable = Observable.error(new HttpException(response));
                    }
                    return responseObservable;
                }

            })
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                @Override
                public Observable<? extends Boolean> call(Throwable e) {
                    return Observable.error(new Throwable("Network send failed; uri: " + jsonUri, e));
                }
            });
    }

    /**
     * Keeps the code and message in fields of their own, so they stay readable when response() is
     * null.
     */
    public static final class HttpException extends Exception {
        private final int code;
        private final String message;
        private final transient Response response;

        public HttpException(Response response) {
            // For example, code 404 with message "Not Found" gives "HTTP 404 Not Found".
            super("HTTP " + response.code() + " " + response.message());
            this.code = response.code();
            this.message = response.message();
            this.response = response;
        }

        /** HTTP status code. */
        public int code() {
            return code;
        }

        /** HTTP status message. */
        public String message() {
            return message;
        }

        /**
         * The full HTTP response. This is null if the exception was serialized.
         */
        public Response response() {
            return response;
        }
    }
}
