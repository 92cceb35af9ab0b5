package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * Player chrome mute control
 */
public final class MuteControl extends ChromeControl<YMuteUnmuteButton> {

    /**
     * Set the initial mute state so that the correct icon is shown.
     */
    public int muteState = Integer.valueOf(0);

    /**
     * Set this once to propagate onClick events to any created views
     */
    public View.OnClickListener clickListener;

    public MuteControl(ControlListener listener) {
        super(listener);
    }

    @Override
    final YMuteUnmuteButton createView(ViewGroup container) {
        YMuteUnmuteButton muteButton = (YMuteUnmuteButton) LayoutInflater.from(container.getContext())
                .inflate(ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_mute_unmute,
                        container,
                        false);

        // 0 picks the mute icon and any other value picks the unmute icon.
        if (muteState == 0) {
            muteButton.showMuteIcon();
            // view is still null here because it is assigned after createView returns, so this
            // call only stores the state.
            setMuteState(muteState);
        } else {
            muteButton.showUnmuteIcon();
            setMuteState(muteState);
        }
        
        if (clickListener != null) {
            muteButton.setOnClickListener(clickListener);
        }
        
        return muteButton;
    }
    
    /**
     * Sets the controls mute state
     * @param muteState the current mute state
     */
    public final void setMuteState(int muteState) {
        // Before the view exists only the value is kept. Once it exists, 1 shows the unmute icon
        // and every other value shows the mute icon.
        this.muteState = muteState;
        if (view != null) {
            if (this.muteState == 1) {
                view.showUnmuteIcon();
            } else {
                view.showMuteIcon();
            }
        }
    }
}
