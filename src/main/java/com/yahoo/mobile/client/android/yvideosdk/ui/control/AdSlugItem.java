package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * Represents the ad slug text shown during ad playback on the ad chrome.
 * 
 */
public final class AdSlugItem extends ChromeControl {
    /**
     * Text shown in the slug; the layout's default text is kept when null.
     */
    public String slug;

    /**
     * {@inheritDoc}
     */
    @Override
    final View createView(ViewGroup parent) {
        // Inflated without attaching; the parent only supplies layout params.
        TextView slugView = (TextView) LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_ad_slug,
            parent, false);

        // Read only at creation, so later changes leave an existing view unchanged.
        if (slug != null) {
            slugView.setText(slug);
        }

        return slugView;
    }

    /**
     * Constructor
     * 
     */
    public AdSlugItem(final ControlListener controlListener) {
        super(controlListener);
    }
}
