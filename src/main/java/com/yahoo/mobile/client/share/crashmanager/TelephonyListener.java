package com.yahoo.mobile.client.share.crashmanager;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.yahoo.mobile.client.net.util.CrashLog;

/**
 * A {@link PhoneStateListener} to handle telephony service state events.
 */
final class TelephonyListener extends PhoneStateListener
{
    TelephonyListener(final ContextHelper helper, final TelephonyManager manager)
    {
        super();
        this.helper  = helper;
        this.manager = manager;
    }

    /** The telephony manager to query for the operator name. */
    final private TelephonyManager
        manager;

    /** The main context helper. */
    final private ContextHelper
        helper;

    @Override
    public final void onServiceStateChanged(final ServiceState state)
    {
        try
        {
            helper.sendOperatorName(manager.getNetworkOperatorName());
        }
        catch (final RuntimeException e)
        {
            CrashLog.logException(e, "in YCrashContextHelper.onServiceStateChanged");
        }
    }
}
