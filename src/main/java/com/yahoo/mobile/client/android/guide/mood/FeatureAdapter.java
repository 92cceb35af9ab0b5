/*
 * A CollectionAdapter that passes the mood analytics listener to its superclass and declares
 * stable item ids.
 */
package com.yahoo.mobile.client.android.guide.mood;

import com.yahoo.mobile.client.android.guide.collection.CollectionAdapter;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;

@PerActivity
class FeatureAdapter extends CollectionAdapter {
    private final MoodAnalyticsClickListener analyticsClickListener;

    public FeatureAdapter(MoodAnalyticsClickListener analyticsClickListener) {
        super(analyticsClickListener);
        this.analyticsClickListener = analyticsClickListener;
        // Lets RecyclerView match views to items by id, relying on the ids the superclass reports.
        setHasStableIds(true);
    }
}
