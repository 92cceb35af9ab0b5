package com.yahoo.mobile.client.android.guide.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;

/**
 * Hands package installs and removals to the core, which enables the service of a partner player
 * when its app is installed and forgets the player when the app is removed.
 */
public final class InstallationReceiver extends BroadcastReceiver {

    GuideCore guideCore;

    @Override
    public void onReceive(Context context, Intent intent) {
        new InstallationReceiver_MembersInjector(MembersInjectors.<BroadcastReceiver>noOp(),
                InstanceFactory.create(GuideApplication.getComponent().getGuideCore())).injectMembers(this);
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            guideCore.newInstallation(intent);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            guideCore.packageRemoved(intent);
        }
    }
}
