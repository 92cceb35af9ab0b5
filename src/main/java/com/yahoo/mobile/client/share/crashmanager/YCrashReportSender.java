/*
 * Persists crash reports to the app's files directory and uploads them in the background to a
 * per-app crash endpoint. send and queueReport serialize a report's multipart form into a temp
 * file, rename it into place and schedule the single-thread sender. Each scheduled run picks the
 * first stored report the daily limit allows, posts it, and reschedules itself while reports
 * remain. retryDelayMs is state shared between runs: it resets to ten seconds after a delivered or
 * rejected report, jumps to a minute on HTTP 429, and otherwise grows by half on each failure up
 * to an hour. Non-silent reports count toward a limit of 100 per day, which is checked both when
 * queueing and when sending.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;
import android.content.Context;

import com.yahoo.mobile.client.crashmanager.utils.MultiPartForm;
import com.yahoo.mobile.client.share.logging.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;

class YCrashReportSender implements ReportSender {
    private final Application application;
    private final URL endpointUrl;
    private final File reportDir;
    /**
     * A single worker thread runs scheduled sends one at a time, so two runs never post or delete
     * the same stored file concurrently.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Most recent future from scheduleSendAfter; an immediate send is scheduled only when this is
     * null or done.
     */
    private Future pendingSend;
    /**
     * Set on the first save, so the session id lookup and the temp-file cleanup happen once per
     * instance.
     */
    private boolean initialized = false;
    private String installationId;
    private String sessionId;
    /**
     * Delay between send runs while more reports wait; starts at 10 s and is adjusted by each
     * response in sendStoredReport.
     */
    private long retryDelayMs = 10000;
    private boolean installIdResolved = false;

    public YCrashReportSender(Application application, String appId, YCrashManagerConfig config)
            throws FileNotFoundException, MalformedURLException {
        if (application == null) {
            throw new IllegalArgumentException("Must provide non-null Application");
        }
        if (appId == null) {
            throw new IllegalArgumentException("Must provide non-null appId");
        }
        if (config == null) {
            throw new IllegalArgumentException("Must provide non-null config");
        }

        this.application = application;
        // The base URL is concatenated directly, so it must already end with '/' for the path to
        // join correctly.
        this.endpointUrl = new URL(config.getBaseUrl() + "api/v1/crashes/" + appId);

        reportDir = this.application.getFilesDir();
        if (reportDir == null || !reportDir.isDirectory()) {
            throw new FileNotFoundException("No such directory: " + reportDir);
        }

        // Starts a send run right away, so reports left on disk by earlier runs are uploaded
        // without waiting for a new crash.
        scheduleSend();
    }

    @Override
    public void send(Context context, CrashReportData crashData) {
        // No native dump path is given, so the wrapper treats this as a Java stack trace report.
        YCrashReportWrapper reportWrapper = new YCrashReportWrapper(crashData);
        queueReport(reportWrapper);
    }

    /**
     * Synchronized with the scheduling block, so concurrent callers save and schedule one at a
     * time; any failure is logged and the report is dropped rather than thrown to the caller.
     */
    public synchronized void queueReport(YCrashReportWrapper reportWrapper) {
        try {
            if (!canQueueReport(reportWrapper)) {
                Log.info(TAG, "Not queueing new report - maximum crashes per day reached");
                return;
            }

            Log.info(TAG, "Queueing new report");
            saveReport(reportWrapper);
            scheduleSend();
        } catch (Exception e) {
            Log.logException(TAG, e);
        }
    }

    /**
     * Writes one report file: a 4-byte content length, the content type as modified UTF-8, then
     * the form body, which is the layout sendStoredReport reads back.
     */
    private void saveReport(YCrashReportWrapper reportWrapper) throws IOException {
        if (!initialized) {
            sessionId = YCrashManagerUtil.getProguardMappingId();
            initialized = true;

            // Clean up any temp files from previous run
            for (String filename : YCrashManagerUtil.listFiles(reportDir, ".ycrashtmp")) {
                YCrashManagerUtil.deleteFile(filename);
            }
        }
        // Resolved separately from the session id, and also once per instance.
        if (!installIdResolved) {
            installationId = YCrashManagerUtil.getUsername(application);
            installIdResolved = true;
        }

        MultiPartForm form = reportWrapper.buildForm(sessionId, installationId);

        // Create temporary file first, rename to final location after writing all content.
        // On application crash, leave behind temporary file, which will be purged by a later run.
        File tmpFile = File.createTempFile("ycm", ".ycrashtmp", reportDir);
        // The final name records whether the report is silent, which canSend later reads from the
        // file name alone.
        String outFilename = YCrashManagerUtil.newReportFileName(reportWrapper.isSilent());

        boolean success = false;
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(tmpFile));
            out.writeInt(form.getContentLength());
            out.writeUTF(form.getContentType());
            form.writeTo(out);
        } finally {
            // closed stays true when no stream was opened and is only cleared around close, so a
            // failed close skips the rename and the temp file is deleted below.
            boolean closed = true;
            if (out != null) {
                closed = false;
                try {
                    out.close();
                    closed = true;
                } catch (IOException e) {}
            }

            if (closed) {
                // renameTo returns false instead of throwing, so a failed rename also leads to
                // deleting the temp file.
                success = tmpFile.renameTo(new File(reportDir, outFilename));
            }

            if (!success) {
                // Remove temp file
                tmpFile.delete();
            }
        }

        if (success && Log.logLevel <= 3) {
            Log.debug(TAG, "Saved " + outFilename);
        }

        // Trim old files
        YCrashManagerUtil.trimReportFiles(reportDir, 5);
    }

    /**
     * Immediate send; scheduleSendAfter skips it if a run is already pending.
     */
    private void scheduleSend() {
        scheduleSendAfter(0);
    }

    private void scheduleSendAfter(long millis) {
        Runnable command = new Runnable() {
            @Override
            public void run() {
                // Each run handles at most one report, then decides whether to reschedule itself.
                String reportFile = nextPendingReport();
                if (reportFile != null) {
                    // A non-zero delay from YCrashManagerUtil.getSendDelay postpones sending, and
                    // the run only reschedules itself for that delay.
                    long millis = getSendDelay();
                    if (millis == 0) {
                        resetDailyCount();
                        sendStoredReport(reportFile);
                        // While another allowed report remains, the next run waits retryDelayMs,
                        // e.g. 10 s normally or 60 s after a 429; with none left the chain stops
                        // until the next scheduleSend.
                        if (nextPendingReport() != null) {
                            millis = retryDelayMs;
                        }
                    }

                    if (millis > 0) {
                        if (Log.logLevel <= 3) {
                            Log.debug(TAG, "Next send attempt in " + millis/1000 + " seconds");
                        }
                        scheduleSendAfter(millis);
                    }
                }
            }
        };

        synchronized (this) {
            // Delayed reschedules always create a new future, since the calling run's own future
            // is not done yet; immediate requests are dropped while one is pending, so repeated
            // queueReport calls collapse into one run.
            if (pendingSend == null || pendingSend.isDone() || millis > 0) {
                pendingSend = scheduler.schedule(command, millis, TimeUnit.MILLISECONDS);
            }
        }
    }

    private boolean canQueueReport(YCrashReportWrapper reportWrapper) {
        // Silent reports bypass the limit; others are refused once the daily count reaches 100,
        // e.g. a count of 99 allows and 100 refuses.
        return reportWrapper.isSilent() || YCrashManagerUtil.getDailyCount(application) < 100;
    }

    private boolean canSend(String filename) {
        // Same rule as canQueueReport, applied to a stored file by its name, so reports over the
        // limit stay on disk and are skipped by nextPendingReport.
        return YCrashManagerUtil.isSilentReportFile(filename) || YCrashManagerUtil.getDailyCount(application) < 100;
    }

    /**
     * Increments the daily count for a non-silent file; called only after the server accepted or
     * rejected that report.
     */
    private void trimStoredReports(String filename) {
        // Silent reports don't count toward the daily limit
        if (!YCrashManagerUtil.isSilentReportFile(filename)) {
            YCrashManagerUtil.incrementDailyCount(application);
        }
    }

    private String nextPendingReport() {
        // Returns the first name in listReportFiles order that canSend allows, or null when none
        // are stored or all are over the limit.
        for (String file : YCrashManagerUtil.listReportFiles(reportDir)) {
            if (canSend(file)) {
                return file;
            }
        }
        return null;
    }

    private long getSendDelay() {
        return YCrashManagerUtil.getSendDelay(application, retryDelayMs);
    }

    private void resetDailyCount() {
        YCrashManagerUtil.resetDailyCount(application);
    }

    private void deleteReportFile(String filename) {
        YCrashManagerUtil.deleteFile(new File(reportDir, filename));
    }

    /**
     * Returns null when the file is gone, which sendStoredReport treats as nothing to send.
     */
    private FileInputStream openReportFile(String filename) {
        FileInputStream result = null;
        try {
            result = new FileInputStream(new File(reportDir, filename));
        } catch (FileNotFoundException e) {
            // Result will be null
        }

        return result;
    }

    private void sendStoredReport(String filename) {
        if (Log.logLevel <= 3) {
            Log.debug(TAG, "Send " + filename);
        }

        FileInputStream fis = null;
        try {
            fis = openReportFile(filename);
            if (fis != null) {
                try {
                    DataInputStream dis = new DataInputStream(fis);
                    // Reads the header written by saveReport; the string is the form's content
                    // type and is sent as the Content-type header.
                    int contentLength = dis.readInt();
                    String boundary = dis.readUTF();
                    int responseCode = postReport(contentLength, boundary, dis);

                    if (Log.logLevel <= 4) {
                        Log.info(TAG, "Send " + filename + " result " + responseCode);
                    }

                    // HTTP 429: too many requests, retry after a minute
                    if (responseCode == 429) {
                        retryDelayMs = 60 * 1000;
                    } else if (responseCode/100 == 2 || responseCode/100 == 4) {
                        retryDelayMs = 10 * 1000;
                        deleteReportFile(filename);
                        trimStoredReports(filename);
                    } else {
                        // Exponential backoff
                        retryDelayMs *= 1.5;
                        if (retryDelayMs > 60 * 60 * 1000) {
                            retryDelayMs = 60 * 60 * 1000;
                        }
                    }
                } catch (IOException e) {
                    // A stored report that cannot be read back is deleted so that it does not
                    // block every later run.
                    Log.debug(TAG, "IOException reading " + filename, e);
                    deleteReportFile(filename);
                }
            }
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {}
            }
        }
    }

    /**
     * Streams length bytes from content to the endpoint and returns the HTTP status, or -1 when
     * connecting, writing or getting the status fails.
     */
    private int postReport(int length, String contentType, InputStream content) throws IOException {
        HttpURLConnection connection = null;
        int responseCode = -1;

        try {
            OutputStream out;
            try {
                connection = (HttpURLConnection) endpointUrl.openConnection();

                connection.setConnectTimeout(20000);
                connection.setRequestProperty("Content-type", contentType);
                connection.setRequestProperty("User-Agent", "YCrashManager/Android");
                connection.setDoOutput(true);
                // Fixed-length mode sends the stored length as Content-Length without buffering
                // the body, so the bytes streamed must match it exactly.
                connection.setFixedLengthStreamingMode(length);
                out = connection.getOutputStream();
            } catch (IOException e) {
                Log.error(TAG, "IOException connecting to server");
                return responseCode;
            }

            // Write out data; errors reading the stored report are passed to the caller
            byte[] buffer = new byte[length > 4096 ? 4096 : length];
            int bytesRead;
            // The loop ends at end of stream (-1) or on a zero-byte read.
            while ((bytesRead = content.read(buffer)) > 0) {
                try {
                    out.write(buffer, 0, bytesRead);
                } catch (IOException e) {
                    Log.error(TAG, "IOException writing content");
                    return responseCode;
                }
            }

            // Get response code, also written to log for debugging
            try {
                // If getResponseCode succeeds but reading the reply fails, the catch below still
                // returns the real status.
                responseCode = connection.getResponseCode();
                InputStream is;
                try {
                    is = connection.getInputStream();
                } catch (IOException e) {
                    is = connection.getErrorStream();
                }
                if (Log.logLevel <= 3) {
                    // readString is passed a limit of 500 for the logged reply.
                    Log.debug(TAG, "Reply " + YCrashManagerUtil.readString(is, 500));
                } else if (Log.logLevel <= 4 && responseCode/100 == 2) {
                    Log.info(TAG, "Reply " + YCrashManagerUtil.readString(is, 500));
                }
            } catch (IOException e) {
                Log.error(TAG, "IOException reading response");
                return responseCode;
            }
        } finally {
            // Always release the connection
            if (connection != null) {
                connection.disconnect();
            }
        }

        return responseCode;
    }

    private static final String TAG = "YCrashManager";
}
