package com.yahoo.video.connect.sdk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Names the app and the SDK in the User-Agent of every request sent to a device.
 */
final class ConnectModuleInterceptor implements Interceptor {
    private final ConnectModule module;

    ConnectModuleInterceptor(ConnectModule module) {
        this.module = module;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", module.context.getPackageName() + " connect-sdk")
                .build());
    }
}
