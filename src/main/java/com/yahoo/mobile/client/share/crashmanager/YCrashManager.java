package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;

import com.yahoo.mobile.client.net.util.CrashLog;
import com.yahoo.mobile.client.net.util.MultipartBuilder;
import com.yahoo.mobile.client.net.util.NetUtil;

import java.util.Map;

/**
 * Process-wide singleton. Only one initialize call can start reporting, and every other API is a
 * logged no-op until it has.
 */
public class YCrashManager {
    // define SDK versioning number
    public static final String SDK_VERSION_NUMBER = "2.2.2";

    // save initialization timestamp
    private static final long startTimeMillis = System.currentTimeMillis();

    // retain references to essential objects
    private Application application = null;
    private Breadcrumbs breadcrumbs = null;
    private CrashContext session = null;
    private YCrashManagerConfig.FrozenConfig frozenConfig = null;
    private CrashReportSender reporter = null;
    private boolean started = false;

    /**
     * Use {@link #initialize(android.app.Application, String)} instead.
     */
    public void init(final Application app, final String appId) {
        // The instance methods forward to the same implementation as the static API and are
        // reachable only through getInstance().
        initDefault(app, appId);
    }

    /**
     * Use {@link #initialize(android.app.Application, String, boolean)} instead.
     */
    public void init(final Application app, final String appId, final boolean enableNativeDefault) {
        initWithNativeFlag(app, appId, enableNativeDefault);
    }

    /**
     * Use {@link #initialize(android.app.Application, String, com.yahoo.mobile.client.share.crashmanager.YCrashManagerConfig)} instead.
     */
    public void init(final Application app, final String appId, final YCrashManagerConfig config) {
        initImpl(app, appId, config);
    }

    /**
     * Use {@link #isStarted()} instead.
     */
    public boolean isCrashManagerStarted() {
        return checkStarted();
    }

    /**
     * Use {@link #leaveBreadcrumb(String)} instead.
     */
    public void trackBreadcrumb(String breadcrumb) {
        leaveBreadcrumbImpl(breadcrumb);
    }

    /**
     * Use {@link #logHandledException(Throwable)} instead.
     */
    public void handleSilentException(final Throwable t) {
        logSilentExceptionImpl(t);
    }

    /**
     * Initializes the YCrashManager with the default configuration.
     *
     * @param app   A handle to the Android {@link android.app.Application} object
     * @param appId The app id under which crash reports are produced
     */
    public static void initialize(final Application app, final String appId) {
        getInstance().initDefault(app, appId);
    }

    /**
     * Initializes the YCrashManager with the default configuration, with native crash reporting
     * set by the given flag.
     *
     * @param app                A handle to the Android {@link android.app.Application} object
     * @param appId              The app id under which crash reports are produced
     * @param enableNativeDefault Whether native crashes are reported
     * See {@link com.yahoo.mobile.client.share.crashmanager.YCrashManagerConfig#setNativeReportingEnabled(boolean)}
     */
    public static void initialize(final Application app, final String appId, final boolean enableNativeDefault) {
        getInstance().initWithNativeFlag(app, appId, enableNativeDefault);
    }

    /**
     * Initializes the YCrashManager with a custom configuration.
     *
     * @param app    A handle to the Android {@link android.app.Application} object
     * @param appId  The app id under which crash reports are produced
     * @param config A custom configuration object for the crash manager
     */
    public static void initialize(final Application app, final String appId, final YCrashManagerConfig config) {
        getInstance().initImpl(app, appId, config);
    }

    /**
     * Whether or not YCrashManager has been started. YCrashManager is started only after a successful,
     * non-null call to one of the "initialize" methods.
     *
     * @return true already started, false otherwise
     */
    public static boolean isStarted() {
        return getInstance().checkStarted();
    }

    /**
     * Returns the configuration that the caller is running with. Modifications to the returned object
     * have no effect on the active configuration.
     */
    public static YCrashManagerConfig.FrozenConfig getConfig() {
        return getInstance().getFrozenConfig();
    }

    /**
     * Returns the unique ID that YCrashManager uses to identify this installation on this device.
     *
     * @return Unique ID, or null if YCrashManager is not started or the ID could not be read
     */
    public static String getInstallationId() {
        return getInstance().getInstallationIdImpl();
    }

    /**
     * Leaves a breadcrumb, or a short message describing exactly what the user was
     * doing leading up to the crash of the app.
     *
     * @param bc The breadcrumb (message)
     */
    public static void leaveBreadcrumb(final String bc) {
        getInstance().leaveBreadcrumbImpl(bc);
    }

    /**
     * Send exception. This will create a new crash report for a handled exception.
     *
     * @param t The exception
     */
    public static void logHandledException(final Throwable t){
        YCrashManager.getInstance().logSilentExceptionImpl(t);
    }

    /**
     * Attaches a list of string key-value pairs to every crash report recorded by this installation.
     *
     * @param tags A map containing (key, value) pairs for the tags.
     */
    public static void setTags(final Map<String, String> tags) {
        YCrashManager.getInstance().setTagsImpl(tags);
    }

    /**
     * Sets the user id.
     *
     * @param user A String representing a user ID
     */
    public static void setUsername(final String user) {
        YCrashManager.getInstance().setUsernameImpl(user);
    }

    /**
     * Force a crash from native code. For testing only.
     */
    public static void induceNativeCrashForTesting() {
        YNativeCrashManager.induceNativeCrashForTesting();
    }

    //
    // Everything below is the implementation of YCrashManager
    //

    private static final class InstanceHolder {
        private static final YCrashManager INSTANCE = new YCrashManager();
    }

    public static YCrashManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private YCrashManager() {
    }

    private void initDefault(final Application app, final String appId) {
        initImpl(app, appId, new YCrashManagerConfig());
    }

    private void initWithNativeFlag(final Application app, final String appId, boolean enableNative) {
        initImpl(app, appId, new YCrashManagerConfig().setNativeReportingEnabled(enableNative));
    }

    /**
     * Synchronized so that concurrent initialize calls cannot both pass the started check.
     */
    private synchronized void initImpl(final Application app, final String appId, final YCrashManagerConfig config) {
        if (app == null) {
            CrashLog.errorFormat("init: app is null");
            return;
        }
        if (NetUtil.isNullOrEmpty(appId)) {
            CrashLog.errorFormat("init: appId is null or empty");
            return;
        }

        // A second successful initialize is ignored, so its config never takes effect.
        if (checkStarted()) {
            CrashLog.warnFormat("init: called more than once (YCrashManager already started)");
            return;
        }

        YCrashManagerConfig actualConfig = (config == null) ? new YCrashManagerConfig() : config;

        this.application = app;
        // Settings are frozen here, so later edits to config do not reach the running manager.
        // Reports are kept under the app's internal files directory.
        this.frozenConfig = actualConfig.freeze(appId, app.getFilesDir());

        try {
            // If startup throws, started stays false but application and frozenConfig stay
            // assigned. Objects already built are reused by a later attempt.
            startReporting();
        } catch (RuntimeException e) {
            CrashLog.logException(e, "in initImpl");
            return;
        }

        this.started = true;
    }

    /**
     * Order matters: breadcrumbs and session must exist before native init receives their buffers,
     * and the handler is installed before queued files are sent.
     */
    private synchronized void startReporting() {
        if (breadcrumbs == null) {
            breadcrumbs = new Breadcrumbs();
        }
        if (session == null) {
            session = new CrashContext(application, startTimeMillis, CrashReportUtil.getVersionCode(application));
        }
        if (reporter == null) {
            reporter = new CrashReportSender(application, frozenConfig, new CrashReportBuilder(application, frozenConfig, breadcrumbs, session));
        }

        ExceptionHandler.install(reporter);
        CrashLog.infoFormat("Crash reporting enabled");

        if (frozenConfig.enableNative) {
            boolean enabledNative = YNativeCrashManager.init(application, frozenConfig, breadcrumbs.buffer, session.buffer);
            if (enabledNative) {
                CrashLog.infoFormat("Native crash reporting enabled");
            }
        }

        // Sends reports saved earlier, such as those from a previous crash.
        new MinidumpQueueThread(reporter).start();
    }

    /**
     * Synchronized so that other threads see started once initImpl has set it.
     */
    private synchronized boolean checkStarted() {
        return started;
    }

    private synchronized YCrashManagerConfig.FrozenConfig getFrozenConfig() {
        return frozenConfig;
    }

    private String getInstallationIdImpl() {
        String returnValue = null;

        if (!checkStarted()) {
            CrashLog.warnFormat("getInstallationId: YCrashManager not started");
        } else {
            try {
                returnValue = CrashReportFactory.installationId(application);
            } catch (RuntimeException e) {
                CrashLog.logException(e, "in YCrashManager.getInstallationIdImpl");
                returnValue = null;
            }
        }

        return returnValue;
    }

    private void leaveBreadcrumbImpl(final String bc) {
        if (!checkStarted()) {
            CrashLog.warnFormat("leaveBreadcrumb: YCrashManager not started");
        } else if (NetUtil.isNullOrEmpty(bc)) {
            CrashLog.infoFormat("leaveBreadcrumb: ignoring empty breadcrumb");
        } else {
            try {
                breadcrumbs.addCrumb(bc);
            } catch (RuntimeException e) {
                CrashLog.logException(e, "in YCrashManager.leaveBreadcrumbImpl");
            }
        }
    }

    /**
     * All failures are caught and logged, so reporting a handled exception never throws into the
     * caller.
     */
    private void logSilentExceptionImpl(final Throwable t) {
        if (!checkStarted()) {
            CrashLog.warnFormat("logSilentException: YCrashManager not started");
            return;
        }

        try {
            if (reporter.canQueueReport(true)) {
                CrashReportBuilder builder = reporter.context;
                // One snapshot feeds both the report info and buildReport, so both describe the
                // same session state.
                CrashContext.Snapshot snapshot = builder.session.snapshot();
                String crumbs = builder.breadcrumbs.toString();
                CrashReportFactory.Builder infoBuilder = CrashReportFactory.newBuilder(builder.application, t);
                // mark the report as a handled exception
                infoBuilder.report.handled = "true";
                MultipartBuilder report = builder.buildReport(
                        infoBuilder.setBreadcrumbs(crumbs).setContext(snapshot).setMetadata(CrashReportUtil.getTags(builder.application)).addDefaults().report,
                        snapshot, null);
                if (report != null) {
                    reporter.saveReport(report, true);
                    // A zero delay asks for the queued report to be sent right away.
                    reporter.scheduleSend(0L);
                }
            }
        } catch (RuntimeException e) {
            CrashLog.logException(e, "in YCrashManager.logSilentExceptionImpl");
        }
    }

    private void setTagsImpl(final Map<String, String> tags) {
        if (!checkStarted()) {
            CrashLog.warnFormat("setTags: YCrashManager not started");
        } else {
            try {
                CrashReportUtil.saveTags(application, tags);
            } catch (RuntimeException e) {
                CrashLog.logException(e, "in YCrashManager.setTagsImpl");
            }
        }
    }

    private void setUsernameImpl(final String user) {
        if (!checkStarted()) {
            CrashLog.warnFormat("setUsername: YCrashManager not started");
        } else {
            try {
                CrashReportUtil.saveUsername(application, user);
            } catch (RuntimeException e) {
                CrashLog.logException(e, "in YCrashManager.setUsernameImpl");
            }
        }
    }

}
