/*
 * Wraps one collected crash record and turns it into the multipart upload that the report sender
 * stores and posts. A non-null native dump path marks a minidump report; otherwise the record's
 * stack trace is the raw payload. createForm gathers the gzipped raw and log payloads, builds JSON
 * metadata that includes their checksums, computes an HMAC over those exact metadata bytes, and
 * adds four parts in order: meta_hmac, meta, raw and log.
 */
package com.yahoo.mobile.client.share.crashmanager;

import com.yahoo.mobile.client.crashmanager.utils.MultiPartForm;
import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.mobile.client.share.util.Util;

import java.io.File;
import java.io.IOException;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.json.JSONException;
import org.json.JSONObject;

class YCrashReportWrapper {
    public YCrashReportWrapper(CrashReportData msg) {
        this(msg, null);
    }

    public YCrashReportWrapper(CrashReportData msg, String nativeCrashFilePath) {
        if (msg == null) {
            throw new IllegalArgumentException("Must provide non-null report");
        }
        mMsg = msg;
        mNativeCrashFilePath = nativeCrashFilePath;
    }

    public String getField(ReportField name) {
        return mMsg.get(name);
    }

    public boolean isNativeCrash() {
        return mNativeCrashFilePath != null;
    }

    public boolean isSilent() {
        // Silent is decided only by the IS_SILENT field being present, whatever its value.
        return getField(ReportField.IS_SILENT) != null;
    }

    public String getRawFormat() {
        return isNativeCrash() ? "minidump" : "java_stacktrace";
    }

    public byte[] getRawBytes() throws IOException {
        return isNativeCrash()
                ? YCrashManagerUtil.gzipFile(new File(mNativeCrashFilePath))
                : YCrashManagerUtil.gzip(getField(ReportField.STACK_TRACE).getBytes("UTF-8"));
    }

    public byte[] getLogBytes() throws IOException {
        String customData = getField(ReportField.CUSTOM_DATA);
        // Empty or missing custom data returns null rather than an empty gzip, and that null is
        // what createForm passes to the checksum and the log part.
        if (Util.isEmpty(customData)) {
            return null;
        } else {
            return YCrashManagerUtil.gzip(YCrashManagerUtil.formatLog(customData).getBytes("UTF-8"));
        }
    }

    public String getUptime() {
        String uptime = null;
        if (!isNativeCrash()) {
            // Native reports skip this and get null, as does any negative result from
            // computeUptime.
            long appUptime = YCrashManagerUtil.computeUptime(getField(ReportField.USER_APP_START_DATE),
                    getField(ReportField.USER_CRASH_DATE));
            if (appUptime >= 0) {
                uptime = Long.toString(appUptime);
            }
        }
        return uptime;
    }

    /**
     * Any exception while building is logged and null is returned, so callers receive no form
     * instead of an exception.
     */
    public MultiPartForm buildForm(String proguardMappingId, String username) {
        MultiPartForm form = null;
        try {
            form = createForm(proguardMappingId, username);
        } catch (Exception ex) {
            Log.logException(TAG, ex);
        }
        return form;
    }

    private MultiPartForm createForm(String proguardMappingId, String username)
            throws IOException, JSONException {
        byte[] rawBytes = getRawBytes();
        byte[] logBytes = getLogBytes();
        byte[] metadataBytes = buildMetadataJson(rawBytes, logBytes, proguardMappingId, username);
        // The HMAC covers the very byte array sent as the meta part, so the receiver can check the
        // metadata against it.
        byte[] metadataHmac = YCrashManagerUtil.computeHmac(metadataBytes).getBytes();

        MultiPartForm form = new MultiPartForm();
        form.addPart("meta_hmac", metadataHmac, "text/plain", null); // plaintext
        form.addPart("meta", metadataBytes, "application/json", null); // plaintext
        form.addPart("raw", rawBytes, "application/octet-stream", "raw.gz"); // gzipped
        form.addPart("log", logBytes, "application/octet-stream", "log.gz"); // gzipped
        form.finish();

        return form;
    }

    private byte[] buildMetadataJson(byte[] rawBytes, byte[] logBytes, String proguardMappingId,
            String username) throws JSONException {
        JSONObject metadataJson = new JSONObject();
        metadataJson.put("metadata_version", "1.0");
        metadataJson.put("sdk_version", "1.0.15");
        metadataJson.put("raw_format", getRawFormat());
        metadataJson.put("raw_checksum", YCrashManagerUtil.computeChecksum(rawBytes));
        metadataJson.put("log_checksum", YCrashManagerUtil.computeChecksum(logBytes));
        metadataJson.put("proguard_mapping_id", proguardMappingId);
        metadataJson.put("app_uptime", getUptime());
        metadataJson.put("app_package_name", getField(ReportField.PACKAGE_NAME));
        metadataJson.put("app_version_code", getField(ReportField.APP_VERSION_CODE));
        metadataJson.put("app_version_name", getField(ReportField.APP_VERSION_NAME));
        metadataJson.put("hw_model", getField(ReportField.PHONE_MODEL));
        metadataJson.put("install_id", getField(ReportField.INSTALLATION_ID));
        // JSONObject.put with a null value removes the key, so is_silent appears only for silent
        // reports, and app_uptime only when it is known.
        metadataJson.put("is_silent", isSilent() ? "true" : null);
        metadataJson.put("os_build", getField(ReportField.BUILD));
        metadataJson.put("os_version", getField(ReportField.ANDROID_VERSION));
        metadataJson.put("report_id", getField(ReportField.REPORT_ID));
        metadataJson.put("username", username);

        String metadata = metadataJson.toString();
        if (Log.logLevel <= 3) {
            Log.debug(TAG, "Report metadata " + metadata);
        }
        // getBytes uses the platform default charset, and createForm computes the HMAC over these
        // same bytes.
        return metadata.getBytes();
    }

    private CrashReportData mMsg;
    private String mNativeCrashFilePath;

    private static final String TAG = "YCrashManager";
}
