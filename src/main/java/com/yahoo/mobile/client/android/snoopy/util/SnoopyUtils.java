/*
 * Static helpers for analytics code: reading the current process name from the kernel's
 * per-process command line, copying attribute maps into a JsonParams2 or into string values,
 * testing whether text parses as a long, and logging a runtime exception at a level chosen by
 * environment. The methods share no state and can be called in any order.
 */
package com.yahoo.mobile.client.android.snoopy.util;

import android.os.Process;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.uda.yi13n.JsonParams2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class SnoopyUtils {
    /**
     * Reads /proc/<pid>/cmdline one byte at a time. ISO-8859-1 maps each byte to one char, and the
     * loop stops at the first NUL separator (read returns 0) or at end of stream (-1), so only the
     * first argument is kept. Returns null if the file cannot be opened, and whatever was read so
     * far if a later read fails.
     */
    public static String getProcessName() {
        StringBuilder processName = null;
        BufferedReader cmdlineReader;

        try {
            cmdlineReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));

            try {
                processName = new StringBuilder();
                int c;
                while ((c = cmdlineReader.read()) > 0) {
                    processName.append((char) c);
                }
            } finally {
                cmdlineReader.close();
            }
        } catch (FileNotFoundException impossible) {
            // Ignored. Just return whatever we got.
        } catch (IOException neverHappens) {
            // Ignored. Just return whatever we got.
        }
        return processName == null ? null : processName.toString();
    }

    public static JsonParams2 toTrackingParams(Map<String, Object> obj) {
        if (obj == null) {
            return null;
        }
        JsonParams2 newMap = new JsonParams2();
        for (java.util.Map.Entry<String, Object> eachItem : obj.entrySet()) {
            newMap.put(eachItem.getKey(), eachItem.getValue());
        }
        return newMap;
    }

    public static boolean isNumeric(String s) {
        try {
            // Any exception counts as not numeric: null, "12.5" and "9223372036854775808" (one
            // past Long.MAX_VALUE) all give false, while "-42" gives true.
            Long.parseLong(s);
        } catch (Exception nfe) {
            return false;
        }
        return true;
    }

    public static void logException(RuntimeException e,
            YSNSnoopy.YSNEnvironment environment) {

        if (environment == YSNSnoopy.YSNEnvironment.DEVELOPMENT) {
            Log.debugWithThrowable("$NPYUtils", e.getMessage(), e);
            return;
        }

        Log.warnWithThrowable("$NPYUtils", e.getMessage(), e);
    }

    public static Map<String, String> toStringMap(Map<String, Object> parms) {
        if (parms == null) {
            return null;
        }

        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : parms.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            } else {
                result.put(entry.getKey(), null);
            }
        }
        return result;
    }
}
