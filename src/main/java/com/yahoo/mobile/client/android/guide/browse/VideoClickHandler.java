/*
 * Reports each list item that becomes visible as a "program show" tracking event. It recovers the
 * bound VideoItem from the view's tagged view holder. It tags the event with the module name and
 * the item's list position.
 */
package com.yahoo.mobile.client.android.guide.browse;

import android.view.View;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.support.ViewVisibilityScrollListener;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

/**
 * Reports a video item that became visible to the tracker.
 */
public final class VideoClickHandler implements ViewVisibilityScrollListener.VisibleViewListener{

    private final Tracker analytics;
    private final String moduleName;

    public VideoClickHandler(final Tracker analytics,
                             final String moduleName) {
        this.analytics = analytics;
        this.moduleName = moduleName;
    }

    @Override
    public final void onViewVisible(View currentVisible) {
        // The view must carry its holder under TAG_VIEWHOLDER, and that holder must be a
        // BindableViewHolderFactory.ViewHolder, or the cast fails.
        BindableViewHolderFactory.ViewHolder viewHolder = (BindableViewHolderFactory.ViewHolder)currentVisible.getTag(R.id.TAG_VIEWHOLDER);
        // The holder's bound data must be a VideoItem; VideoAdapter binds null for positions past
        // its list.
        VideoItem video = (VideoItem)viewHolder.getData();
        // Sends the item's index within its list, as stored when `setVideos` built the item.
        analytics.trackListProgramShow(moduleName, video.video.getId(), video.video.getTitle(), video.video.getType(), video.position);
    }
}
