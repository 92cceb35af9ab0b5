/*
 * Logs which mood-picker videos are shown once the list stops scrolling. When the scroll state
 * becomes idle, it walks the item positions from layoutManager.j() to layoutManager.k(). It passes
 * each item's view to OnScreenUtil.isOnScreen with a 0.3 threshold, and for each match it logs the
 * model's current filters and checked keys with the video's id, title and position.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.x;
import android.view.View;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;
import com.yahoo.mobile.client.android.guide.utils.OnScreenUtil;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

@PerActivity
public class MoodScrollListener extends RecyclerView.OnScrollListener {
    private final MoodModel model;
    private final FeatureAdapter adapter;
    private final Analytics analytics;
    private final x layoutManager;
    private final OnScreenUtil onScreenUtil;

    public MoodScrollListener(
        MoodModel model,
        FeatureAdapter adapter,
        Analytics analytics,
        x layoutManager,
        OnScreenUtil onScreenUtil) {
    	
        this.model = model;
        this.adapter = adapter;
        this.analytics = analytics;
        this.layoutManager = layoutManager;
        this.onScreenUtil = onScreenUtil;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The superclass call comes first, so any base handling runs whatever the new state is.
        super.onScrollStateChanged(recyclerView, newState);

        // Record analytics when scrolling stops
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        	// Both bounds are inclusive, so a range of 3 to 5 checks three items; an item still in
        	// range is logged again at every later idle stop.
        	int start = layoutManager.j();
            int end = layoutManager.k();

            for (int i = start; i <= end; i++) {
                GsonBasicVideo video = adapter.getVideo(i);
                View view = layoutManager.c(i);
                if (onScreenUtil.isOnScreen(view, 0.3f)) {
                    // The position logged is the same i used for adapter.getVideo(i), so the fifth
                    // item in the adapter is reported as 4.
                    analytics.logMoodPickerProgramShow(
                            model.getFilters(),
                            model.getCheckedKeys(),
                            video.getId(),
                            video.getTitle(),
                            i
                    );
                }
            }
        }
    }
}
