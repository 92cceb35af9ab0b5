/*
 * Creates a ProgressBar for the chrome, copying max and progress into it when ChromeControl first
 * shows the attached control; later field changes are not pushed to an existing bar.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * A simple {@link ProgressBar} control for the player chrome
 */
public final class ProgressControl extends ChromeControl<ProgressBar> {

    public int progress = Integer.valueOf(0);

    public int max = Integer.valueOf(0);

    public ProgressControl(ControlListener listener) {
        super(listener);
    }

    @Override
    final ProgressBar createView(ViewGroup container) {
        ProgressBar progressBar = (ProgressBar) LayoutInflater.from(container.getContext())
                .inflate(ResourceIds.LayoutIds.yahoo_videosdk_view_chrome_progress,
                        container,
                        false);

        // Max goes in first because ProgressBar clamps progress to its current max: with max 300
        // and progress 150 applied the other way round on a bar whose max is 100, progress would
        // stop at 100.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        
        return progressBar;
    }

}
