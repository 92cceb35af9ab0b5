/*
 * Sets up the episode section of a season screen. It inflates module_episode into the container
 * and finds the cover-art ViewPager and the SynchronizingViewPager for episodes. It then sets the
 * cover art's height from the display width. The two pager adapters and the page-change listener
 * are only stored here, for other code to attach.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.app.Activity;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.widget.SynchronizingViewPager;

public final class EpisodeViewHolder2 {
    public final ViewPager.OnPageChangeListener pageChangeListener;
    public ViewPager coverArt;
    /**
     * Holds the image pager adapter, despite its name.
     */
    public final SeasonImagePagerAdapter listener;
    public SynchronizingViewPager episodePager;
    /**
     * Holds the season pager adapter, despite its name.
     */
    public final SeasonPagerAdapter clickListener;

    public EpisodeViewHolder2(ViewGroup viewGroup, SeasonImagePagerAdapter seasonImagePagerAdapter, SeasonPagerAdapter seasonPagerAdapter,
                              ViewPager.OnPageChangeListener onPageChangeListener) {
        this.listener = seasonImagePagerAdapter;
        this.clickListener = seasonPagerAdapter;
        this.pageChangeListener = onPageChangeListener;
        // attachToRoot is true, so the returned view is viewGroup and the lookups search the whole
        // container.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.module_episode, viewGroup, true);
        this.coverArt = (ViewPager) inflate.findViewById(R.id.coverArt);
        this.episodePager = (SynchronizingViewPager) inflate.findViewById(R.id.episodePager);
        // The container's context must be an Activity, or this cast throws ClassCastException.
        Display defaultDisplay = ((Activity) viewGroup.getContext()).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // Fills point with the display's width and height in pixels.
        defaultDisplay.getSize(point);
        // Cover art is half as tall as the display is wide.
        ViewGroup.LayoutParams layoutParams = this.coverArt.getLayoutParams();
        // For a display 1080 pixels wide, 1080 * 0.5 gives a height of 540; the cast drops any
        // fraction.
        layoutParams.height = (int) (((float) point.x) * 0.5f);
        this.coverArt.setLayoutParams(layoutParams);
    }
}
