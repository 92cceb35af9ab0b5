package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;

import com.yahoo.mobile.client.net.util.CrashLog;
import com.yahoo.mobile.client.net.util.MultipartBuilder;
import com.yahoo.mobile.client.net.util.NetUtil;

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
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// Object for coordinating report sending.
final class CrashReportSender {

    // Minimum time to wait before attempting to send crash reports.
    // We start out at 10 seconds, then back off as time goes on.
    private static final long RETRY_DELAY_INITIAL_MS = 10 * 1000;
    /**
     * Cap for the exponential backoff in sendReport. Each server failure multiplies the delay by
     * 1.5, so 10 s grows to 15 s, then 22.5 s, and so on until it stops at one hour.
     */
    private static final long RETRY_DELAY_MAX_MS = 60 * 60 * 1000;
    /**
     * This many consecutive 429 responses cause a crash report to be deleted instead of retried.
     * Handled-exception reports are deleted on the first 429.
     */
    private static final int THROTTLED_LIMIT = 3;
    /**
     * Daily cap, counted separately for crashes and handled exceptions. It is checked both when
     * queueing and when sending.
     */
    private static final int MAX_PER_DAY = 100;

    final Application application;
    final File reportDir;
    final URL crashesUrl, exceptionsUrl;
    final CrashReportBuilder context;
    /**
     * A single thread runs every scheduled check, so scheduled sends never overlap each other.
     */
    private final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * The last task handed to the executor, guarded by this, so scheduleSend can skip duplicate
     * immediate checks.
     */
    private Future scheduledTask;
    /**
     * Minimum spacing between sends and the delay before the next check. Only sendReport changes
     * it, based on the server response.
     */
    long retryDelayMs = RETRY_DELAY_INITIAL_MS;
    /**
     * Consecutive 429 responses, clamped at THROTTLED_LIMIT and reset by any 2xx or 4xx.
     */
    int throttledCount = 0;

    // Constructor.
    public CrashReportSender(Application app, YCrashManagerConfig.FrozenConfig config,
            CrashReportBuilder ctx) {
        application = app;
        reportDir = config.reportDir;
        crashesUrl = config.crashesURL();
        exceptionsUrl = config.exceptionsURL();

        // Fail at construction rather than at the first upload, since sendReport picks one of
        // these per report.
        if (crashesUrl == null) {
            throw new NullPointerException("crashesURL is null");
        }
        if (exceptionsUrl == null) {
            throw new NullPointerException("exceptionsURL is null");
        }

        context = ctx;
    }

    // Save (and possibly handle) a delivery request.
    final synchronized void saveReport(MultipartBuilder request, boolean isHandled) {
        // Pruning runs only after a report was actually written. The lock keeps writeReportFile
        // and pruning to one caller at a time.
        if (writeReportFile(request, isHandled)) {
            CrashReportUtil.pruneReports(reportDir);
        }
    }

    // Schedule a check for reports that should be delivered.
    final void scheduleSend(long delay) {
        final CrashReportSender self = this;

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                String reportName = null;

                // Do not send all reports at once, but enforce a minimum delay between reports.

                // Find report that can be sent.
                for (String name : CrashReportUtil.listReports(reportDir)) {
                    // listReports returns crash reports before handled ones, each oldest first, so
                    // the first sendable report wins.
                    if (canSendReport(name)) {
                        reportName = name;
                        break;
                    }
                }

                if (reportName != null) {
                    // Zero once retryDelayMs has passed since the last recorded send. Otherwise it
                    // is the remaining wait: a send 4 s ago with a 10 s delay gives 6000.
                    long remainingSendDelay =
                            CrashReportUtil.getRemainingSendDelay(
                                    application, retryDelayMs);

                    // Send report if possible.
                    if (remainingSendDelay == 0) {
                        // The send time is stored before uploading, so even a failed upload starts
                        // the spacing window.
                        CrashReportUtil.recordCrashSent(application);
                        self.sendReport(reportName);

                        // If nothing else is sendable this stays 0 and the loop ends until the
                        // next scheduleSend call.
                        remainingSendDelay = 0;

                        // Find next report to send.
                        for (String name : CrashReportUtil.listReports(reportDir)) {
                            if (canSendReport(name)) {
                                // Uses the delay as sendReport just left it, which may have grown
                                // from throttling or a server error.
                                remainingSendDelay = retryDelayMs;
                                break;
                            }
                        }
                    }

                    // Also covers a report that was found but not yet due: it is rechecked after
                    // the remaining time.
                    if (remainingSendDelay > 0) {
                        CrashLog.debugFormat(
                                "Next send attempt in %s seconds",
                                remainingSendDelay / 1000);
                        scheduleSend(remainingSendDelay);
                    }
                }
            }
        };
        synchronized (this) {
            // A zero-delay request is dropped while a task is still pending. A positive delay
            // always schedules another task without cancelling the pending one.
            if ((scheduledTask == null) || (scheduledTask.isDone()) || (delay > 0)) {
                scheduledTask = executor.schedule(
                        task, delay, TimeUnit.MILLISECONDS);
            }
        }
    }

    // Stop scheduled sends.
    final synchronized void cancelSend() {
        if (scheduledTask != null) {
            // Passing false lets a check that is already running finish its upload, and that check
            // may still schedule the next one.
            scheduledTask.cancel(false);
        }
    }

    // See if it's OK to queue a report.
    final boolean canQueueReport(boolean isHandledError) {
        // The limit counts reports sent today, not reports waiting in the queue.
        boolean result = false;

        // Limit the number of saved dumps per day.
        if (CrashReportUtil.getSentCount(application, isHandledError) >= MAX_PER_DAY) {
            CrashLog.infoFormat("Not queueing report - maximum per day reached");
        } else {
            result = true;
        }

        return result;
    }

    // Delete a particular crash report.
    final void deleteReport(String name) {
        // Removes only the report file itself.
        CrashReportUtil.deleteReportFile(new File(reportDir, name));
    }

    // Write a request's contents to a temporary file and rename to its final location.
    // Assumes it is being called within a synchronized mutex.
    // Actual IO is handled synchronously on the caller's thread.
    private boolean writeReportFile(MultipartBuilder request, boolean isHandledError) {
        boolean success = false;

        if (request != null) {
            // Writing under a temp name and renaming means listReports never sees a half-written
            // report. Leftover temp files are removed by cleanStaleFiles after an hour.
            File tmpFile = CrashReportUtil.createTempReportFile(reportDir);
            if (tmpFile != null) {
                DataOutputStream stream = null;
                try {
                    try {
                        // Layout read back by sendReport: an int length, a writeUTF content type,
                        // then the form body. Both sides must change together.
                        stream = new DataOutputStream(new FileOutputStream(tmpFile));

                        // Our content length.
                        stream.writeInt(request.buffer.size());

                        // Our content type. (Including boundary.)
                        stream.writeUTF("multipart/form-data; boundary=" + request.boundary);

                        // Our actual form contents.
                        request.appendEpilogue();
                        request.buffer.writeTo(stream);

                        // Clean up.
                        request.close();
                        stream.close();

                        // Rename to final destination name.
                        File destFile = new File(reportDir,
                                CrashReportUtil.newReportFileName(isHandledError));
                        // renameTo signals failure by returning false; throwing here sends it
                        // through the same logging and temp-file cleanup.
                        if (tmpFile.renameTo(destFile)) {
                            success = true;
                            CrashLog.infoFormat("Wrote %s (%s bytes)", destFile, destFile.length());
                        } else {
                            throw new IOException("Renaming " + tmpFile + " to " + destFile +
                                    " failed");
                        }
                    } catch (IOException e) {
                        CrashLog.logException(e, "in YCrashReportSender.saveReport");
                    }
                } finally {
                    // Repeats the closes for the paths where an exception skipped them.
                    NetUtil.closeQuietly(request);
                    NetUtil.closeQuietly(stream);
                    // Failed to write to our destination file - try to delete the temp file.
                    if (!success) {
                        // After a successful rename the temp path no longer exists, so only failed
                        // writes reach this.
                        tmpFile.delete();
                    }
                }
            }
        }

        return success;
    }

    // Open the specified file for reading. The caller is responsible for closing the stream.
    final FileInputStream openReportStream(String name) {
        // Null when the file is gone, e.g. pruned between listing and sending. Callers must check.
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(new File(reportDir, name));
        } catch (FileNotFoundException e) {
            // Absorb
        }
        return stream;
    }

    // Send a report file.
    // Actual IO is handled synchronously on the caller's thread.
    final void sendReport(String name) {
        CrashLog.infoFormat("Uploading %s", name);

        FileInputStream reportStream = null;
        DataInputStream dis = null;
        try {
            reportStream = openReportStream(name);
            if (reportStream != null) {
                dis = new DataInputStream(reportStream);

                // Header written by writeReportFile. The rest of the stream is the body and is
                // passed to postReport unread.
                int contentLength = dis.readInt();
                String contentType = dis.readUTF();

                boolean isHandled = CrashReportUtil.isHandledExceptionReport(name);
                URL url = isHandled ? exceptionsUrl : crashesUrl;
                CrashLog.debugFormat("ReportURL is %s", url);

                final Response2 response = postReport(url, contentLength, contentType, dis);
                CrashLog.infoFormat(
                        "Uploaded %s code=%s response=%s",
                        name, response.statusCode, response.body);

                boolean success = false;
                boolean throttled = response.statusCode == 429;
                if (throttled) {
                    // Throttling sets a fixed one-minute spacing, replacing any backoff.
                    retryDelayMs = 60 * 1000;

                    // Clamped so the counter cannot grow without bound. Once it reaches the limit,
                    // every further 429 deletes the report until a success resets it.
                    if (++throttledCount >= THROTTLED_LIMIT) {
                        throttledCount = THROTTLED_LIMIT;
                    }
                    // Handled-exception reports are dropped on the first 429; crash reports only
                    // after three in a row.
                    if (isHandled || (throttledCount >= THROTTLED_LIMIT)) {
                        CrashLog.debugFormat("Deleting report due to throttling");
                        deleteReport(name);
                    }
                } else if (((response.statusCode >= 200) && (response.statusCode < 300)) ||
                        ((response.statusCode >= 400) && (response.statusCode < 500))) {
                    // 2xx - Success
                    // 4xx - Our request is bad and another one just like it is likely to fail too.

                    success = true;
                    retryDelayMs = RETRY_DELAY_INITIAL_MS;
                    throttledCount = 0;
                    deleteReport(name);
                } else {
                    // All other responses: server down, etc. - back off a little exponentially
                    // (starting at RETRY_DELAY_INITIAL_MS).
                    retryDelayMs *= 1.5;
                    // Growth truncates to long: 10000, 15000, 22500, 33750 ms. A failed connection
                    // leaves status -1 and lands in this branch too.
                    if (retryDelayMs > RETRY_DELAY_MAX_MS) {
                        retryDelayMs = RETRY_DELAY_MAX_MS;
                    }
                }

                // Only 2xx and 4xx count toward the daily limit; throttled and failed uploads do
                // not.
                if (success) {
                    boolean isHandledError = CrashReportUtil.isHandledExceptionReport(name);
                    CrashReportUtil.recordSentCount(application, isHandledError);
                }
            }
        } catch (IOException e) {
            CrashLog.logException(e, "in YCrashReportSender.sendReport(\"%s\")", name);
            // A read error, such as a truncated header or body, deletes the report so it is not
            // retried on every check.
            deleteReport(name);
        } finally {
            // Closing the FileInputStream also releases the DataInputStream wrapped around it.
            NetUtil.closeQuietly(reportStream);
        }
    }

    private static final class Response2 {
        /**
         * Stays -1 when connecting or writing failed, which sendReport handles as a server error
         * and backs off.
         */
        int statusCode = -1;
        String body = null;

        private Response2() {
        }
    }

    // Post a report to its destination.
    private static Response2 postReport(URL url, int contentLength, String contentType,
                                     InputStream data) throws IOException {
        HttpURLConnection urlConnection = null;
        OutputStream os = null;
        InputStream is = null;
        Response2 response = new Response2();
        try {
            try {
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setConnectTimeout(20000);
                urlConnection.setRequestProperty("Content-type", contentType);
                urlConnection.setRequestProperty("User-Agent", "YCrashManager-Android/2.2.2");
                urlConnection.setRequestProperty("connection", "close");
                urlConnection.setDoOutput(true);
                // The body must supply exactly contentLength bytes, taken from the file header.
                urlConnection.setFixedLengthStreamingMode(contentLength);

                os = urlConnection.getOutputStream();
            } catch (IOException e) {
                CrashLog.errorFormat("IOException connecting to server");
                return response;
            }

            // Errors reading the report data are passed on to the caller.
            int bufferSize = (contentLength > 4096) ? 4096 : contentLength;
            byte[] buffer = new byte[bufferSize];
            for (;;) {
                int n = data.read(buffer);
                if (n <= 0) {
                    break;
                }

                try {
                    os.write(buffer, 0, n);
                } catch (IOException e) {
                    CrashLog.errorFormat("IOException writing content");
                    return response;
                }
            }
            NetUtil.closeQuietly(os);

            try {
                // getInputStream throws for error statuses, so for 4xx and 5xx the body comes from
                // the error stream.
                response.statusCode = urlConnection.getResponseCode();
                try {
                    is = urlConnection.getInputStream();
                } catch (IOException e) {
                    is = urlConnection.getErrorStream();
                }
                response.body = NetUtil.readString(is);
            } catch (IOException e) {
                CrashLog.errorFormat("IOException reading response");
            }
        } finally {
            NetUtil.closeQuietly(os);
            NetUtil.closeQuietly(is);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return response;
    }

    // Determine whether a report in the delivery queue can be sent
    private boolean canSendReport(String name) {
        // Only the daily limit is checked here; spacing between sends is handled by scheduleSend.
        boolean result = false;

        boolean isHandledError = CrashReportUtil.isHandledExceptionReport(name);

        // Limit the number of sent reports per day.
        if (CrashReportUtil.getSentCount(application, isHandledError) < MAX_PER_DAY) {
            result = true;
        }

        return result;
    }
}
