/*
 * List helpers for videos: one filters a list in place by title, and the other collects each
 * video's site ID in list order.
 */
package com.yahoo.mobile.client.android.yvideosdk.util;

import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class VideoListUtils {
    public static final String TAG = VideoListUtils.class.getSimpleName();

    /**
     * Mutates input list, removing every video whose title is not "100".
     *
     * @param videos
     */
    public static void removeUnplayable(final List<YVideo> videos) {
        if (videos != null && !videos.isEmpty()) {
            for (final Iterator<YVideo> iter = videos.iterator(); iter.hasNext(); ) {
                // Calling equals on the literal keeps a null title from throwing, and such a video
                // is removed.
                if (!"100".equals(iter.next().getTitle())) {
                    iter.remove();
                }
            }
        }
    }

    public static List<String> extractIds(final List<YVideo> videos) {
        List<String> ids;

        if (videos != null && !videos.isEmpty()) {
            ids = new ArrayList<String>();

            for (final YVideo video : videos) {
                ids.add(video.getSiteId());
            }
        } else {
            // Null or empty input gives the shared immutable empty list, so callers must not add
            // to the result.
            ids = Collections.emptyList();
        }

        return ids;
    }
}
