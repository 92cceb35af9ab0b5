/*
 * Creates the play/pause button for the player chrome, choosing its starting icon from playState
 * when ChromeControl first shows the control, and wiring clickListener if it was set.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * Player chrome play/pause button control
 */
public final class PlayPauseControl extends ChromeControl<YPlayPauseButton> {

    /**
     * Set this once to propagate onClick events to any created views
     */
    public View.OnClickListener clickListener;
    
    /**
     * In createView only the value 1 shows the play icon and any other value shows the pause icon;
     * it is read only at creation, so later changes do not update an existing button.
     */
    public int playState = Integer.valueOf(1);

    public PlayPauseControl(ControlListener listener) {
        super(listener);
    }

    @Override
    final YPlayPauseButton createView(ViewGroup container) {
        YPlayPauseButton playPauseButton = (YPlayPauseButton) LayoutInflater.from(container.getContext())
                .inflate(ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_play_pause,
                        container,
                        false);
        
        // Update icon play/pause to the current playback state.
        if (playState == 1) {
            playPauseButton.showPlayIcon();
        } else {
            playPauseButton.showPauseIcon();
        }
        
        if (clickListener != null) {
            playPauseButton.setOnClickListener(clickListener);
        }
        
        return playPauseButton;
    }
}
