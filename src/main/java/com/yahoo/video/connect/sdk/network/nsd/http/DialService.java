/*
 * Retrofit description of the HTTP endpoints a discovered device exposes for pairing and for
 * launching media apps. Paths are resolved against the base URL of the Retrofit instance that
 * creates the service, and the uuid always travels as a query parameter. With the RxJava adapter,
 * each request runs when its Observable is subscribed.
 */
package com.yahoo.video.connect.sdk.network.nsd.http;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface DialService {
    /**
     * Response<Void> ignores any body, so callers decide success from the status code alone.
     */
    @GET("/pair")
    Observable<Response<Void>> beginPairing(@Query("uuid") String uuid);

    /**
     * FormUrlEncoded sends the pairing code as a form field in the POST body, while the uuid stays
     * in the query string.
     */
    @FormUrlEncoded
    @POST("/pair")
    Observable<Response<Void>> pair(@Query("uuid") String uuid, @Field("pairingCode") String pairingCode);

    @DELETE("/pair")
    Observable<Response<Void>> cancelPairing(@Query("uuid") String uuid);

    /**
     * Returns the raw body, which callers must read and close themselves.
     */
    @GET("/apps")
    Observable<ResponseBody> getServices(@Query("uuid") String uuid);

    /**
     * The app segment fills the path, and the three media values are sent as form fields.
     */
    @FormUrlEncoded
    @POST("/apps/{app}")
    Observable<Response<Void>> playMedia(@Path("app") String app,
                                                 @Query("uuid") String uuid,
                                                 @Field("url") String url,
                                                 @Field("posterUrl") String posterUrl,
                                                 @Field("mediaTitle") String mediaTitle);
}
