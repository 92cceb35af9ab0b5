/*
 * Encrypts and decrypts strings with AES under raw key bytes, carrying ciphertext as Base64 text.
 * Keys come either from the caller or, in encryptForKey, from ClientPreferences under a named
 * entry. Any failure is reported as a csdk_error telemetry event through the DeviceReporter's
 * session client and then rethrown as an unchecked RuntimeException.
 */
package com.yahoo.video.connect.sdk.network.crypto;

import timber.log.Timber;

import android.util.Base64;

import com.yahoo.video.connect.sdk.net.ClientPreferences;
import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.report.ReportHelper;
import com.yahoo.video.connect.sdk.report.SessionHolder;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoHelper {
    /**
     * Public because the interceptors read stored keys through it and PairingInterceptor writes
     * the derived key through it.
     */
    public final ClientPreferences storage;
    private final DeviceReporter telemetry;

    public CryptoHelper(ClientPreferences storage, DeviceReporter telemetry) {
        this.storage = storage;
        this.telemetry = telemetry;
    }

    public final String encryptForKey(String key, String value) {
        // With no stored key the value is returned unchanged, e.g. encryptForKey("k", "abc")
        // returns "abc" until "k" is stored.
        if (this.storage.contains(key)) {
            return encrypt(this.storage.getBytes(key), value);
        }

        return value;
    }

    public final String encrypt(byte[] encryptionKey, String value) {
        try {
            Cipher cipher = createCipher(encryptionKey, Cipher.ENCRYPT_MODE);
            // getBytes uses the platform default charset, and decrypt rebuilds text with the same
            // default, so both sides of a round trip must agree on it.
            byte[] cipherText = cipher.doFinal(value.getBytes());
            // Base64.CRLF wraps long output with CRLF line breaks; decrypt decodes with the same
            // flag.
            return Base64.encodeToString(cipherText, Base64.CRLF);
        } catch (Exception ex) {
            DeviceReporter reporter = telemetry;
            Timber.d("logEncryptFailed");
            SessionHolder session = reporter.sessionHolder;
            Map<String, Object> params = new HashMap<>();
            params.putAll(ReportHelper.baseParams());
            params.put("level", 4);
            params.put("code", "005-005");
            params.put("extra", ex.toString());
            session.client.trackEvent("csdk_error", ReportHelper.toStringMap(params));
            // Wrapping as RuntimeException lets the failure pass through callers such as the
            // interceptors without a checked throws clause.
            throw new RuntimeException(ex);
        }
    }

    public final String decrypt(byte[] encryptionKey, String value) {
        try {
            Cipher cipher = createCipher(encryptionKey, Cipher.DECRYPT_MODE);
            byte[] plaintext = cipher.doFinal(Base64.decode(value, Base64.CRLF));
            return new String(plaintext);
        } catch (Exception ex) {
            DeviceReporter reporter = telemetry;
            Timber.d("logDecryptFailed");
            SessionHolder session = reporter.sessionHolder;
            Map<String, Object> params = new HashMap<>();
            params.putAll(ReportHelper.baseParams());
            params.put("level", 4);
            params.put("code", "005-006");
            params.put("extra", ex.toString());
            session.client.trackEvent("csdk_error", ReportHelper.toStringMap(params));
            throw new RuntimeException(ex);
        }
    }

    private static Cipher createCipher(byte[] encryptionKey, int opmode)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        // init rejects keys that are not 16, 24 or 32 bytes with InvalidKeyException, which
        // encrypt and decrypt catch and report; PairingInterceptor supplies 16 bytes.
        SecretKeySpec key = new SecretKeySpec(encryptionKey, "AES");

        // Plain "AES" leaves mode and padding to the provider's default.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(opmode, key);
        return cipher;
    }
}
