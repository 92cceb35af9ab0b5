/*
 * Logs an impression for each list item that is visible enough when scrolling comes to rest. On
 * that state change it walks an index range taken from the layout manager and looks up each video
 * in CollectionAdapter. It then checks each item's view with OnScreenUtil and sends Analytics the
 * key, the video id, the title and the index.
 */
package com.yahoo.mobile.client.android.guide.collection;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.x;
import android.view.View;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.inject.PerCollectionActivity;
import com.yahoo.mobile.client.android.guide.utils.OnScreenUtil;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

@PerCollectionActivity
public class CollectionScrollListener extends RecyclerView.l {
    private final CollectionAdapter adapter;
    private final OnScreenUtil onScreenUtil;
    private final x layoutManager;
    private final Analytics analytics;
    private final String analyticsKey;

    public CollectionScrollListener(
            CollectionAdapter adapter,
            OnScreenUtil onScreenUtil,
            x layoutManager,
            Analytics analytics,
            String analyticsKey) {
        this.adapter = adapter;
        this.onScreenUtil = onScreenUtil;
        this.layoutManager = layoutManager;
        this.analytics = analytics;
        this.analyticsKey = analyticsKey;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        super.a(recyclerView, newState);

        // 0: scrolling has stopped
        if (newState == 0) {
            int firstPosition = layoutManager.j();
            int lastPosition = layoutManager.k();
            // The range is inclusive: j()=2 and k()=5 check indices 2, 3, 4 and 5.
            for (int index = firstPosition; index <= lastPosition; index++) {
                // getVideo throws for an index outside the adapter's list, so this range has to
                // stay within the adapter's contents.
                GsonBasicVideo video = adapter.getVideo(index);
                View view = layoutManager.c(index);
                // 0.3F is the threshold passed to isOnScreen. An item that stays visible is logged
                // again on every stop, because nothing records earlier logs.
                if (onScreenUtil.isOnScreen(view, 0.3F)) {
                    analytics.logListProgramShow(analyticsKey, video.getId(), video.getTitle(), index);
                }
            }
        }
    }
}
