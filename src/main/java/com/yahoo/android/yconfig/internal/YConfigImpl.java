/*
 * Process-wide configuration manager, created once through getOrCreate. The constructor wires
 * settings, transport, a traffic index and a session tracker onto a dispatcher. It then starts a
 * background thread that reads cached defaults, builds the store and loader, and sets ready under
 * initLock. getReaderFor blocks until that flag is set. fetch() checks the enabled flag and a
 * re-entry flag, then posts a FetchRequest whose callbacks record the fetch time, flip the state
 * flags, call listeners on the handler's thread and wake threads waiting on fetchLock.
 */
package com.yahoo.android.yconfig.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.yahoo.android.yconfig.ConfigCallback;
import com.yahoo.android.yconfig.ConfigError;
import com.yahoo.android.yconfig.ConfigListener;
import com.yahoo.android.yconfig.ConfigReader;
import com.yahoo.android.yconfig.Environment;
import com.yahoo.android.yconfig.YConfigIds;
import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.android.yconfig.internal.tracking.DefaultEventTracker;
import com.yahoo.android.yconfig.internal.tracking.EventTracker;
import com.yahoo.android.yconfig.internal.transport.ConfigTransport;
import com.yahoo.android.yconfig.internal.events.FetchEvent;
import com.yahoo.android.yconfig.internal.fetch.FetchExecutor;
import com.yahoo.android.yconfig.internal.fetch.FetchParams;
import com.yahoo.android.yconfig.internal.data.IOUtils;
import com.yahoo.mobile.client.share.util.MapConverter;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class YConfigImpl extends YConfigManager {

    /**
     * Shared with every ConfigReader; notifyAll is called on it each time a fetch finishes.
     */
    static final Object fetchLock = new Object();
    private dispatch.core.bus.Dispatcher bus;
    public ConfigStore store;
    public FetchExecutor fetchExecutor;
    /**
     * Bound to the looper of the thread that constructs the instance, so listener callbacks run on
     * that thread.
     */
    final Handler handler = new Handler();
    List<ConfigListener> listeners = new ArrayList<ConfigListener>();
    ConfigSettings settings;
    private Context context;
    private String experimentsName;
    private FetchRequest fetchRequest;
    private ConfigData configData;
    private ConfigLoader loader;
    /**
     * Set under the instance lock in fetch() and cleared only in onFinish, so only one fetch runs
     * at a time.
     */
    volatile boolean fetching = false;
    /**
     * Set once by the init thread, even when its loading steps fail; read by getReaderFor under
     * initLock.
     */
    private volatile boolean ready = false;
    /**
     * Becomes true after the first fetch finishes, whether or not it succeeded; isReady returns
     * it.
     */
    volatile boolean fetched = false;
    private List<SdkInfo> sdkInfos;
    private ConfigEntryIndex trafficInfo;
    private ConfigTransport transport;
    private JsonConfigSource sessionTracker;
    private Environment environment;
    private int attempts = 0;
    private static final Object initLock = new Object();
    /**
     * Volatile so the unlocked first check in getOrCreate sees a fully published instance.
     */
    private static volatile YConfigManager instance = null;

    private static EventTracker tracker;

    private YConfigImpl(final Context contextIn) {
        // The static tracker is replaced on each construction; getOrCreate constructs only once.
        tracker = new DefaultEventTracker();
        if (contextIn == null) {
            throw new IllegalArgumentException("Null context");
        }
        // The application context is kept rather than the one passed in, so the singleton's
        // lifetime is not tied to a caller's component.
        context = contextIn.getApplicationContext();
        final dispatch.core.bus.DispatcherBuilder builder = dispatch.core.bus.DispatcherBuilder.create(context);
        IOUtils.init(context);
        experimentsName = context.getPackageName() + ".experiments";

        settings = new ConfigSettings(context);
        builder.register(settings);
        bus = builder.dispatcher;
        fetchExecutor = new FetchExecutor(context);
        sdkInfos = new ArrayList<SdkInfo>();
        String sdkName = contextIn.getString(YConfigIds.StringIds.YCONFIG_SDK_NAME);
        String sdkVersion = contextIn.getString(YConfigIds.StringIds.YCONFIG_SDK_VERSION);
        // The SDK pair is recorded only when both strings are non-empty; otherwise a warning is
        // logged and the list starts empty.
        if (!MapConverter.isEmpty(sdkName) && !MapConverter.isEmpty(sdkVersion)) {
            sdkInfos.add(new SdkInfo(sdkName, sdkVersion));
        } else {
            Log.warn("YCONFIG", "SDK_NAME and/or SDK_VERSION is/are missing from config.xml.");
        }

        // Case-insensitive match. For example "staging" gives STAGING, while a null or
        // unrecognised value leaves PRODUCTION.
        String env = context.getString(YConfigIds.StringIds.TRAFFIC_SPLITTER_ENV);
        environment = Environment.PRODUCTION;
        if (env == null) {
            environment = Environment.PRODUCTION;
        } else if (env.equalsIgnoreCase("DEV")) {
            environment = Environment.DEV;
        } else if (env.equalsIgnoreCase("STAGING")) {
            environment = Environment.STAGING;
        } else if (env.equalsIgnoreCase("PRODUCTION")) {
            environment = Environment.PRODUCTION;
        }

        // Receives the same sdkInfos list object that putAttribute later appends to.
        transport = new ConfigTransport(context, sdkInfos, environment);
        builder.register(transport);
        trafficInfo = new ConfigEntryIndex();
        builder.register(trafficInfo);
        sessionTracker = new JsonConfigSource();
        builder.register(sessionTracker);
        // Each loading step has its own try block, so a failure is logged and the later steps
        // still run. The finally block releases waiting readers.
        final Runnable init = new Runnable() {

            public final void run() {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Exception e) {
                    Log.errorWithThrowable("YCONFIG", "Exception!", e);
                }

                String defaultData = null;

                try {
                    configData = new ConfigData();
                    configData.defaults = new ConfigValueReader("default");
                    // defaultData stays null if reading the cache throws.
                    defaultData = IOUtils.readCachedData();
                } catch (Exception e) {
                    Log.errorWithThrowable("YCONFIG", "Exception!", e);
                }

                ConfigDataLoader dataLoader = null;

                try {
                    dataLoader = new ConfigDataLoader(context, transport, configData);
                } catch (Exception e) {
                    Log.errorWithThrowable("YCONFIG", "Exception!", e);
                }

                store = new ConfigStore(context, settings, environment, sdkInfos, defaultData, trafficInfo, transport);

                try {
                    loader = new ConfigLoader(transport, defaultData, sessionTracker);
                    // Replaces the ConfigData built above with the one held by the data loader.
                    configData = dataLoader.data;
                } catch (Exception e) {
                    Log.errorWithThrowable("YCONFIG", "Exception!", e);
                } finally {
                    synchronized (initLock) {
                        ready = true;
                        // Pairs with the wait loop in getReaderFor; every thread blocked there
                        // wakes and rechecks ready.
                        initLock.notifyAll();
                    }
                }
            }
        };

        new Thread(init, "YInitYConfigSDK").start();

        // Records the construction time in milliseconds under "_ycinit".
        tracker.track("_ycinit", String.valueOf(System.currentTimeMillis()));
    }

    public static YConfigManager getOrCreate(final Context context) {
        // Double-checked creation under the YConfigManager class lock. Only the first context
        // passed ever builds the instance; later contexts are ignored.
        if (instance == null) {
            synchronized (YConfigManager.class) {
                if (instance == null) {
                    instance = new YConfigImpl(context);
                }
            }
        }
        return instance;
    }

    public static EventTracker getTracker() {
        return tracker;
    }

    @Override
    public final void fetch() {
        // When disabled, fetch() returns before touching the fetching flag, so no callbacks or
        // fetchLock notifications happen.
        if (!settings.enabled) {
            if (settings.debug) {
                Log.debug("YCONFIG", "Experimentation is disabled. Does not to fetch.");
            }
            return;
        }

        // The check and set happen together under the instance lock, so two concurrent calls
        // cannot both start a fetch.
        synchronized (this) {
            if (fetching) {
                if (settings.debug) {
                    Log.debug("YCONFIG", "Preventing re-entry...");
                }
                return;
            }
            fetching = true;
        }

        if (settings.debug) {
            Log.debug("YCONFIG", "Setup started");
        }

        final boolean experimentOnly = false;
        final ConfigCallback experimentCallback = null;

        fetchRequest = new FetchRequest();
        // The endpoint depends on the environment and the debug flag. The params carry the tracked
        // data and the traffic index version, or "0" when there is no index.
        fetchRequest.task = fetchExecutor.createTask(
                environment.getEndpoint(settings.debug, context),
                new FetchParams(context, sdkInfos, tracker.getTrackedData(), trafficInfo != null ? trafficInfo.getVersion() : "0")
        );
        fetchRequest.retrying = false;
        fetchRequest.callback = new FetchCallback() {

            public final void onSuccess() {
                if (settings.debug) {
                    Log.debug("YCONFIG", "Fetch succeeded");
                }
                if (!experimentOnly) {
                    long lastFetchTime = System.currentTimeMillis();

                    if (settings.prefs != null) {
                        // apply() writes the fetch time asynchronously, so a read right after may
                        // not yet see it on disk.
                        settings.prefs.edit().putLong("lastFetch", lastFetchTime).apply();
                    }

                    handler.post(new Runnable() {
                        public final void run() {
                            synchronized (listeners) {
                                for (ConfigListener listener : listeners) {
                                    listener.onFetchSucceeded();
                                }
                            }
                        }
                    });
                } else {
                    if (experimentCallback != null) {
                        handler.post(new Runnable() {
                            public final void run() {
                            }
                        });
                    }
                }
            }

            public final void onFinish() {
                if (settings.debug) {
                    Log.debug("YCONFIG", "Fetch finished");
                }
                if (!experimentOnly) {
                    // Flags are updated before listeners are posted, so a fetch() made from
                    // onFetchFinished can start a new fetch.
                    fetched = true;
                    fetching = false;
                    handler.post(new Runnable() {
                        public final void run() {
                            synchronized (listeners) {
                                for (ConfigListener listener : listeners) {
                                    listener.onFetchFinished();
                                }
                            }
                        }
                    });

                } else {
                    if (experimentCallback != null) {
                        handler.post(new Runnable() {
                            public final void run() {
                            }
                        });
                    }
                }

                synchronized (fetchLock) {
                    // Wakes any thread waiting on fetchLock, whatever the fetch's outcome.
                    fetchLock.notifyAll();
                }
            }

            // Only listeners are told here; the fetching flag is cleared by onFinish.
            public final void onError(final ConfigError error) {
                if (settings.debug) {
                    Log.debug("YCONFIG", "Error occured while fetching:" + error);
                }
                if (!experimentOnly) {
                    handler.post(new Runnable() {
                        public final void run() {
                            synchronized (listeners) {
                                for (ConfigListener listener : listeners) {
                                    listener.onFetchError(error);
                                }
                            }
                        }
                    });
                } else {
                    if (experimentCallback != null) {
                        handler.post(new Runnable() {
                            public final void run() {
                            }
                        });
                    }
                }
            }

        };

        // Hands the request to the dispatcher under the FetchEvent type; the callback above is how
        // results come back.
        bus.post(FetchEvent.class, fetchRequest);
    }

    /**
     * Returns the default configuration reader.
     */
    @Override
    public final ConfigReader getDefaultReader() {
        return getReaderFor(context.getPackageName(), 0);
    }

    /**
     * Returns a configuration for a given application's package.
     */
    @Override
    public final ConfigReader getReader(int attempts) {
        return getReaderFor(context.getPackageName(), attempts);
    }

    /**
     * Returns a configuration for a given package.
     */
    @Override
    public final ConfigReader getReaderFor(String namespace, int attempts) {
        // Blocks the caller, including the main thread, until initialisation finishes. An
        // interrupt is logged and the wait resumes, so the method never returns before ready is
        // set.
        synchronized (initLock) {
            while (!ready) {
                try {
                    initLock.wait();
                } catch (InterruptedException e) {
                    Log.errorWithThrowable("YCONFIG", "Interrupted Exception!", e);
                }
            }
        }
        // A new reader on each call, all sharing the same configData, store, loader and fetchLock.
        return new ConfigReader(context, namespace, configData, store, loader, attempts, fetchLock);
    }

    @Override
    public final void setListener(ConfigListener listener) {
        synchronized (listeners) {
            boolean hasListener = false;
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                // Compared by identity; registering the same object twice only logs a warning.
                if (listeners.get(i) == listener) {
                    hasListener = true;
                }
            }
            if (!hasListener) {
                listeners.add(listener);
            } else {
                Log.warn("YCONFIG", "The listener is already registered");
            }
        }
    }

    @Override
    public final YConfigManager putAttribute(String key, String value) {
        if (!MapConverter.isEmpty(key) && !MapConverter.isEmpty(value)) {
            // Appended to the shared list that the transport and fetch params were given. Returns
            // this so calls can be chained.
            sdkInfos.add(new SdkInfo(key, value));
        } else {
            Log.warn("YCONFIG", "SDK_NAME and/or SDK_VERSION is/are missing from config.xml.");
        }
        return this;
    }

    /**
     * Turns on debug logging.
     */
    @Override
    public final void reset() {
        settings.debug = true;
    }

    public final Map<String, ConfigEntry> getExperiments() {
        // Null until the init thread has built the store.
        return store != null ? store.index.getEntries() : null;
    }

    @Override
    public final String toString() {
        String summary = null;
        List<String> data = new ArrayList<String>();
        Map<String, ConfigEntry> experiments = getExperiments();

        if (experiments != null) {
            for (final ConfigEntry entry : experiments.values()) {
                // Disqualified entries are left out. For example, active entries with variants "a"
                // and "b" yield "a,b".
                if (entry.state != ConfigEntry.ExperimentState.DISQUALIFIED) {
                    data.add(entry.getVariant());
                }
            }
            summary = TextUtils.join(",", data);
        } else {
            summary = "No variants were found!";
        }

        return summary;
    }

    @Override
    public final void setRefreshIntervalMs(long refreshIntervalMs) {
        ConfigSettings settings = this.settings;
        // Clamped into [300000, 3600000] ms. For example, 60000 becomes 300000, 7200000 becomes
        // 3600000, and 900000 is kept.
        if (refreshIntervalMs > 3600000L) {
            settings.fetchInterval = 3600000L;
        } else if (refreshIntervalMs < 300000L) {
            settings.fetchInterval = 300000L;
        } else {
            settings.fetchInterval = refreshIntervalMs;
        }
    }

    @Override
    public final boolean isReady() {
        // Reports whether a fetch has finished, not whether the init thread has set ready.
        return fetched;
    }

}
