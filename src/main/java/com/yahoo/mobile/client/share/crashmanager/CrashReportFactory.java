package com.yahoo.mobile.client.share.crashmanager;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.yahoo.mobile.client.net.util.NetUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Collects what one report tells: the exception (or that a native crash left a minidump), when it
 * happened, the breadcrumbs, the app context and the details of the device and the process.
 * {@link CrashReportBuilder} turns the collected {@link Report} into the uploaded form.
 */
final class CrashReportFactory {

    /**
     * The fields of one report. Fields left null are left out of the upload.
     */
    static final class Report {
        String reportId;
        String installationId;
        String crashTime;
        String rawFormat;
        String stackTrace;
        String handled;
        String breadcrumbs;
        CrashContext.Snapshot context;
        Map<String, String> metadata;
        int pid;
        String threadDetails;
        String packageDetails;
        String deviceDetails;
        String memoryDetails;
        String storageDetails;
        String runtimeDetails;
        String displayDetails;
        String environmentDetails;
        String processStatusDetails;
        String systemFeatureDetails;
        String systemSettingDetails;
    }

    static final class Builder {
        final Application context;
        final Report report = new Report();

        private Builder(final Application context) {
            this.context = context;
        }

        Builder setBreadcrumbs(final String breadcrumbs) {
            report.breadcrumbs = breadcrumbs;
            return this;
        }

        Builder setContext(final CrashContext.Snapshot snapshot) {
            report.context = snapshot;
            return this;
        }

        Builder setMetadata(final Map<String, String> metadata) {
            report.metadata = metadata;
            return this;
        }

        Builder setPid(final int pid) {
            report.pid = pid;
            return this;
        }

        /**
         * A new report id, this installation's id and, unless already set, the current time as the
         * crash time.
         */
        Builder addDefaults() {
            report.reportId = NetUtil.randomUuid();
            report.installationId = installationId(context);
            if (report.crashTime == null) {
                report.crashTime = NetUtil.formatDate(System.currentTimeMillis());
            }
            return this;
        }
    }

    private CrashReportFactory() {
    }

    /**
     * Starts a report of a Java exception, or of a native crash (a minidump) when exception is null.
     */
    static Builder newBuilder(final Application application, final Throwable exception) {
        final Builder builder = new Builder(application);
        if (exception == null) {
            builder.report.rawFormat = "minidump";
        } else {
            builder.report.rawFormat = "java_stacktrace";
            final StringWriter trace = new StringWriter();
            exception.printStackTrace(new PrintWriter(trace));
            builder.report.stackTrace = trace.toString();
        }
        return builder;
    }

    /**
     * The id of this installation, made on first use and kept in the crash manager's preferences.
     */
    static synchronized String installationId(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("YCrashManagerPrefs", Context.MODE_PRIVATE);
        String id = prefs.getString("InstallationId", null);
        if (id == null) {
            id = NetUtil.randomUuid();
            prefs.edit().putString("InstallationId", id).commit();
        }
        return id;
    }

    static String getThreadDetails(final Thread thread) {
        final ThreadGroup group = thread.getThreadGroup();
        return "id=" + thread.getId() + "\nname=" + thread.getName() + "\npriority=" + thread.getPriority()
                + "\ngroup=" + (group != null ? group.getName() : "") + "\n";
    }

    static String getPackageDetails(final Context context) {
        final PackageInfo info = CrashReportUtil.getPackageInfo(context);
        return info == null ? null : "package=" + info.packageName + "\nversionName=" + info.versionName
                + "\nversionCode=" + info.versionCode + "\nfirstInstallTime=" + NetUtil.formatDate(info.firstInstallTime) + "\n";
    }

    static String getDeviceDetails(final Context context) {
        return "manufacturer=" + Build.MANUFACTURER + "\nmodel=" + Build.MODEL + "\ndevice=" + Build.DEVICE
                + "\nproduct=" + Build.PRODUCT + "\nosVersion=" + Build.VERSION.RELEASE
                + "\nsdk=" + Build.VERSION.SDK_INT + "\nosBuild=" + Build.DISPLAY + "\n";
    }

    static String getMemoryDetails(final Context context) {
        final Runtime runtime = Runtime.getRuntime();
        final StringBuilder sb = new StringBuilder();
        sb.append("heapMax=").append(runtime.maxMemory()).append("\nheapTotal=").append(runtime.totalMemory())
                .append("\nheapFree=").append(runtime.freeMemory()).append('\n');
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            sb.append("availMem=").append(info.availMem).append("\ntotalMem=").append(info.totalMem)
                    .append("\nlowMemory=").append(info.lowMemory).append('\n');
        }
        return sb.toString();
    }

    static String getStorageDetails(final Context context) {
        final StatFs stat = new StatFs(context.getFilesDir().getPath());
        return "available=" + stat.getAvailableBytes() + "\ntotal=" + stat.getTotalBytes() + "\n";
    }

    static String getRuntimeDetails() {
        return "vm=" + System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version")
                + "\narch=" + System.getProperty("os.arch") + "\nprocessors=" + Runtime.getRuntime().availableProcessors() + "\n";
    }

    static String getDisplayDetails(final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return "width=" + metrics.widthPixels + "\nheight=" + metrics.heightPixels + "\ndensity=" + metrics.density
                + "\ndensityDpi=" + metrics.densityDpi + "\n";
    }

    static String getEnvironmentDetails() {
        return "externalStorageState=" + Environment.getExternalStorageState() + "\ndataDirectory="
                + Environment.getDataDirectory() + "\nrootDirectory=" + Environment.getRootDirectory() + "\n";
    }

    /**
     * This process's /proc status, or null where there is none.
     */
    static String getProcessStatusDetails() {
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File("/proc/self/status"));
            return NetUtil.readString(in);
        } catch (IOException e) {
            return null;
        } finally {
            NetUtil.closeQuietly(in);
        }
    }

    static String getSystemFeatureDetails(final Context context) {
        final FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        final StringBuilder sb = new StringBuilder();
        if (features != null) {
            for (final FeatureInfo feature : features) {
                sb.append(feature.name != null ? feature.name : "glEsVersion=" + feature.getGlEsVersion()).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * The values of the system settings that are set, read by the names Settings.System declares.
     */
    static String getSystemSettingDetails(final Context context) {
        final StringBuilder sb = new StringBuilder();
        for (final Field field : Settings.System.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class
                    && !field.isAnnotationPresent(Deprecated.class)) {
                try {
                    final String value = Settings.System.getString(context.getContentResolver(), (String) field.get(null));
                    if (value != null) {
                        sb.append(field.getName()).append('=').append(value).append('\n');
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    // Skip settings that cannot be read.
                }
            }
        }
        return sb.toString();
    }
}
