package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.yahoo.mobile.client.net.util.CrashLog;
import com.yahoo.mobile.client.net.util.MultipartBuilder;
import com.yahoo.mobile.client.net.util.NetUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds what every report is built from (the breadcrumbs, the live app context, the config) and
 * turns one collected report into the multipart form that {@link CrashReportSender} saves and
 * uploads: "meta" (the report fields and the app context as JSON), "raw" (the gzipped stack trace
 * or minidump) and "log" (the gzipped breadcrumbs, when there are any).
 */
final class CrashReportBuilder {
    final Application application;
    final YCrashManagerConfig.FrozenConfig config;
    final Breadcrumbs breadcrumbs;
    final CrashContext session;
    final PackageInfo packageInfo;

    CrashReportBuilder(final Application application, final YCrashManagerConfig.FrozenConfig config,
            final Breadcrumbs breadcrumbs, final CrashContext session) {
        this.application = application;
        this.config = config;
        this.breadcrumbs = breadcrumbs;
        this.session = session;
        this.packageInfo = CrashReportUtil.getPackageInfo(application);
    }

    /**
     * Returns the finished form, or null when there is no raw data (no stack trace, or a minidump
     * that could not be read).
     */
    MultipartBuilder buildReport(final CrashReportFactory.Report report, final CrashContext.Snapshot snapshot,
            final File dumpFile) {
        final byte[] raw = dumpFile != null ? NetUtil.gzipFile(dumpFile)
                : report.stackTrace != null ? NetUtil.gzipUtf8(report.stackTrace) : null;
        if (raw == null) {
            CrashLog.errorFormat("Not building report (no raw data)");
            return null;
        }
        final byte[] log = NetUtil.isNullOrEmpty(report.breadcrumbs) ? null : NetUtil.gzipUtf8(report.breadcrumbs);

        // Null values are left out of the JSON.
        final Map<String, Object> meta = new HashMap<>();
        meta.put("metadata_version", "1.0");
        meta.put("sdk_version", YCrashManager.SDK_VERSION_NUMBER);
        meta.put("app_id", config.appId);
        meta.put("report_id", report.reportId);
        meta.put("install_id", report.installationId);
        meta.put("crash_time", report.crashTime);
        meta.put("is_handled", report.handled);
        meta.put("raw_format", report.rawFormat);
        meta.put("raw_checksum", NetUtil.toHex(NetUtil.sha1(raw)));
        meta.put("log_checksum", log != null ? NetUtil.toHex(NetUtil.sha1(log)) : null);
        meta.put("app_package_name", application.getPackageName());
        if (packageInfo != null) {
            meta.put("app_version_name", packageInfo.versionName);
            meta.put("app_version_code", packageInfo.versionCode);
        }
        meta.put("username", CrashReportUtil.getUsername(application));
        meta.put("tags", report.metadata != null ? new JSONObject(report.metadata) : null);
        if (report.pid != 0) {
            meta.put("pid", report.pid);
        }
        if (snapshot != null) {
            meta.put("app_version", snapshot.appVersion);
            meta.put("app_start_time", NetUtil.formatDate(snapshot.appStartTime));
            if (dumpFile == null) {
                meta.put("app_uptime", System.currentTimeMillis() - snapshot.appStartTime);
            }
            meta.put("app_state", snapshot.appState);
            meta.put("operator", snapshot.operator);
            meta.put("locale", snapshot.locale);
            meta.put("orientation", snapshot.orientation);
            meta.put("network_state", snapshot.networkState);
            meta.put("network_type", snapshot.networkType);
        }
        meta.put("thread", report.threadDetails);
        meta.put("package", report.packageDetails);
        meta.put("device", report.deviceDetails);
        meta.put("memory", report.memoryDetails);
        meta.put("storage", report.storageDetails);
        meta.put("runtime", report.runtimeDetails);
        meta.put("display", report.displayDetails);
        meta.put("environment", report.environmentDetails);
        meta.put("process_status", report.processStatusDetails);
        meta.put("system_features", report.systemFeatureDetails);
        meta.put("system_settings", report.systemSettingDetails);

        final MultipartBuilder form = new MultipartBuilder();
        form.appendPart("meta", NetUtil.toUtf8Bytes(NetUtil.toJson(meta)), "application/json");
        form.appendPart("raw", raw, "application/octet-stream", "raw.gz");
        form.appendPart("log", log, "application/octet-stream", "log.gz");
        form.appendEpilogue();
        return form;
    }
}
