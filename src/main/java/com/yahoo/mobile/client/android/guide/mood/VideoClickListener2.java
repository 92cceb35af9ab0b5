/*
 * Reports each video item that becomes visible to the tracker, pairing the video's id, title and
 * list position with the presenter's current ingredient filters and query. The view must carry a
 * view holder under the R.id.TAG_VIEWHOLDER tag whose data is a VideoItem, or the casts throw.
 */
package com.yahoo.mobile.client.android.guide.mood;

import android.view.View;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.browse.VideoItem;
import com.yahoo.mobile.client.android.guide.support.ViewVisibilityScrollListener;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

public final class VideoClickListener2 implements ViewVisibilityScrollListener.VisibleViewListener {
    private final MoodPresenter presenter;
    private final Tracker analytics;

    public VideoClickListener2(MoodPresenter presenter, Tracker analytics) {
        this.presenter = presenter;
        this.analytics = analytics;
    }

    @Override 
    public void onViewVisible(View view) {
        // Filters and query are read when the view appears, so they reflect the presenter's state
        // at that moment rather than when the item was bound.
        VideoItem item = (VideoItem) ((BindableViewHolderFactory.ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER)).getData();
        GsonBasicVideo video = item.video; 
        analytics.trackMoodPickerProgramShow(presenter.ingredientFilters, presenter.query, video.getId(), video.getTitle(), item.position);
    }
}
