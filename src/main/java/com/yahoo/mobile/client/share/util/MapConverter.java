package com.yahoo.mobile.client.share.util;

import android.content.Context;
import android.util.TypedValue;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Small conversions shared by the logging, telemetry, config and video code.
 */
public final class MapConverter {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Side of the play overlay drawn on video thumbnails, in dp. */
    private static final float OVERLAY_SIZE_DP = 48f;

    private MapConverter() {
    }

    public static boolean isEmpty(final String value) {
        return value == null || value.length() == 0;
    }

    /**
     * The name of the app's default shared preferences file.
     */
    public static String getPreferencesName(final Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static byte[] toBytes(final String value) {
        return value.getBytes(UTF_8);
    }

    public static String readString(final byte[] buffer, final int offset, final int length) {
        return new String(buffer, offset, length, UTF_8);
    }

    /**
     * Reads 8 bytes, most significant first, wrapping around the end of the buffer.
     */
    public static long readLong(final byte[] buffer, final int offset) {
        long value = 0;
        for (int i = 0; i < Long.SIZE / Byte.SIZE; i++) {
            value = (value << 8) | (buffer[(offset + i) % buffer.length] & 0xff);
        }
        return value;
    }

    public static byte[] hexToBytes(final String hex) {
        final byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Copies the entries that have a non-empty key and a value; null gives an empty map.
     */
    public static Map<String, String> convert(final Map<String, String> params) {
        final Map<String, String> result = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!isEmpty(entry.getKey()) && entry.getValue() != null) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }

    public static float getOverlaySize(final Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, OVERLAY_SIZE_DP,
                context.getResources().getDisplayMetrics());
    }
}
