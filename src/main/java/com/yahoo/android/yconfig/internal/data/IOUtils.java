package com.yahoo.android.yconfig.internal.data;

import android.content.Context;

import com.yahoo.mobile.client.share.logging.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The last server response, kept in a file so the next session starts with it.
 */
public final class IOUtils {

    private static File cacheFile;

    private IOUtils() {
    }

    public static synchronized void init(final Context context) {
        cacheFile = new File(context.getFilesDir(), "yconfig_cache.json");
    }

    /**
     * The cached response, or null when there is none.
     */
    public static synchronized String readCachedData() throws IOException {
        if (!cacheFile.exists()) {
            return null;
        }
        final InputStream in = new FileInputStream(cacheFile);
        try {
            final Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : null;
        } finally {
            in.close();
        }
    }

    public static synchronized void writeToCache(final JSONObject json) {
        try {
            final OutputStream out = new FileOutputStream(cacheFile);
            try {
                out.write(json.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.warnWithThrowable("YCONFIG", "Unable to cache the config.", e);
        }
    }
}
