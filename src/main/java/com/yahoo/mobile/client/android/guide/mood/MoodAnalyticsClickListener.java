/*
 * Logs a video tap on the mood picker. It pairs the video's id, title and list position with the
 * filters and checked ingredient keys that the MoodModel holds at the moment of the tap.
 */
package com.yahoo.mobile.client.android.guide.mood;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.collection.BasicVideoAnalyticsClickListener;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

@PerActivity
public class MoodAnalyticsClickListener implements BasicVideoAnalyticsClickListener {
    private final Analytics analytics;
    private final MoodModel model;

    public MoodAnalyticsClickListener(
            Analytics analytics,
            MoodModel moodModel
    ) {
        this.analytics = analytics;
        this.model = moodModel;
    }

    @Override
    public void onVideoClick(GsonBasicVideo video, int position) {
        // The checked keys are null until an ingredient is checked, and null again once none are.
        analytics.logMoodPickerProgramSelect(
                model.getFilters(),
                model.getCheckedKeys(),
                video.getId(),
                video.getTitle(),
                position
        );
    }
}
