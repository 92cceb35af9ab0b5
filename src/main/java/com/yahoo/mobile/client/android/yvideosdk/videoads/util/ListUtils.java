package com.yahoo.mobile.client.android.yvideosdk.videoads.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for the collections the ad SDK passes around.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(final Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
