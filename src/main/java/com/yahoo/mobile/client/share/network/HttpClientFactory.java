package com.yahoo.mobile.client.share.network;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Allows to create OkHttpClients which share the same thread pool and connection pool.
 */
public class HttpClientFactory {
    /**
     * Created once on first use. Every client built from it shares its dispatcher and connection
     * pool.
     */
    private static OkHttpClient sBase;

    /**
     * Returns a OkHttpClient.Builder object based on the thread pool and connection pool of the shared (base) OkHttpClient instance.
     * This allows you to tweak the configuration by adding Interceptors, changing the timeout, etc..
     *
     * @return OkHttpClient.Builder object ready for modification by the calling method.
     */
    public static OkHttpClient.Builder newBuilder() {
        // Lazily create the shared base client
        synchronized (HttpClientFactory.class) {
            // Checked under the class lock, so concurrent first calls create only one base client.
            if (sBase == null) {
                sBase = new OkHttpClient();
            }
        }

        // Changes made to the returned builder do not alter the shared base client.
        return sBase.newBuilder();
    }

    /**
     * Creates a new OkHttpClient object based on the thread pool and connection pool of the shared (base) OkHttpClient instance
     *
     * @return OkHttpClient the new instance.
     */
    public static OkHttpClient create(final List<Interceptor> interceptors) {
        OkHttpClient.Builder builder = HttpClientFactory.newBuilder();
        // A null list yields a client with the base configuration and no added interceptors.
        if (interceptors != null) {
            for (final Interceptor i : interceptors) {
                builder.addInterceptor(i);
            }
        }

        return builder.build();
    }
}
