package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands the outcome of a call to response/failure.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    abstract void response(Call<T> call, Response<T> response);

    abstract void failure(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        response(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        failure(call, t);
    }
}
