/*
 * Rewrites outgoing form requests so each field name and value is encrypted with the key stored
 * under key; other request bodies go out untouched, and forms keep their field text when no key is
 * stored.
 */
package com.yahoo.video.connect.sdk.network.interceptor;

import java.io.IOException;
import java.net.URLDecoder;

import com.yahoo.video.connect.sdk.network.crypto.CryptoHelper;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class EncryptingInterceptor implements Interceptor {
    private final CryptoHelper cryptoHelper;
    private final String key;

    public EncryptingInterceptor(CryptoHelper cryptoHelper, String key) {
        this.cryptoHelper = cryptoHelper;
        this.key = key;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        if (!(requestBody instanceof FormBody)) {
            return chain.proceed(request);
        }

        FormBody body = (FormBody) requestBody;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (int i = 0; i < body.size(); i++) {
            // FormBody keeps fields URL-encoded, so they are decoded first and add re-encodes the
            // Base64 ciphertext, e.g. its + and = characters.
            String name = URLDecoder.decode(body.encodedName(i), "UTF-8");
            String value = URLDecoder.decode(body.encodedValue(i), "UTF-8");
            bodyBuilder.add(cryptoHelper.encryptForKey(this.key, name), cryptoHelper.encryptForKey(this.key, value));
        }

        RequestBody newBody = bodyBuilder.build();

        // The rebuilt form is always sent with post, whatever the original method was.
        Request newRequest = chain.request().newBuilder()
                .post(newBody)
                .build();

        return chain.proceed(newRequest);
    }
}
