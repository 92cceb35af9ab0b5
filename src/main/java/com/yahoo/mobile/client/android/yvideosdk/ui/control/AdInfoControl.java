/*
 * Supplies the ad more-info element for the player chrome: when ChromeControl first shows the
 * attached control it calls createView, which inflates the layout and hooks up the click listener.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * Player chrome about ad control
 */
public final class AdInfoControl extends ChromeControl<View> {
    
    /**
     * Set this once to propagate onClick events to any created views
     */
    public View.OnClickListener clickListener;

    public AdInfoControl(ControlListener listener) {
        super(listener);
    }

    @Override
    final View createView(ViewGroup container) {
        LinearLayout adInfoLayout = (LinearLayout) LayoutInflater.from(container.getContext())
                .inflate(ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_ad_more_info,
                        container,
                        false);
        
        // clickListener is read only here, so it must be set before the view is first created;
        // setting it later leaves an existing view without it.
        if (clickListener != null) {
            adInfoLayout.setOnClickListener(clickListener);
        }
        
        return adInfoLayout;
    }

}
