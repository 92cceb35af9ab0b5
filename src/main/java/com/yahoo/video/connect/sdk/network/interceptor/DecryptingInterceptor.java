/*
 * Lets each response through, then swaps its body for the decrypted text when a key is stored
 * under keyId, keeping the content type and all other response fields.
 */
package com.yahoo.video.connect.sdk.network.interceptor;

import java.io.IOException;

import com.yahoo.video.connect.sdk.network.crypto.CryptoHelper;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * DecryptingInterceptor interceptor that decrypts the response payload using the
 * encryption key received from pairing.
 */
public final class DecryptingInterceptor implements Interceptor {
    private final CryptoHelper cryptoHelper;
    private final String keyId;

    public DecryptingInterceptor(CryptoHelper cryptoHelper, String keyId) {
        this.cryptoHelper = cryptoHelper;
        this.keyId = keyId;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        MediaType contentType = response.body().contentType();
        // string() reads and closes the original body, so it can be consumed only once; the
        // rebuilt body below replaces it.
        String content = response.body().string();
        // Without a stored key the body text is passed on unchanged.
        if (cryptoHelper.storage.contains(keyId)) {
            content = cryptoHelper.decrypt(cryptoHelper.storage.getBytes(keyId), content);
        }

        ResponseBody body = ResponseBody.create(contentType, content);
        return response.newBuilder().body(body).build();
    }
}
