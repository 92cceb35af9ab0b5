package com.yahoo.uda.yi13n;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * String helpers shared by the tracking classes.
 */
final class StringUtils {

    /**
     * Param keys: letters, digits, '_', '-' and '.', 1 to 64 characters.
     */
    private static final Pattern KEY = Pattern.compile("[A-Za-z0-9_.\\-]{1,64}");

    private StringUtils() { }

    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    static boolean hasValue(String s) {
        return !isBlank(s);
    }

    static boolean isValidKey(String key) {
        return key != null && KEY.matcher(key).matches();
    }

    /**
     * A YWA project id is all digits.
     */
    static boolean isValidYwaId(String id) {
        return id != null && id.matches("[0-9]+");
    }

    static String exceptionToString(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    static String toStackTraceString(Throwable e) {
        return exceptionToString(e);
    }

    /**
     * Builds a bcookie from a 40-character hash: its first 13 characters (the part compared with
     * the server's cookie) then the version and site fields.
     */
    static String formatBcookie(String hash) {
        if (hash == null || hash.length() < 15) {
            return "";
        }
        return hash.substring(0, 13) + "&b=3&s=" + hash.substring(13, 15);
    }

    static int getConfigInt(String key, Properties config, int defaultValue) {
        String value = config == null ? null : config.getProperty(key);
        if (isBlank(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    static String getPackageName(Context context) {
        return context.getPackageName();
    }

    static String join(List<String> parts, char separator) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
