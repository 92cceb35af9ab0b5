package com.yahoo.mobile.client.android.yvideosdk;

import android.content.Context;

/**
 * A VideoToolbox that passes its ad controls on when presenters switch and
 * unregisters itself from the SDK core when destroyed.
 */

public class SdkViewController extends VideoToolbox {
    SdkViewController(Context context) {
        super(context);
    }

    @Override
    public final void switchPresenters() {
        super.switchPresenters();

        if (activeControls != null) {
            activeControls.attach(adControls);
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        SdkCore.getInstance().lifecycleObservers.removeReferent(this);
    }
}
