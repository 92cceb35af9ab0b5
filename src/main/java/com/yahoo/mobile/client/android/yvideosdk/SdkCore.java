/*
 * A process-wide singleton that owns a background HandlerThread with its Handler, weakly keyed
 * registries of view controllers and their state, and the AppComponent that gives access to
 * config, analytics, network and the lightbox session. appComponents and clientInfo start null and
 * are set from outside. The getters that go through appComponents need it set first, while
 * reportEvent skips reporting until then.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.di.AppComponent;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.LightboxListener;
import com.yahoo.mobile.client.android.yvideosdk.util.WeakList;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Central core of the VideoSDK. Holds the background handler, the shared
 * registries of players and access to the SDK's components.
 */

public class SdkCore {
    static final String TAG = SdkCore.class.getSimpleName();
    /**
     * Built eagerly at class load, so getInstance needs no locking and the background thread
     * starts the first time the class is used.
     */
    private static final SdkCore instance = new SdkCore();

    // Initialized settings.
    public ClientInfo clientInfo;
    public AppComponent appComponents;
    public boolean initialized = false;

    private final HandlerThread backgroundThread = new HandlerThread("YVideoSDK Background", Process.THREAD_PRIORITY_BACKGROUND);
    private Looper looper;
    public Handler handler;
    public List<LightboxListener> listeners = new ArrayList<>();

    /**
     * A WeakHashMap holds its values strongly, so the controller is wrapped in a WeakReference to
     * keep the value from pinning it. An entry disappears once its ViewGroup is collected.
     */
    public final WeakHashMap<ViewGroup, WeakReference<ActivityViewController>> viewBindings = new WeakHashMap<>();

    /**
     * Entries in this map and in screenStates vanish once their controller is only weakly
     * reachable.
     */
    public final WeakHashMap<ActivityViewController, Object> screenTokens = new WeakHashMap<>();
    public final WeakHashMap<ActivityViewController, VideoPlaybackState> screenStates = new WeakHashMap<>();

    public final WeakList<SdkViewController> lifecycleObservers = new WeakList<>();

    private SdkCore() {
        // start must run before getLooper, which waits until the thread's looper is ready. Work
        // posted to handler runs on that background thread.
        backgroundThread.start();
        looper = backgroundThread.getLooper();
        handler = new Handler(looper);
    }

    public static SdkCore getInstance() {
        return instance;
    }

    public final void reportEvent(final String site, final String message, final int errorCode) {
        AnalyticsLogger.ParamsProvider paramsProvider = new AnalyticsLogger.ParamsProvider() {
            @Override public final AnalyticsLogger.EventBuilder getParams() {
                return new AnalyticsLogger.EventBuilder()
                        .addParam(AnalyticsLogger.Param.EVENT_TAG_KEY, "V")
                        .addParam(AnalyticsLogger.Param.SITE, site);
            }
        };

        // Before appComponents is set, the method returns without logging. The params provider
        // above is still built.
        if (appComponents == null || getEventReporter() == null) {
            return;
        }

        // The error code is sent as text, so 404 becomes "404".
        getEventReporter().logWarn(paramsProvider, String.valueOf(errorCode), message);
    }

    /**
     * Throws NullPointerException if appComponents has not been set yet. The same holds for
     * getNetworkClient and getSession.
     */
    public final ConfigManager getConfig() {
        return appComponents.getConfigManager();
    }

    private AnalyticsLogger getEventReporter() {
        return appComponents.getAnalyticsLogger();
    }

    public final VideoRequests getNetworkClient() {
        return appComponents.getNetworkService();
    }

    public static void setCrashTags() {
        Map<String, String> extraInfoMap = new HashMap<>();
        extraInfoMap.put("vsdk-version", "5.6.1");
        YCrashManager.setTags(extraInfoMap);
    }

    /**
     * Always throws after reporting, even when reportEvent skipped the report.
     */
    public final void reportAndThrow(String site, String message, int errorCode) throws IllegalArgumentException {
        reportEvent(site, message, errorCode);
        throw new IllegalArgumentException(message);
    }

    public final PlayerSink getSession() {
        return appComponents.getLightboxComponent();
    }
}
