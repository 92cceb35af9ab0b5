/*
 * Carries the state of one lightbox screen, namely its activity, source id, presentation, title
 * and placement, which the lightbox factories read through package-private fields. The listener
 * list is not held per module but read from the SdkCore singleton.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxActivity;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.LightboxListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;

import java.util.List;

/**
 * Provides dependencies within the scope of the Lightbox screen.
 */
public class LightboxModule {
    final LightboxActivity activity;

    final String sourceId;
    final Presentation presentation;

    final String title;
    final String placement;

    /**
     * Stores each argument as given, without checks; the source, title and placement factories
     * later reject null, while a null presentation is allowed.
     */
    public LightboxModule(LightboxActivity activity, String sourceId, Presentation presentation, String title, String placement) {
        this.activity = activity;
        this.sourceId = sourceId;

        this.presentation = presentation;

        this.title = title;
        this.placement = placement;
    }

    /**
     * Static, so it returns whatever list SdkCore.getInstance() holds at call time.
     */
    static List<LightboxListener> getItems() {
        return SdkCore.getInstance().listeners;
    }
}
