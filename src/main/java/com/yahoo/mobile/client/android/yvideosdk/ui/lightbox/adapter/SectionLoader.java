/*
 * Holds, for one video, the section sources to query and the items they produced, plus a weakly
 * held listener for results. LightboxAdapter reads items and sources to decide whether to call
 * load() or deliver items directly.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter;

import com.yahoo.mobile.client.android.yvideosdk.YVideoInfo;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.ViewHolderProvider;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.LightboxListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the contextual section sources and the loaded sections for a single video
 */
public final class SectionLoader {

    final List<LightboxListener> sections = new ArrayList<>();
    final List<ViewHolderProvider> items = new ArrayList<>();
    final YVideo video;

    /**
     * Held weakly so the loader does not keep a view holder's callback alive after the holder lets
     * it go.
     */
    WeakReference<SectionsListener> listener;

    private boolean loading;

    public SectionLoader(YVideo video, List<LightboxListener> sources) {
        this.video = video;
        sections.addAll(sources);
    }

    final void load() {
        // Loading is started at most once
        if (loading) return;

        // The flag is never cleared in this class, so every call after the first returns
        // immediately.
        loading = true;

        HashMap<Object, Object> sources = new HashMap<>();
        for (LightboxListener source : sections) {
            YVideoInfo.fromVideo(video, 1);
            new Object() {

            };
        }
    }

    public interface SectionsListener {

        void onItemsReady(List<ViewHolderProvider> items);
    }
}
