package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.MoodActivity;
import com.yahoo.mobile.client.android.guide.mood.MoodViewBinder;

/**
 * Entry points for MoodActivity: member injection, plus direct access to its MoodViewBinder.
 */
public interface MoodComponent {

    /**
     * Inject dependencies in {@link MoodActivity}
     */
    void inject(MoodActivity target);

    /**
     * Returns {@link MoodViewBinder}
     */
    MoodViewBinder moodViewBinder();
}
