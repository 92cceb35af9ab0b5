/*
 * Creates the time remaining text view, picking the ad or regular layout by the adLayout flag
 * fixed in the constructor, and filling in text when ChromeControl first shows the control.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * Player chrome TimeRemaining control
 */
public final class TimeRemainingControl extends ChromeControl<TextView> {
    /**
     * Text to display in the simple {@link TextView}
     */
    public String text;
    
    private boolean adLayout;

    public TimeRemainingControl(ControlListener listener, boolean adLayout) {
        super(listener);
        this.adLayout = adLayout;
    }

    @Override
    final TextView createView(ViewGroup container) {
        TextView timeRemainingView = (TextView) LayoutInflater.from(container.getContext())
                .inflate(adLayout ?
                		ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_ad_time_remaining :
                		ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_time_remaining,
                        container,
                        false);

        // A null text keeps whatever the inflated layout defines; the field is read only here, so
        // later text changes must go to view directly.
        if (text != null) {
            timeRemainingView.setText(text);
        }
        
        return timeRemainingView;
    }

}
