package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * Represents the Cast icon and anything else Cast-related displayed on the
 * regular playback chrome.
 * 
 */
public final class CastItem extends ChromeControl {
    /**
     * Cast button added to the inflated container when the view is created.
     */
    public View castView;

    /**
     * {@inheritDoc}
     */
    @Override
    final View createView(ViewGroup parent) {
        // Inflated without attaching; the caller adds the returned container.
        LinearLayout castIndexView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(
            ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_cast, parent, false);

        // castView must have no parent yet, since Android throws when adding a child that already
        // has one.
        if(castView != null) {
            castIndexView.addView(castView);
        }

        return castIndexView;
    }

    /**
     * Constructor
     * 
     */
    public CastItem(final ControlListener controlListener) {
        super(controlListener);
    }
}
