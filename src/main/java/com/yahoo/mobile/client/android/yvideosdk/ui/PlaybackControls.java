/*
 * Declares the view contract for the playback-control chrome, adding to PlayerChromeView a seek
 * bar, a play/pause button and a mute/unmute button. Each button is driven by an integer state and
 * a click listener, and the play/pause button and seek bar are also exposed as Views.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.view.View;
import android.widget.SeekBar;

import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;

/**
 * Playback controls view: play/pause and mute/unmute buttons and the seek bar.
 */
public interface PlaybackControls extends PlayerChromeView {
    /**
     * PlaybackControlsPresenter calls this from its ad-break listener after posting the call to
     * the UI thread.
     */
    public void setSeekBarAdBreaksManager(YAdBreaksManager adBreaksManager);
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener);
    public int getPlayPauseButtonState();
    public View getPlayPauseButton();
    public void setPlayPauseButtonState(int playPauseButtonState);
    public void setPlayPauseButtonClickListener(View.OnClickListener clickListener);


    public void setMuteUnmuteButtonState(int muteUnmuteButtonState);
    public void setMuteUnmuteButtonClickListener(View.OnClickListener clickListener);
    public int getMuteUnmuteButtonState();
    public View getSeekBar();
}
