package com.yahoo.video.connect.sdk.net;

import java.math.BigInteger;

public final class ByteUtils {

    // Drops the leading sign byte that toByteArray() adds for positive values.
    public static byte[] toUnsignedBytes(BigInteger i) {
        byte[] bytes = i.toByteArray();

        // Zero yields an empty array. Negative values keep their leading byte and stay in two's
        // complement.
        if (bytes[0] == 0) {
            byte [] tmp = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, tmp, 0, tmp.length);
            bytes = tmp;
        }

        return bytes;
    }
}
