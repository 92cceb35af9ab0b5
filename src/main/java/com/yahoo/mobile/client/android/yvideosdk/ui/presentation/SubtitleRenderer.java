package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/*
* Renders subtitles.
*/ 
public interface SubtitleRenderer {
    
    // Mark the view as visible or hidden.
    public void setVisible(boolean visible);

    // Returning true to denote as visible
    public boolean isVisible();
    
    // Clears all cues
    public void clearCues();

    // Checking Subtitle enable or disable
    public boolean isSubtitleEnabled();

    /**
     * Reports whether any cues are held; getCues returns them.
     */
    public boolean hasCues();

    public List<Cue> getCues();
}
