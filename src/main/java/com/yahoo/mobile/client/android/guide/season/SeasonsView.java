/*
 * Lays out the seasons screen: it inflates the module layout into the parent and finds the
 * cover-art pager and the episode pager. The cover art is sized from the display width. bind()
 * must be called after construction to attach both adapters and the page listener. The episode
 * pager is linked to drive the cover pager only when there is more than one cover.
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
import com.yahoo.mobile.client.android.guide.inject.PerSeasonsActivity;
import com.yahoo.mobile.client.android.guide.widget.SynchronizingViewPager;

@PerSeasonsActivity
public class SeasonsView {

    private final SeasonsPagerAdapter pagerAdapter;
    private final CoverArtAdapter coverArtAdapter;
    private final ViewPager.OnPageChangeListener pageChangeListener;
    ViewPager coverArtPager; 
    SynchronizingViewPager episodePager;

    public SeasonsView(ViewGroup parentView, CoverArtAdapter coverArtAdapter, 
            SeasonsPagerAdapter pagerAdapter, ViewPager.OnPageChangeListener pageChangeListener) {
        this.coverArtAdapter = coverArtAdapter;
        this.pagerAdapter = pagerAdapter;
        this.pageChangeListener = pageChangeListener;
        // attachToRoot is true, so the layout joins parentView at once and the returned view is
        // parentView itself.
        View view = LayoutInflater.from(parentView.getContext()).inflate(
                R.layout.module_episode, parentView, true);
        this.coverArtPager = (ViewPager) view.findViewById(R.id.coverArt);
        this.episodePager = (SynchronizingViewPager) view.findViewById(R.id.episodePager);
        
        // The cast requires the parent's context to be an Activity; otherwise it throws
        // ClassCastException.
        Display display =
                ((Activity) parentView.getContext()).getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        // Cover art is half as tall as the screen is wide
        ViewGroup.LayoutParams lp = coverArtPager.getLayoutParams();
        // A display 1080 px wide gives a cover pager 540 px tall.
        int coverArtHeight = (int) (outPoint.x * .5f);
        lp.height = coverArtHeight;
        coverArtPager.setLayoutParams(lp);
    }

    public void bind() {
        coverArtPager.setAdapter(coverArtAdapter);
        episodePager.setAdapter(pagerAdapter);
        episodePager.a(pageChangeListener);
        
        // With a single season the two pagers are left unlinked.
        if (coverArtPager.getAdapter().getCount() > 1) {
            episodePager.setViewPagerToSynchonize(coverArtPager);
        }
    }

}
