/*
 * Inflates the episode detail layout into a wrapper view and keeps the widgets the controller
 * needs: the background image, the services view, and a vertically scrolling recycler view with
 * the given spacing decoration. The image loader and core are stored alongside, so the controller
 * can reach them through this one object.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.widget.DarkeningImageView;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_ui.widget.ServicesView;

public final class EpisodeDetailViews {
    public RecyclerView recyclerView;
    final ImageLoader imageLoader;
    final GuideCore guideCore;
    DarkeningImageView backgroundImage;
    ServicesView serviceView;

    public EpisodeDetailViews(final GuideCore guideCore,
                              final ViewGroup wrapperView,
                              final RecyclerView.ItemDecoration spacingDecoration,
                              final ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.guideCore = guideCore;
        // With attachToRoot true the layout is added to wrapperView and the returned view is
        // wrapperView itself, so the lookups below search the whole wrapper.
        final View view = LayoutInflater.from(wrapperView.getContext())
                .inflate(R.layout.module_episode_detail, wrapperView, true);
        backgroundImage = (DarkeningImageView) view.findViewById(R.id.bg_image);
        serviceView = (ServicesView) view.findViewById(R.id.service_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(wrapperView.getContext()));
        recyclerView.addItemDecoration(spacingDecoration);
    }
}
