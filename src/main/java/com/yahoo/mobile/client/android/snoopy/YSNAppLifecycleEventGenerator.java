package com.yahoo.mobile.client.android.snoopy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.yahoo.mobile.client.android.snoopy.logger.YSNLogger;
import com.yahoo.mobile.client.android.snoopy.util.CompatibilityUtil;
import com.yahoo.mobile.client.android.snoopy.util.SnoopyUtils;
import com.yahoo.uda.yi13n.Yi13nClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * Turns process start into app_start and activity resume/pause into app_act/app_inact. Events go
 * to YI13N forwarding stores first, then to observers.
 */
public class YSNAppLifecycleEventGenerator extends Observable {

    // Log tag
    private static final String logTag = YSNAppLifecycleEventGenerator.class.getSimpleName();

    // Event store the lifecycle events get fed into
    private List<YSNEventStore> eventStores;

    // Application context
    private Context context;

    // YSNContainer for checking container type
    private YSNContainer container;

    // Lifecycle event
    public enum LIFECYCLE_EVENT {
        app_start,  // Application start
        app_stop,   // Application stop
        app_act,    // Application active
        app_inact,  // Application inactive
    }

    // Process Name
    private String processName = null;

    // Is current process the Application process
    private boolean isAppProcess = true;

    // Log level
    private YSNSnoopy.YSNLogLevel logLevel = YSNSnoopy.YSNLogLevel.YSNLogLevelNone;

    // Container-specific vars

    // Number of resumed activities
    private int activityCount = 0;

    // Is the app launching, app always starts in launching state
    private boolean launching = true;

    // Cached container type, avoids multiple look-ups
    private String containerType;

    public YSNAppLifecycleEventGenerator(List<YSNEventStore> eventStores, Context context, YSNSnoopy.YSNLogLevel logLevel) {
        this.context = context;
        this.eventStores = eventStores;
        this.logLevel = logLevel;
        container = new YSNContainer(context);
        // The factory must observe this generator, so later LIFECYCLE events carry prlevent and
        // prlevets from the previous one.
        this.addObserver(YSNEventFactory.getInstance());
    }

    // Switch to app active state
    public final void trackAppActivity() {

        Map<String, Object> params = new HashMap<>();
        params.put("appproc", isAppProcess);
        params.put("procname", processName);
        YSNEvent event = YSNEventFactory.getInstance().createEvent(YSNSnoopy.YSNEventType.LIFECYCLE,
                LIFECYCLE_EVENT.app_act.toString(), params, getContainerType(), getContainerState());

        // MODE_MULTI_PROCESS so that a firstact flag written by one process is re-read by other
        // processes.
        SharedPreferences firstActPrefs = context.getSharedPreferences("appFirstAct", Context.MODE_MULTI_PROCESS);
        if (firstActPrefs != null && firstActPrefs.getBoolean("firstact", true)) {
            // An app_first_act event is sent the first time an activity becomes active
            YSNEvent firstActEvent = YSNEventFactory.getInstance().createEvent(YSNSnoopy.YSNEventType.STANDARD,
                    "app_first_act", null, getContainerType(), getContainerState());
            forwardToStores(firstActEvent);
            // The flag is cleared only after app_first_act was recorded, and that event is
            // recorded ahead of the app_act it accompanies.
            firstActPrefs.edit().putBoolean("firstact", false).apply();
        }
        forwardToStores(event);
        // Observers run only after the event was created, so this event's prlevent refers to the
        // one before it.
        notifyObservers2(event);
    }

    // Switch to app inactive state
    public final void trackAppInactivity() {

        Map<String,Object> params = new HashMap<String,Object>();
        params.put("appproc", isAppProcess);
        params.put("procname", processName);
        YSNEvent event = YSNEventFactory.getInstance().createEvent(YSNSnoopy.YSNEventType.LIFECYCLE,
                LIFECYCLE_EVENT.app_inact.toString(), params, getContainerType(), getContainerState());
        forwardToStores(event);
        notifyObservers2(event);
    }

    public final void trackAppStart() {

        // Event sequence is reset whenever a new process is launched
        YSNSnoopy.getInstance().logStandardEvent("snpy_event_seq_reset", false, null, 2);

        Map<String,Object> params = new  HashMap<String, Object>();

        // Determine if it's the app process or not
        processName = SnoopyUtils.getProcessName();
        // If processName is null, procname and appproc are left out of app_start, and isAppProcess
        // keeps its previous value (true initially).
        if (processName != null) {
            params.put("procname", processName);
            if (processName.equals(context.getPackageName())) {
                // Set boolean for app process
                isAppProcess = true;
                params.put("appproc", isAppProcess);
            } else {
                // Set boolean for non app process
                isAppProcess = false;
                params.put("appproc", isAppProcess);
            }
        }

        // Updating first visit timestamp
        long fvts = -1L;
        SharedPreferences prefs = getFirstVisitPrefs();
        if (null == prefs) {
            // Report that we could not retrieve SharedPrefs
            reportInvalidPrefs();
        } else {
            fvts = prefs.getLong("fvisitts", -1);
        }
        // fvts is in seconds, and both -1 and 0 mean unknown. The sources are tried in order:
        // prefs, then Yi13nClient.getSessionVersion(), then the current time.
        if (fvts <= 0) {
            // fvts not present anywhere, try to recover from YI13N
            fvts = Yi13nClient.getInstance().getSessionVersion();
            if (fvts <= 0) {
                // Can't recover from YI13N, so set it to current time
                // Divide by 1000 as fvts is expected to be in secs
                fvts = System.currentTimeMillis() / 1000;
                if (logLevel.level.intValue() >= YSNSnoopy.YSNLogLevel.YSNLogLevelBasic.level.intValue()) {
                    YSNLogger.logMessage("First Visit, Welcome! fvts = " + fvts);
                }
                // Generate app_install event
                YSNEvent firstVisitEvent = YSNEventFactory.getInstance().createEvent(YSNSnoopy.YSNEventType.STANDARD,
                        "app_install", params, getContainerType(), getContainerState());
                // app_install is sent only when no positive value was found. A value recovered
                // through getSessionVersion() is stored without sending app_install.
                forwardToStores(firstVisitEvent);
            }
            // Store fvts
            if (fvts > 0) {
                // Fetched again because the first lookup may have returned null.
                prefs = getFirstVisitPrefs();
                if (prefs != null) {
                    prefs.edit().putLong("fvisitts", fvts).apply();
                } else {
                    reportInvalidPrefs();
                }
            }
        }

        // Update fvts in all event stores
        for(YSNEventStore store : eventStores) {
            // Unlike events, the batch value goes to every store, not only to YI13N ones.
            store.addBatchString("fvisitts", String.valueOf(fvts));
        }

        YSNEvent event = YSNEventFactory.getInstance().createEvent(YSNSnoopy.YSNEventType.LIFECYCLE,
                LIFECYCLE_EVENT.app_start.toString(), params, getContainerType(), getContainerState());
        forwardToStores(event);
        notifyObservers2(event);
    }

    // Notify observers of the event
    private void notifyObservers2(YSNEvent event) {
        // Required: Observable.notifyObservers does nothing unless the changed flag is set.
        setChanged();
        notifyObservers(event);
    }

    // Forward events to the YI13N store only
    private void forwardToStores(YSNEvent event) {
        for (YSNEventStore store : eventStores) {
            // Only YI13N forwarding stores receive these events; every other store type is
            // skipped.
            if (store instanceof YSNYI13NForwardingStore) {
                store.recordEvent(event);
            }
        }
    }

    // Report invalid prefs
    private void reportInvalidPrefs() {
        // invalid_prefs is logged only at log level Basic or above.
        if (logLevel.level.intValue() >= YSNSnoopy.YSNLogLevel.YSNLogLevelBasic.level.intValue()) {
            YSNLogger.logMessage("Invalid SharedPreferences for FIRST_VISIT_TIMESTAMP");
            YSNSnoopy.getInstance().logStandardEvent("invalid_prefs", false, null, 3);
        }
    }

    // Get the P13N standard for container state
    public final String getContainerState() {
        // LAUNCHING until the first activity resumes. After that, FOREGROUND while at least one
        // resumed activity remains, else BACKGROUND. UNKNOWN is never returned here.
        return launching ? ContainerState.LAUNCHING.toString() : activityCount > 0 ? ContainerState.FOREGROUND.toString() : ContainerState.BACKGROUND.toString();
    }

    // Get containerType
    public final String getContainerType() {
        // Computed once and then cached. Stays null while container is null.
        if (containerType == null && container != null) {
            // Watch UI mode is only available from API 20 on
            boolean isWatch = Build.VERSION.SDK_INT >= 20
                    && (container.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                    == Configuration.UI_MODE_TYPE_WATCH;
            containerType = (isWatch ? YSNContainer.ContainerType.WATCH : YSNContainer.ContainerType.APP).toString();
        }

        return containerType;
    }

    private SharedPreferences getFirstVisitPrefs() {
        int mode = Context.MODE_PRIVATE;
        // Returns null when context is null.
        if (CompatibilityUtil.supportsMultiProcessPrefs()) {
            mode = Context.MODE_MULTI_PROCESS;
        }
        return context != null ? context.getSharedPreferences("firstVisit", mode) : null;
    }

    // Container state enum
    public enum ContainerState {
        FOREGROUND("foreground"),
        BACKGROUND("background"),
        LAUNCHING("launching"),
        UNKNOWN("unknown");

        private String value;

        ContainerState(String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return value;
        }
    }

    // Activity lifecycle callbacks tracking the app's active and inactive state
    @TargetApi(14)
    class YSNActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // launching is cleared on the first resume and never set again. The count rises before
            // tracking, so app_act reports FOREGROUND.
            launching = false;
            activityCount++;
            trackAppActivity();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Decremented before tracking, so pausing the last resumed activity reports BACKGROUND
            // in app_inact.
            activityCount--;
            trackAppInactivity();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
