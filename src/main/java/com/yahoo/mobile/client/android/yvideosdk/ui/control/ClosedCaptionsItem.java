package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * Represents the Closed Caption toggle icon displayed on the
 * regular playback chrome.
 * 
 */
public class ClosedCaptionsItem extends ChromeControl {
    /**
     * Listener attached to the closed caption button.
     */
    public View.OnClickListener clickListener;

    /**
     * Last visibility requested for this item.
     */
    public boolean captionsEnabled = true;

    /**
     * The closed caption button availability; -1 keeps the item hidden, 0 dims it.
     */
    public int availability = -1;

    /**
     * Constructor
     *
     */
    public ClosedCaptionsItem(final ControlListener controlListener) {
        super(controlListener);
    }

    public static final String TAG = ClosedCaptionsItem.class.getSimpleName();

    /**
     * @hide
     */
    @Override
    final View createView(ViewGroup parent) {
        // clickListener and availability are read only here, so later changes need a new view.
        ImageView itemView = (ImageView) LayoutInflater.from(parent.getContext()).inflate(
            ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_toggle_closed_captions, parent, false);

        if (clickListener != null) {
            itemView.setOnClickListener(clickListener);
        }

        // Availability 0 dims the icon; any other value leaves full opacity.
        if (availability == 0) {
            itemView.setAlpha(0.5f);
        }

        return itemView;
    }

    /**
     * We override this to keep the view hidden
     * while the availability is -1
     */
    @Override
    public final void setVisible(boolean visible) {
        // Stores the request, so the item shows only when it is requested and availability is not
        // -1.
        captionsEnabled = visible;

        super.setVisible(captionsEnabled && (availability != -1));
    }

}
