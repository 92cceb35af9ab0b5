package com.yahoo.mobile.client.android.yvideosdk.text;

import java.util.List;

public final class ListJoiner {
    /**
     * Null elements are skipped and a null list gives "". Example: ["a","b"] with "," gives "a,b".
     */
    public static String join(final List<String> strings, final String delimiter) {
        String result = "";
        if (strings == null) return result;

        for (int i = 0; i < strings.size(); i++) {
            String current = strings.get(i);

            if (current != null) {
                boolean isNotLastElement = i != strings.size() - 1;
                result += current + (isNotLastElement ? delimiter : "");
            }
        }

        return result;
    }
}
