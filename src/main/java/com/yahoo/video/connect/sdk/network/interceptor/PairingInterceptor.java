/*
 * Runs SRP pairing on requests whose path starts with /pair and passes others through. A GET saves
 * the salt and server public key from response headers; a later form POST on the same instance
 * uses them to send A and M1, verify the server's proof, derive an AES key and confirm it via
 * /completePairing, storing it under keyId on success.
 */
package com.yahoo.video.connect.sdk.network.interceptor;

import android.util.Base64;

import com.nimbusds.srp6.SRP6ClientCredentials;
import com.nimbusds.srp6.SRP6ClientSession;
import com.nimbusds.srp6.SRP6Exception;
import com.nimbusds.srp6.XRoutineWithUserIdentity;
import com.yahoo.video.connect.sdk.net.ByteUtils;
import com.yahoo.video.connect.sdk.net.ClientPreferences;
import com.yahoo.video.connect.sdk.network.crypto.CryptoHelper;
import com.yahoo.video.connect.sdk.network.crypto.SrpHashX;
import com.yahoo.video.connect.sdk.network.crypto.SrpParams;
import com.yahoo.video.connect.sdk.network.crypto.SrpProofHash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Arrays;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class PairingInterceptor implements Interceptor {
    private final CryptoHelper cryptoHelper;
    private final String keyId;
    /**
     * Holds an SRP session only during a pairing POST; chainPostRequest sets it and clears it in
     * finally.
     */
    private SrpParams srpClient;
    // values received from server (via GET on /pair)
    private BigInteger salt;
    private BigInteger serverPublicKey;

    public PairingInterceptor(CryptoHelper cryptoHelper, SrpParams srpClient, String keyId) {
        this.cryptoHelper = cryptoHelper;
        this.keyId = keyId;
        this.srpClient = srpClient;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Prefix match, so /pair and e.g. /pairing both take the pairing path.
        if (!request.url().encodedPath().startsWith("/pair")) {
            return chain.proceed(request);
        }

        if ("GET".equals(request.method())) {
            Response response = chain.proceed(request);
            if (response.header("H-SALT") != null && response.header("H-PK") != null) {
                this.salt = new BigInteger(Base64.decode(response.header("H-SALT"), Base64.NO_WRAP));
                this.serverPublicKey = new BigInteger(Base64.decode(response.header("H-PK"), Base64.NO_WRAP));
            }
            return response;
        }

        if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            return chainPostRequest(chain, request);
        }

        return chain.proceed(request);
    }

    /**
     * Returns the first field whose decoded name is pairingCode, or null if none.
     */
    private static String findPairingCode(FormBody body) throws UnsupportedEncodingException {
        for (int i = 0; i < body.size(); i++) {
            String name = URLDecoder.decode(body.encodedName(i), "UTF-8");
            String value = URLDecoder.decode(body.encodedValue(i), "UTF-8");

            if ("pairingCode".equals(name)) {
                return value;
            }
        }

        return null;
    }

    private Response chainPostRequest(Chain chain, Request request) throws IOException {
        Response response;
        FormBody body = (FormBody) request.body();
        String paircode = findPairingCode(body);

        String uuid = request.url().queryParameter("uuid");
        // step1 uses uuid as identity and the code as password, so either missing fails with
        // IOException before any SRP work.
        if (paircode == null || uuid == null) {
            throw new IOException("Paircode or UUID not found in request");
        }

        try {
            SrpParams params = this.srpClient;
            // A fresh session per POST, with evidence routines that compute M1 and M2 as SrpHashX
            // and SrpProofHash define.
            params.srpClient = new SRP6ClientSession();
            params.srpClient.setXRoutine(new XRoutineWithUserIdentity());
            params.srpClient.setServerEvidenceRoutine(new SrpProofHash());
            params.srpClient.setClientEvidenceRoutine(new SrpHashX());
            srpClient.srpClient.step1(uuid, paircode);

            // verify with server
            BigInteger proof;
            // step2 needs the salt and B saved by the earlier GET; it yields A and M1 for the
            // verify request.
            SRP6ClientCredentials handshake = srpClient.srpClient.step2(SrpParams.PARAMS, this.salt, this.serverPublicKey);

            FormBody verifyBody = new FormBody.Builder()
                    .add("key", Base64.encodeToString(handshake.A.toByteArray(), Base64.NO_WRAP))
                    .add("m1", Base64.encodeToString(handshake.M1.toByteArray(), Base64.NO_WRAP))
                    .build();

            response = chain.proceed(request.newBuilder()
                    .url(request.url())
                    .post(verifyBody)
                    .headers(request.headers())
                    .build());

            // A rejected verify response goes back to the caller as is, and no key is derived.
            if (!response.isSuccessful()) {
                return response;
            }
            // Only the H-PROOF header is needed; closing frees the body before the next proceed,
            // and headers stay readable.
            response.close();

            proof = new BigInteger(Base64.decode(response.header("H-PROOF"), Base64.NO_WRAP));
            // step3 checks the server's M2 against the one computed with SrpProofHash and throws
            // SRP6Exception on mismatch, which becomes IOException below.
            srpClient.srpClient.step3(proof);

            // AES key: first 16 bytes of the hashed session key
            byte[] encryptionKey;
            if (srpClient.srpClient == null) {
                encryptionKey = null;
            } else {
                BigInteger sessionKey = srpClient.srpClient.getSessionKey();
                MessageDigest digest = SrpParams.PARAMS.getMessageDigestInstance();
                digest.reset();
                digest.update(ByteUtils.toUnsignedBytes(sessionKey));
                // SHA-512 gives 64 bytes; copyOf keeps bytes 0 to 15, a 128-bit key that
                // CryptoHelper's AES cipher accepts.
                encryptionKey = Arrays.copyOf(digest.digest(), 16);
            }
            // encrypt takes the new key directly because it is not stored until the completion
            // call succeeds.
            String encryptedName = cryptoHelper.encrypt(encryptionKey, "data");
            String encryptedValue = cryptoHelper.encrypt(encryptionKey, "000000");
            FormBody completeBody = new FormBody.Builder()
                    .add(encryptedName, encryptedValue)
                    .build();

            // complete the pairing
            HttpUrl newUrl = request.url().newBuilder("/completePairing").query(request.url().query()).build();
            // newBuilder("/completePairing") resolves against the current URL and drops its query,
            // so query copies it back: host/pair?uuid=abc becomes host/completePairing?uuid=abc.
            response = chain.proceed(request.newBuilder()
                    .url(newUrl)
                    .post(completeBody)
                    .build());

            // store the derived key for later requests
            if (response.isSuccessful()) {
                ClientPreferences preferences = cryptoHelper.storage;
                String encodedKey = Base64.encodeToString(encryptionKey, Base64.NO_WRAP);
                preferences.prefs.edit().putString(this.keyId, encodedKey).apply();
            }
        } catch (SRP6Exception e) {
            throw new IOException("Error performing pairing handshake : " + e.getMessage());
        } finally {
            // Runs on every exit, including early returns and exceptions, so no session outlives
            // one POST.
            srpClient.srpClient = null;
        }

        return response;
    }

}
