package com.yahoo.mobile.client.share.crashmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yahoo.mobile.client.net.util.CrashLog;
import com.yahoo.mobile.client.net.util.NetUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

// Crash report management utility functions.
final class CrashReportUtil {
    /**
     * Process-wide caches, loaded lazily under the class lock. The save methods clear the loaded
     * flag so the next get reads preferences again.
     */
    private static Map<String, String> tagsCache;
    private static String usernameCache;
    private static PackageInfo packageInfo;
    /**
     * Group 1 is parsed as the timestamp for sorting. Names that do not match fall back to plain
     * string order.
     */
    private static final Pattern reportNamePattern =
            Pattern.compile("^([0-9]+)(?:\\Q-hx\\E)?\\Q.ycrashreport\\E$");
    /**
     * Temp names carry this process id, but tempFileNamePattern accepts any id, so cleanup also
     * catches files left by earlier processes.
     */
    private static final String filePrefix =
            "ycm-" + android.os.Process.myPid() + "-";
    private static final Pattern tempFileNamePattern =
            Pattern.compile("^ycm-(?:\\d+)-.*\\Q.ytmp\\E$");
    private static boolean tagsLoaded = false;
    private static boolean usernameLoaded = false;
    private static boolean packageInfoLoaded = false;

    // Get package info.
    public static synchronized PackageInfo getPackageInfo(Context context) {
        if (!packageInfoLoaded) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            // The flag is set even when the result is null, so a missing package info is not
            // looked up again.
            packageInfoLoaded = true;
        }

        return packageInfo;
    }

    // Get the version code from package info, or -1.
    public static int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return (pi != null) ? pi.versionCode : -1;
    }

    // Attempt to load report metadata object for a minidump file.
    private static Breadcrumbs loadReportMeta(File dumpFile) {
        Breadcrumbs meta = null;
        // Sidecar named after the dump, e.g. 123.dmp gives 123.dmp.ycmb.
        final File metaFile = new File(dumpFile.getPath() + ".ycmb");
        if (metaFile.exists()) {
            try {
                meta = new Breadcrumbs(metaFile);
            } catch (FileNotFoundException e) {
                // Absorb.
            } catch (RuntimeException e) {
                // A RuntimeException while parsing is logged and treated the same as missing
                // metadata.
                CrashLog.logException(e, "while loading %s", metaFile);
            }
        }

        return meta;
    }

    // Get report metadata for a minidump file.
    public static String readReportMeta(File dumpFile) {
        String data = null;
        Breadcrumbs meta = loadReportMeta(dumpFile);
        if (meta != null) {
            data = meta.toString();
        }

        return data;
    }

    // Attempt to load context attributes for a minidump file.
    private static CrashContext loadContextFile(File dumpFile) {
        CrashContext context = null;
        // Sidecar named after the dump, e.g. 123.dmp gives 123.dmp.yctx.
        final File contextFile = new File(dumpFile.getPath() + ".yctx");
        if (contextFile.exists()) {
            try {
                context = new CrashContext(contextFile);
            } catch (FileNotFoundException e) {
                // Absorb.
            } catch (RuntimeException e) {
                CrashLog.logException(e, "while loading %s", contextFile);
            }
        }

        return context;
    }

    // Get context data for a minidump file.
    public static CrashContext.Snapshot readContextInfo(File dumpFile) {
        CrashContext.Snapshot state = null;
        CrashContext context = loadContextFile(dumpFile);
        if (context != null) {
            state = context.snapshot();
        }

        return state;
    }

    // Get custom tags.
    public static synchronized Map<String, String> getTags(Context context) {
        if (!tagsLoaded) {
            tagsCache = loadTags(context);
            tagsLoaded = true;
        }

        return tagsCache;
    }

    // Load tags from SharedPreferences.
    private static Map<String, String> loadTags(Context context) {
        Map<String, String> tags = null;
        SharedPreferences prefs =
                context.getSharedPreferences("YCrashManagerPrefs", Context.MODE_PRIVATE);
        String jsonString = prefs.getString("Tags", null);
        if (jsonString != null) {
            JSONObject json;
            try {
                // Malformed JSON yields null, the same as having no tags.
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
                // Return null.
                return tags;
            }

            tags = new HashMap<>(10);
            // Loads at most 10 entries, with keys cut to 20 and values to 200 characters. Two keys
            // that truncate alike collapse into one entry.
            Iterator<String> keys = (Iterator<String>) json.keys();
            while (keys.hasNext()) {
                String nextKey = keys.next();

                // Add it, truncating if necessary.
                tags.put(
                        NetUtil.truncate(nextKey, 20),
                        NetUtil.truncate(json.optString(nextKey), 200));

                // Check list size and cap.
                if (tags.size() >= 10) {
                    break;
                }
            }
        }

        return tags;
    }

    // Save the activity's custom tags.
    public static synchronized void saveTags(Context context, Map<String, String> tags) {
        JSONObject json = new JSONObject();

        // Add them to the JSON data object.
        if (tags != null) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                // Truncate if necessary.
                String key = NetUtil.truncate(entry.getKey(), 20);
                String value = NetUtil.truncate(entry.getValue(), 200);

                // Skip empty values.
                if (NetUtil.isNullOrEmpty(key) || NetUtil.isNullOrEmpty(value)) {
                    continue;
                }

                // Add the dude.
                try {
                    json.put(key, value);
                } catch (JSONException jve) {
                    // Ignore.
                }

                // We cap at a certain number.
                if (json.length() >= 10) {
                    break;
                }
            }
        }

        // Save to SharedPreferences.
        SharedPreferences prefs = context.getSharedPreferences("YCrashManagerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // An empty result removes the key, so getTags later returns null rather than an empty map.
        if (json.length() == 0) {
            editor.remove("Tags");
        } else {
            editor.putString("Tags", json.toString());
        }
        editor.apply();
        // apply writes asynchronously, but SharedPreferences returns the new value immediately, so
        // the reload sees it.
        tagsLoaded = false;
    }

    // Get username.
    public static synchronized String getUsername(Context context) {
        if (!usernameLoaded) {
            SharedPreferences prefs =
                    context.getSharedPreferences("YCrashManagerPrefs", Context.MODE_PRIVATE);
            usernameCache = prefs.getString("Username", null);
            usernameLoaded = true;
        }

        return usernameCache;
    }

    // Save username.
    public static synchronized void saveUsername(Context context, String name) {
        // Save to SharedPreferences.
        SharedPreferences prefs = context.getSharedPreferences("YCrashManagerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (NetUtil.isNullOrEmpty(name)) {
            editor.remove("Username");
        } else {
            editor.putString("Username",
                    NetUtil.truncate(name, 100));
        }
        editor.apply();
        usernameLoaded = false;
    }

    // Get send delay.
    public static long getRemainingSendDelay(Context context, long minDelayMillis) {
        long sentTime =
                context.getSharedPreferences("YCrashManagerPrefs", Context.MODE_PRIVATE)
                        .getLong("LastCrashSentTime", 0);
        long elapsed = System.currentTimeMillis() - sentTime;
        // With no stored time, elapsed is huge and the result is 0. A stored time in the future
        // makes the wait longer than minDelayMillis.
        final long remainingSendDelay = (elapsed < minDelayMillis) ? (minDelayMillis - elapsed) : 0;

        return remainingSendDelay;
    }

    // Record that a crash has been sent.
    @SuppressLint("CommitPrefEdits")
    public static void recordCrashSent(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("YCrashManagerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("LastCrashSentTime", System.currentTimeMillis());
        // commit is synchronous, so the send time is stored before the upload begins.
        editor.commit();
    }

    // Record report sent.
    @SuppressLint("CommitPrefEdits")
    public static void recordSentCount(Context context, boolean isHandledException) {
        final String countKey = isHandledException ?
                "HandledExceptionSentCount" :
                "CrashesSentCount";
        final String epochKey = isHandledException ?
                "HandledExceptionSentEpoch" :
                "CrashesSentEpoch";
        SharedPreferences prefs = context.getSharedPreferences("YCrashManagerPrefs", Context.MODE_PRIVATE);
        long epoch = prefs.getLong(epochKey, 0);
        // Day number since the epoch in UTC (86400000 ms per day), so counts restart at UTC
        // midnight, not local midnight.
        long currentEpoch = System.currentTimeMillis() / 86400000L;
        int preRunning = 0;
        // A count stored on an earlier day is discarded and the new count starts at 1.
        if (epoch == currentEpoch) {
            preRunning = prefs.getInt(countKey, 0);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(countKey, preRunning + 1);
        editor.putLong(epochKey, currentEpoch);
        editor.commit();
    }

    // Get report sent count for the day.
    public static int getSentCount(Context context, boolean isHandledException) {
        int count = 0;

        final String countKey = isHandledException ?
                "HandledExceptionSentCount" :
                "CrashesSentCount";
        final String epochKey = isHandledException ?
                "HandledExceptionSentEpoch" :
                "CrashesSentEpoch";
        SharedPreferences prefs = context.getSharedPreferences("YCrashManagerPrefs", Context.MODE_PRIVATE);
        long epoch = prefs.getLong(epochKey, 0);
        long currentEpoch = System.currentTimeMillis() / 86400000L;
        if (epoch == currentEpoch) {
            count = prefs.getInt(countKey, 0);
        }

        return count;
    }

    // Build a report filename suitable for writing to the queue directory.
    public static String newReportFileName(boolean isHandledException) {
        long filetime = new GregorianCalendar().getTimeInMillis();

        return isHandledException ?
                (filetime + "-hx.ycrashreport") :
                (filetime + ".ycrashreport");
    }

    // Is a report a handled exception?
    public static boolean isHandledExceptionReport(String name) {
        // Must match the suffix newReportFileName writes.
        return name.endsWith("-hx.ycrashreport");
    }

    // Prune reports and keep only the most recent logs.
    public static void pruneReports(File reportDir) {
        // Count report files and sort them in natural timestamp order.
        String[] reportFiles = NetUtil.listWithSuffix(reportDir, ".ycrashreport");
        // Runs after each saved report. Keeps the newest 3 crash reports and newest 2
        // handled-exception reports; ascending sort puts the oldest at index 0.
        Arrays.sort(reportFiles,
                timestampComparator(reportNamePattern));

        // Build one list of unhandled exception files, and one for handled exceptions.
        List<String> files = new ArrayList<String>(reportFiles.length);
        List<String> hexFiles = new ArrayList<String>(reportFiles.length);

        for (String file : reportFiles) {
            if (isHandledExceptionReport(file)) {
                hexFiles.add(file);
            } else {
                files.add(file);
            }
        }

        // Now delete old files until we have no more than 3 logs.
        deleteOldest(reportDir, files, 3);

        // Now delete old handled exception files until we have no more than 2 logs.
        deleteOldest(reportDir, hexFiles, 2);
    }

    // Generate a unique temporary report filename to use.
    public static File createTempReportFile(File dumpDir) {
        File tempFile;
        try {
            // On failure this returns null, and writeReportFile then saves nothing.
            tempFile = File.createTempFile(filePrefix, ".ytmp", dumpDir);
        } catch (IOException e) {
            CrashLog.logException(e, "in YCrashReportUtil.createReportTempFile");
            tempFile = null;
        }

        return tempFile;
    }

    // Delete orphan attribute files.
    private static void deleteOrphans(File reportDir, String suffix) {
        for (String fileName : NetUtil.listWithSuffix(reportDir, suffix)) {
            String[] file = NetUtil.splitExtension(fileName);
            File mainFile = new File(reportDir, file[0]);
            if (!mainFile.exists()) {
                File orphan = new File(reportDir, fileName);
                deleteReportFile(orphan);
            }
        }
    }

    // Clean up old temporary files.
    public static void cleanStaleFiles(File reportDir) {
        // Look for any attribute files that don't accompany existing minidumps and delete them.
        deleteOrphans(reportDir, ".ycmb");
        deleteOrphans(reportDir, ".yctx");

        // Look for any temporary files older than 1 hour and just delete them.
        long now = System.currentTimeMillis();
        for (String fileName : NetUtil.listMatching(reportDir, tempFileNamePattern)) {
            File tmpFile = new File(reportDir, fileName);
            // Temp files older than an hour count as abandoned; younger ones may belong to a write
            // still in progress.
            if (now - tmpFile.lastModified() > (60 * 60 * 1000)) {
                deleteReportFile(tmpFile);
            }
        }
    }

    // Delete the oldest files in the list, keeping count of them.
    private static void deleteOldest(File dir, List<String> list, int count) {
        // Delete oldest first.
        int numDelete = list.size() - count;
        // Zero or negative numDelete deletes nothing. With 5 files and count 3, indexes 0 and 1
        // are deleted.
        for (int i = 0; i < numDelete; i++) {
            File f = new File(dir, list.get(i));
            deleteReportFile(f);
        }
    }

    // Delete the named file.
    private static void deleteFileNamed(String name) {
        deleteReportFile(new File(name));
    }

    // Delete the file specified.
    public static void deleteReportFile(File f) {
        CrashLog.debugFormat("Deleting %s", f);
        // Failure is only logged, so a missing sidecar in deleteReportWithMeta just produces a
        // warning.
        if (!f.delete()) {
            CrashLog.warnFormat("Deleting %s failed", f);
        }
    }

    // Delete report and associated files.
    public static void deleteReportWithMeta(File dumpFile) {
        deleteReportFile(dumpFile);
        // Delete metadata and context.
        deleteFileNamed(dumpFile.getPath() + ".ycmb");
        deleteFileNamed(dumpFile.getPath() + ".yctx");
    }

    // List minidump files in the specified directory.
    public static String[] listMinidumps(File reportDir) {
        return NetUtil.listWithSuffix(reportDir, ".dmp");
    }

    // List report files in the specified directory, unhandled ones first, each in timestamp order.
    public static String[] listReports(File reportDir) {
        // Count report files and sort them in natural timestamp order.
        String[] reportFiles = NetUtil.listWithSuffix(reportDir, ".ycrashreport");
        Arrays.sort(reportFiles,
                timestampComparator(reportNamePattern));

        // Build one list of unhandled exception files, and one for handled exceptions.
        List<String> sortedFiles = new ArrayList<String>(reportFiles.length);
        List<String> hexFiles = new ArrayList<String>(reportFiles.length);

        for (String file : reportFiles) {
            if (isHandledExceptionReport(file)) {
                hexFiles.add(file);
            } else {
                sortedFiles.add(file);
            }
        }

        sortedFiles.addAll(hexFiles);
        // The array is the same length as the input, so it is reused instead of allocating
        // another.
        return sortedFiles.toArray(reportFiles);
    }

    // Create a natural sort comparator for name format.
    private static Comparator<String> timestampComparator(
            final Pattern namePattern) {
        return new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return compareTimestamps(s1, s2);
            }

            private int compareTimestamps(String s1, String s2) {
                // Extract numerical timestamps.
                Matcher m1 = namePattern.matcher(s1);
                Matcher m2 = namePattern.matcher(s2);
                if (m1.matches() && m2.matches()) {
                    try {
                        // A digit run too long for a long throws NumberFormatException and falls
                        // through to string comparison.
                        return Long.valueOf(m1.group(1)).compareTo(Long.valueOf(m2.group(1)));
                    } catch (NumberFormatException e) {
                        // Absorb. We can't compare them if they aren't numerical.
                    }
                }

                // Compare as string.
                return s1.compareTo(s2);
            }
        };
    }
}
