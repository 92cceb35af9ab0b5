package com.yahoo.mobile.client.android.guide.browse;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

/**
 * Interface for handling clicks in a {@link VideoAdapter}.
 */
public interface VideoClickListener {
    /**
     * Called with the clicked video and its index in the list the adapter was given.
     */
    void onVideoClick(GsonBasicVideo video, int position);
}
