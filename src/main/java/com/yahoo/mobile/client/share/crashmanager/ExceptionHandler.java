package com.yahoo.mobile.client.share.crashmanager;

import com.yahoo.mobile.client.net.util.CrashLog;
import com.yahoo.mobile.client.net.util.MultipartBuilder;

/**
 * Implements a {@link Thread.UncaughtExceptionHandler}
 * to catch exceptions on any thread.
 *
 * <p>After the crash has been handled, the exception is passed on to the
 * previously installed default handler, if any.
 *
 * @see Thread#getDefaultUncaughtExceptionHandler()
 */
final class ExceptionHandler implements Thread.UncaughtExceptionHandler
{
    /** The crash report sender. */
    private final CrashReportSender reporter;

    /**
     * Default or previously installed exception handler. This value can be {@code null}.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private ExceptionHandler(final CrashReportSender reporter)
    {
        this.reporter = reporter;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Installs an {@link ExceptionHandler} as the default handler,
     * unless the current default handler already is one.
     * @param reporter the sender that will handle the crash reports.
     */
    static void install(final CrashReportSender reporter)
    {
        final ExceptionHandler handler = new ExceptionHandler(reporter);

        // Just install our handler of there isn't one already.
        if (!(handler.defaultHandler instanceof ExceptionHandler))
        {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable exception)
    {
        CrashLog.logException(exception, "caught by YCrashExceptionHandler");

        try
        {
            final CrashReportSender sender = this.reporter;

            if (sender.canQueueReport(false))
            {
                sender.cancelSend();
                final CrashReportBuilder collector = sender.context;
                final CrashContext.Snapshot snapshot = collector.session.snapshot();
                final String breadcrumbs = collector.breadcrumbs.toString();

                // Build the report from the exception, the breadcrumbs and the context snapshot.
                final CrashReportFactory.Builder builder = CrashReportFactory.newBuilder(collector.application, exception)
                    .setBreadcrumbs(breadcrumbs)
                    .setContext(snapshot)
                    .setMetadata(CrashReportUtil.getTags(collector.application))
                    .addDefaults();
                builder.report.threadDetails = CrashReportFactory.getThreadDetails(thread);
                builder.report.packageDetails = CrashReportFactory.getPackageDetails(builder.context);

                final CrashReportFactory.Builder withPid = builder.setPid(snapshot.pid);
                withPid.report.deviceDetails = CrashReportFactory.getDeviceDetails(withPid.context);
                withPid.report.memoryDetails = CrashReportFactory.getMemoryDetails(withPid.context);
                withPid.report.storageDetails = CrashReportFactory.getStorageDetails(withPid.context);
                withPid.report.runtimeDetails = CrashReportFactory.getRuntimeDetails();

                // Optional details, as configured.
                final YCrashManagerConfig.FrozenConfig config = collector.config;

                if (config.includeDisplayDetails)
                {
                    withPid.report.displayDetails = CrashReportFactory.getDisplayDetails(withPid.context);
                }

                if (config.includeEnvironmentDetails)
                {
                    withPid.report.environmentDetails = CrashReportFactory.getEnvironmentDetails();
                }

                if (config.includeProcessStatusDetails)
                {
                    withPid.report.processStatusDetails = CrashReportFactory.getProcessStatusDetails();
                }

                if (config.includeSystemFeatureDetails)
                {
                    withPid.report.systemFeatureDetails = CrashReportFactory.getSystemFeatureDetails(withPid.context);
                }

                if (config.includeSystemSettingDetails)
                {
                    withPid.report.systemSettingDetails = CrashReportFactory.getSystemSettingDetails(withPid.context);
                }

                final MultipartBuilder report = collector.buildReport(withPid.report, snapshot, null);

                if (report != null)
                {
                    sender.saveReport(report, false);
                }
            }
        }
        catch (final Throwable e)
        {
            CrashLog.logException(e, "in YCrashExceptionHandler while handling uncaught exception");
        }

        // Hand the exception over to the previously installed handler.
        if (this.defaultHandler != null)
        {
            CrashLog.infoFormat("YCrashExceptionHandler re-raising exception");
            this.defaultHandler.uncaughtException(thread, exception);
        }
    }
}
