package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import static com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode.WHOLE_WORLD;
import static com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode.YAHOO_SENSITIVE;

/**
 * Receives connection changes (connecting / disconnecting) and informs a listener
 * about them. This is used to determine if queued items should be sent, or if
 * sending should wait until we have a connection.
 * <p>
 * Also keeps track of the screen lock state.
 * <p>
 * Network state can be fetched at any time by calling
 * isNetworkConnectionAvailable() on this class.
 */
public final class NetworkStateReceiver extends BroadcastReceiver
{
    /**
     * Whether or not our phone is currently locked
     */
    private boolean screenLocked;

    /**
     * Whether or not we have a network connection available
     */
    private boolean networkAvailable;

    /**
     * The listener to inform whose network state has changed
     */
    private ConnectivityListener listener = null;

    /**
     * Name of the receiver which registered for the NetworkState changes...
     */
    private String name = null;

    /**
     * Initializes all class members, and sets the listener to the supplied connectivity listener
     *
     * @param receiverName       Name of the receiver registered for Network State changes
     * @param context              Android context
     * @param connectivityListener The connectivity listener to notify of changes to connectivity state
     */
    public NetworkStateReceiver(final String receiverName, final Context context, final ConnectivityListener connectivityListener)
    {
        // The state is read once here so isNetworkConnectionAvailable has a fallback before any
        // broadcast arrives.
        listener = connectivityListener;
        name = receiverName;
        networkAvailable = this.isNetworkConnectionAvailable(context);
    }

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        // Exceptions are caught and logged so a failing listener or system service lookup cannot
        // escape onReceive.
        try
        {
            // Handle network state changes
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            {
                Logger.verbose(name + ": Network state change received", WHOLE_WORLD);
                // The extra defaults to false, so a broadcast without it is treated as possibly
                // connected and rechecked. The listener hears only about possible reconnections,
                // never about losses.
                if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE))
                {
                    // No connectivity (ex going in and out of dead spots)
                    networkAvailable = false;
                }
                else
                {   // Have connectivity
                    // Re-queries the active network, since the absence of the no-connectivity
                    // extra does not prove a connection.
                    networkAvailable = this.isNetworkConnectionAvailable(context);

                    if (listener != null)
                    {
                        listener.onNetworkStateChanged(networkAvailable);
                    }
                }
                Logger.verbose(name + ": Current network state is " +
                        networkAvailable, WHOLE_WORLD);
            }

            // Handle screen ON / OFF / UNLOCK
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
            {
                // Screen state is tracked only when a listener is set.
                if (listener != null)
                {
                    Logger.verbose(name + ": Phone lock state change received: Current state:LOCKED", WHOLE_WORLD);
                    // phone has just been locked
                    if (!screenLocked)
                    {
                        screenLocked = true;
                    }
                }
            }
            // Screen on or user present does not mean unlocked, so the keyguard is asked for the
            // actual lock state.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
            {
                if (listener != null)
                {
                    // phone UNLOCKED or ScreenON
                    // mimic android lock state
                    KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                    final boolean locked = keyguardManager.inKeyguardRestrictedInputMode();

                    Logger.verbose(name + ": Phone lock state change received: Current state:" +
                            ((locked) ? "LOCKED" : "UNLOCKED"), WHOLE_WORLD);
                    if (screenLocked != locked)
                    {
                        screenLocked = locked;
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger.warnWithException(name + ": Following exception occured while receiving the BroadCast!!!", YAHOO_SENSITIVE, e);
        }
    }

    /**
     * This returns the current state of the device at the time the method is called.
     *
     * @param context Android context
     * @return TRUE = there is networking available, FALSE = there is no network
     *         available
     */
    public final boolean isNetworkConnectionAvailable(final Context context)
    {
        boolean isNetworkConnectionAvailable;
        try
        {
            final ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service counts as offline.
            if (connectivityManager == null)
            {
                isNetworkConnectionAvailable = false;
            }
            else
            {
                // true if the current active network exists and is connected
                final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // No active network, or one still connecting, counts as unavailable.
                isNetworkConnectionAvailable = (activeNetwork != null && activeNetwork.isConnected());
            }
        }
        catch (Exception e)
        {
            Logger.warnWithException("YNotificationReceiver:isNetworkConnectionAvailableNow:" +
                    " Following exception occured while getting current network state:", YAHOO_SENSITIVE, e);
            // If the lookup throws, the last state recorded by the constructor or onReceive is
            // returned instead of false.
            isNetworkConnectionAvailable = networkAvailable;
        }

        return isNetworkConnectionAvailable;
    }
}
