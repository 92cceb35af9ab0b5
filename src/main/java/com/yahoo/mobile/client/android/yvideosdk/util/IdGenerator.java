/*
 * Makes random IDs from the 36 characters 0-9 and A-Z, each picked uniformly by one shared Random:
 * a token has 22 characters and a short ID has 8.
 */
package com.yahoo.mobile.client.android.yvideosdk.util;

import java.util.Random;

public final class IdGenerator {
    private static Random random;

    static {
        random = new Random();
    }

    private static String randomString(int length) {
        final StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; ++i) {
            sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(random.nextInt(36)));
        }

        return sb.toString();
    }

    public static String createToken() {
        return randomString(22);
    }

    public static String createShortId() {
        return randomString(8);
    }
}
