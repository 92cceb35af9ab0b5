/*
 * Builds the marked seek bar for the chrome when ChromeControl first shows the attached control,
 * copying max, progress and enabled, and passing on the ad breaks manager and seek listener only
 * when they are non-null. Every field is read only at creation, so all must be set before the
 * control is first shown.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;
import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;

/**
 * Player chrome SeekBar control
 */
public final class SeekBarControl extends ChromeControl<YMarkedSeekBar> {
    
    public boolean enabled = Boolean.valueOf(true);

    /**
     * Ads manager instance
     */
    public YAdBreaksManager adBreaksManager;
    
    public int progress = Integer.valueOf(0);

    public int max = Integer.valueOf(0);

    /**
     * Set this once to propagate onChange events to any created views
     */
    public SeekBar.OnSeekBarChangeListener seekListener;

    public SeekBarControl(ControlListener listener) {
        super(listener);
    }

    @Override
    final YMarkedSeekBar createView(ViewGroup container) {
        YMarkedSeekBar seekBar = (YMarkedSeekBar) LayoutInflater.from(container.getContext())
                .inflate(ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_seekbar,
                        container,
                        false);

        // Max is set before progress so progress is not clamped to an older, smaller max.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setEnabled(enabled);
        
        if (adBreaksManager != null) {
            seekBar.setAdBreaksManager(adBreaksManager);
        }
        
        if (seekListener != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
        }
        
        return seekBar;
    }
}
