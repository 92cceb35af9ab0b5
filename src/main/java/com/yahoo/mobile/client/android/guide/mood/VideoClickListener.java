/*
 * Handles clicks on mood results by sending a tracking event with the presenter's current filters
 * and query, the video's id and title, and its position.
 */
package com.yahoo.mobile.client.android.guide.mood;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

/**
 * The interface is written out in full because it shares its simple name with this class.
 */
public final class VideoClickListener implements com.yahoo.mobile.client.android.guide.browse.VideoClickListener {
    private final Tracker analytics;
    private final MoodPresenter presenter;

    public VideoClickListener(Tracker analyticsTagger, MoodPresenter moodPresenter) {
        this.analytics = analyticsTagger;
        this.presenter = moodPresenter;
    }

    @Override
    public final void onVideoClick(GsonBasicVideo gsonBasicVideo, int position) {
        // Filters and query are read at click time, so the event matches the selection shown when
        // the user tapped.
        this.analytics.trackMoodPickerProgramSelect(this.presenter.ingredientFilters, presenter.query, gsonBasicVideo.getId(), gsonBasicVideo.getTitle(), position);
    }
}
