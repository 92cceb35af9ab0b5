package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * Player chrome PopOut control
 */
public final class PopoutControl extends ChromeControl<ImageView> {

    /**
     * The popout button view, once created
     */
    public ImageView popoutButton;
    
    /**
     * Set this once to propagate onClick events to any created views
     */
    public View.OnClickListener clickListener;

    public PopoutControl(ControlListener listener) {
        super(listener);
    }

    @Override
    final ImageView createView(ViewGroup container) {
        // Once created, popoutButton and view refer to the same ImageView. It is reassigned only
        // if createView runs again.
        popoutButton = (ImageView) LayoutInflater.from(container.getContext())
                .inflate(ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_popout,
                        container,
                        false);
        
        if (clickListener != null) {
            popoutButton.setOnClickListener(clickListener);
        }
        
        return popoutButton;
    }
    
}
