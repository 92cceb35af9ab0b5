package com.yahoo.mobile.client.share.crashmanager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import com.yahoo.mobile.client.net.util.CrashLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Gathers context information that is not readily available in the application context.
 *
 * <h3>Activity Lifecycle (App State)</h3>
 * <p>{@link android.app.Application.ActivityLifecycleCallbacks} report when activities
 * get started, resumed, paused and stopped.
 *
 * <h3>System Configuration</h3>
 * <p>This is used to detect user locale changes and screen
 * orientation changes.
 *
 * <h3>Telephony Network Name</h3>
 * <p>The network operator name is updated whenever the telephony
 * service state changes.
 *
 * <h3>Connectivity</h3>
 * <p>The active network is updated whenever a connectivity change
 * is broadcast.
 *
 * <p>Failures while registering for any of these updates are logged
 * and otherwise ignored.
 */
final class ContextHelper
{
    /**
     * Receives context updates.
     */
    public interface Listener
    {
        /**
         * Called when an activity lifecycle state changes.
         * @param state the new state, one of the {@link ActivityState} values.
         */
        void onStateChanged(final int state);

        /**
         * Called when the system configuration changes.
         * @param configuration the system configuration.
         */
        void onConfigurationChanged(final Configuration configuration);

        /**
         * Called when the connectivity status changes.
         * @param info the network information, {@code null} if not connected.
         */
        void onNetworkChanged(final NetworkInfo info);

        /**
         * Called when the network operator name changes.
         * @param carrier the network operator name.
         */
        void onOperatorChanged(final String carrier);
    }

    /**
     * Activity lifecycle states. Differ from actual activity states,
     * which are {@code onCreate}, {@code onStart}, {@code onResume},
     * {@code onPause} and so on, and so forth.
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static final class ActivityState
    {
        public static final int
            STARTED   = 1,
            RESUMED   = 2,
            PAUSED    = 3,
            STOPPED   = 4;

        /**
         * Returns all the supported activity states.
         * @return array with all the identifiers.
         */
        public static int[] allStates()
        {
            // Return a copy so that callers cannot modify the shared array.
            return ALL.clone();
        }

        /**
         * Do not allow instantiation of this class.
         */
        protected ActivityState()
        {
            // Do nothing.
        }

        private static final int[]
            ALL = new int[]
            {
                STARTED,
                RESUMED,
                PAUSED,
                STOPPED
            };
    }

    /**
     * The current Android application context.
     */
    final Application application;

    /**
     * The listerner that will get all the context updates.
     */
    private final Listener listener;

    /**
     * Start listening for events.
     * @param application the Android application context.
     * @param listener the listener that gets notified when any of the value that we are interested in changes.
     */
    ContextHelper(final Application application, final Listener listener)
    {
        this.application = application;
        this.listener    = listener;

        // Register the connectivity, telephony and configuration updates
        // from a dedicated worker thread.
        this.thread = new HandlerThread("YCrashContextHelperThread")
        {
            @Override
            protected final void onLooperPrepared()
            {
                startConnectivityUpdates();
                startTelephonyUpdates();
                startConfigurationUpdates();
            }
        };

        this.thread.start();

        // Activity lifecycle updates are registered from the calling thread.
        startActivityLifecycleUpdates();
    }

    private void startConnectivityUpdates()
    {
        try
        {
            final ConnectivityManager manager = (ConnectivityManager) application.getSystemService("connectivity");

            try
            {
                sendConnectivity(manager.getActiveNetworkInfo());
            }
            catch (final SecurityException e)
            {
                CrashLog.debugFormat("Missing permission (getActiveNetworkInfo): %s", e);
                return;
            }

            final ConnectivityReceiver receiver = new ConnectivityReceiver(this, manager);
            final IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            final Handler handler = new Handler();
            application.registerReceiver(receiver, filter, null, handler);
        }
        catch (final RuntimeException e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.startConnectivityUpdates");
        }
        catch (final NoSuchMethodError e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.startConnectivityUpdates");
        }
    }

    private void startTelephonyUpdates()
    {
        try
        {
            final TelephonyManager manager = (TelephonyManager) application.getSystemService("phone");

            try
            {
                sendOperatorName(manager.getNetworkOperatorName());
            }
            catch (final SecurityException e)
            {
                CrashLog.debugFormat("Missing permission (getNetworkOperatorName): %s", e);
                return;
            }

            // 1 = PhoneStateListener.LISTEN_SERVICE_STATE
            manager.listen(new TelephonyListener(this, manager), 1);
        }
        catch (final RuntimeException e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.startTelephonyUpdates");
        }
        catch (final NoSuchMethodError e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.startTelephonyUpdates");
        }
    }

    private void startConfigurationUpdates()
    {
        try
        {
            final ComponentCallbacks callbacks = new ComponentCallbacks()
            {
                @Override
                public final void onConfigurationChanged(final Configuration configuration)
                {
                    sendConfiguration(configuration);
                }

                @Override
                public final void onLowMemory()
                {
                    // Nothing to do.
                }
            };

            application.registerComponentCallbacks(callbacks);
            sendConfiguration(application.getResources().getConfiguration());
        }
        catch (final RuntimeException e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.startConfigurationUpdates");
        }
        catch (final NoSuchMethodError e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.startConfigurationUpdates");
        }
    }

    private void startActivityLifecycleUpdates()
    {
        try
        {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
            {
                @Override
                public final void onActivityStarted(final Activity activity)
                {
                    sendActivityState(ActivityState.STARTED);
                }

                @Override
                public final void onActivityResumed(final Activity activity)
                {
                    sendActivityState(ActivityState.RESUMED);
                }

                @Override
                public final void onActivityPaused(final Activity activity)
                {
                    sendActivityState(ActivityState.PAUSED);
                }

                @Override
                public final void onActivityStopped(final Activity activity)
                {
                    sendActivityState(ActivityState.STOPPED);
                }

                @Override
                public final void onActivityCreated(final Activity activity, final Bundle bundle) {}

                @Override
                public final void onActivityDestroyed(final Activity activity) {}

                @Override
                public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {}
            });
        }
        catch (final RuntimeException e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.startActivityLifecycleUpdates");
        }
    }

    /**
     * Notifies of an activity lifecycle change.
     * @param state one of the {@link ActivityState} values.
     */
    private void sendActivityState(final int state)
    {
        try
        {
            listener.onStateChanged(state);
        }
        catch (final RuntimeException e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.sendActivityLifecycleUpdate");
        }
    }

    /**
     * Updates the system configuration.
     * @param configuration the new system configuration.
     */
    final void sendConfiguration(final Configuration configuration)
    {
        try
        {
            listener.onConfigurationChanged(configuration);
        }
        catch (final RuntimeException e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.sendConfigurationUpdate");
        }
    }

    /**
     * Updates the connectivity.
     * @param info the new network status.
     */
    final void sendConnectivity(final NetworkInfo info)
    {
        try
        {
            listener.onNetworkChanged(info);
        }
        catch (final RuntimeException e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.sendConnectivityUpdate");
        }
    }

    /**
     * Notifies of device telephony service changes.
     * @param operatorName the new network operator name, see {@link android.telephony.PhoneStateListener}.
     */
    final void sendOperatorName(final String operatorName)
    {
        try
        {
            listener.onOperatorChanged(operatorName);
        }
        catch (final RuntimeException e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.sendOperatorNameUpdate");
        }
    }

    /**
     * The handler thread.
     */
    private final HandlerThread thread;

    private static SparseArray<String> buildTypeNames()
    {
        final SparseArray<String> array = new SparseArray<>();

        for (final Field field : ConnectivityManager.class.getFields())
        {
            if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers()))
            {
                final String name = field.getName();

                try
                {
                    // Only add network type fields (TYPE_*), without the prefix.
                    if (name.startsWith("TYPE_"))
                    {
                        array.put(field.getInt(null), name.substring(5));
                    }
                }
                catch (final IllegalArgumentException | IllegalAccessException e)
                {
                    // Skip fields that cannot be read.
                }
            }
        }

        return array;
    }

    static final class TypeNames
    {
        static final SparseArray<String> typeNames = buildTypeNames();
    }

}
