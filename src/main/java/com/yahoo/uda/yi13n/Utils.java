package com.yahoo.uda.yi13n;

import java.util.Properties;

/**
 * Config and value checks used by Yi13nClient.
 */
final class Utils {

    private Utils() { }

    /**
     * A space id is a positive number.
     */
    static boolean isValidSpaceId(String spaceId) {
        try {
            return spaceId != null && Long.parseLong(spaceId) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static int getIntProperty(String key, Properties properties, int defaultValue) {
        return StringUtils.getConfigInt(key, properties, defaultValue);
    }

    static String getStackTrace(Exception e) {
        return StringUtils.exceptionToString(e);
    }

    static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }
}
