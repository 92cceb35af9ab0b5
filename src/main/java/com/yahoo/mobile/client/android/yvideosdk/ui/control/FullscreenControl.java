/*
 * Builds the fullscreen toggle button for the player chrome. When ChromeControl first shows the
 * attached control it calls createView, which inflates the button layout, sets its image from the
 * toggle drawable id and attaches clickListener if one was set beforehand.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.yvideosdk.PlayerConstants;
import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * Player chrome fullscreen toggle control
 */
public final class FullscreenControl extends ChromeControl<View> {
    
    /**
     * Current view mode of the player
     */
    public int fullscreenMode = PlayerConstants.ViewMode.INLINE;
    
    /**
     * Drawable ids resolved from ResourceIds; createView applies only fullscreenToggleIcon,
     * whatever fullscreenMode holds.
     */
    public static final int fullscreenToggleIcon =
            ResourceIds.DrawableIds.yahoo_videosdk_icon_chrome_fullscreen_toggle;
    public static final int fullscreenOffIcon =
            ResourceIds.DrawableIds.yahoo_videosdk_icon_chrome_fullscreen_off;
    
    /**
     * Set this once to propagate onClick events to any created views
     */
    public View.OnClickListener clickListener;

    public FullscreenControl(ControlListener listener) {
        super(listener);
    }

    @Override
    final View createView(ViewGroup container) {
        ImageView fullScreenButton = (ImageView) LayoutInflater.from(container.getContext())
                .inflate(ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_toggle_full_screen,
                        container,
                        false);

        // Every newly created button starts with the toggle icon, so any other icon has to be set
        // on view afterwards.
        fullScreenButton.setImageDrawable(
                container.getContext().getResources().getDrawable(fullscreenToggleIcon));
        
        if (clickListener != null) {
            fullScreenButton.setOnClickListener(clickListener);
        }
        
        return fullScreenButton;
    }

}
