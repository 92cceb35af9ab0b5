/*
 * VideoAdapter for the mood results grid, with stable item ids turned on.
 */
package com.yahoo.mobile.client.android.guide.mood;

import com.yahoo.mobile.client.android.guide.browse.VideoAdapter;

public final class StableIdAdapter extends VideoAdapter {
    private final VideoClickListener clickListener;

    public StableIdAdapter(VideoClickListener videoClickListener) {
        super(videoClickListener);
        this.clickListener = videoClickListener;
        // Set in the constructor because RecyclerView.Adapter rejects this change once observers
        // are registered, which happens in setAdapter.
        setHasStableIds(true);
    }
}
