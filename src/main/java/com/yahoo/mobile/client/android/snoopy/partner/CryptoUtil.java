/*
 * Encrypts and decrypts strings with one AES key built from the device's Android ID, and carries
 * the ciphertext as lowercase hex. Both ciphers are set up once in the constructor and reused by
 * encrypt and decrypt.
 */
package com.yahoo.mobile.client.android.snoopy.partner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.yahoo.mobile.client.share.logging.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    private static final String logTag = CryptoUtil.class.getSimpleName();

    private Cipher encryptCipher;
    private Cipher decryptCipher;

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    @SuppressLint("GetInstance")
    public CryptoUtil(Context context) {
        final String androidId =
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ID is repeated before decoding. The inline note counts 32 hex characters, which
        // decode to a 16-byte AES key.
        final byte[] specs = CryptoUtil.hexToBytes(androidId + androidId); // 32 hex characters
        final SecretKeySpec secretKeySpec = new SecretKeySpec(specs, "AES");
        // If setup fails, the failure is only logged and the cipher fields may stay null. encrypt
        // and decrypt then catch the resulting exception.
        try {
            encryptCipher = Cipher.getInstance("AES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, encryptCipher.getParameters());
            decryptCipher = Cipher.getInstance("AES");
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        } catch (RuntimeException e) {
            Log.warn(logTag, "Can not create the encryption objects");
        } catch (Exception e) {
            Log.warn(logTag, "Can not create the encryption objects");
        }
    }

    public final String encrypt(String data) {
        try {
            // Each ciphertext byte becomes two hex characters; for example, 0xA3 becomes "a3".
            byte[] bytes = encryptCipher.doFinal(data.getBytes("UTF-8"));
            char[] hexChars = new char[bytes.length * 2];
            int v;
            for (int j = 0 ; j < bytes.length ; j++) {
                v = bytes[j] & 0xFF;
                hexChars[j * 2] = HEX_DIGITS[v >> 4 & 0x0F];
                hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
            }
            data = new String(hexChars);
        } catch (Exception e) {
            Log.warn(logTag, "Can not encrypt the data");
        }
        return data;
    }

    public final String decrypt(String data) {
        try {
            byte[] bytes = decryptCipher.doFinal(hexToBytes(data));
            data = new String(bytes, "UTF-8");
        } catch (Exception e) {
            Log.warn(logTag, "Can not decrypt the data");
        }
        return data;
    }

    private static byte[] hexToBytes(String data) {
        // The output length is half the input length, so an odd trailing character is ignored.
        byte[] result = new byte[data.length() >> 1];
        int pos = 0;
        for (int i = 0 ; i < result.length ; i++) {
            int hex1 = hexDigitValue(data.charAt(pos++)) << 4;
            int hex2 = hexDigitValue(data.charAt(pos++));
            result[i] = (byte)((hex1) | (hex2));
        }
        return result;
    }

    /**
     * Upper and lower case are both accepted; any other character returns -1.
     */
    private static int hexDigitValue(int cp) {
        if (cp >= '0' && cp <= '9')
            return cp - '0';
        if (cp >= 'a' && cp <= 'f')
            return cp - 'a' + 10;
        if (cp >= 'A' && cp <= 'F')
            return cp - 'A' + 10;
        return -1;
    }
}
