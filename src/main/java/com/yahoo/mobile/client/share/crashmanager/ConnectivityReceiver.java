/*
 * Forwards each connectivity broadcast to the context helper as the active network, which is read
 * from the manager at the moment the event arrives rather than taken from the intent.
 */
package com.yahoo.mobile.client.share.crashmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.yahoo.mobile.client.net.util.CrashLog;

/**
 * A {@link BroadcastReceiver} to handle connectivity events.
 */
final class ConnectivityReceiver extends BroadcastReceiver
{
    ConnectivityReceiver(final ContextHelper helper, final ConnectivityManager manager)
    {
        super();
        this.helper  = helper;
        this.manager = manager;
    }

    /** The connectivity manager to query for the active network. */
    final ConnectivityManager manager;

    /** The main context helper. */
    final ContextHelper helper;

    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        // Other actions are ignored, so only connectivity changes lead to a query.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
        {
            try
            {
                // The result may be null when no network is active; it is passed on unchanged.
                helper.sendConnectivity(manager.getActiveNetworkInfo());
            }
            catch (final RuntimeException e)
            {
                // Query or listener failures are logged here and never propagate out of onReceive.
                CrashLog.logException(e, "in YCrashContextHelper.onReceive");
            }
        }
    }
}
