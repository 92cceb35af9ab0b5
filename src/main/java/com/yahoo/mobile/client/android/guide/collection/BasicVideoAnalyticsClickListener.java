/*
 * Callback for a click on a video, which reports the video together with its position in the list.
 */
package com.yahoo.mobile.client.android.guide.collection;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

public interface BasicVideoAnalyticsClickListener {
    void onVideoClick(GsonBasicVideo video, int position);
}
