/*
 * Static string helpers for versioned names and error text.
 */
package com.yahoo.mobile.client.android.yvideosdk;

/**
 * Static utility expressions.
 */

public final class Strings {

    /**
     * For example, ("a", "b", 7, 2) gives "ab-007-2".
     */
    public static String formatVersionedName(String name, String platform, int tenor, int second) {
        return String.format("%s%s-%03d-%d", name, platform, tenor, second);
    }

    public static String describeError(Throwable ex) {
        return ex.getClass().getSimpleName() + ": " + ex.getMessage();
    }
}
