/*
 * Owns the episode screen's views. Its constructor inflates the detail layout directly into the
 * container, looks up the background image, services view and recycler, and gives the recycler a
 * vertical linear layout plus the injected item decoration. The presenter then pushes content
 * through setAdapter, loadBackground and setServices, and refreshAdapter redraws all rows of
 * whatever adapter is set.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.inject.PerEpisode;
import com.yahoo.mobile.client.android.guide.widget.DarkeningImageView;
import com.yahoo.mobile.client.android.guide.widget.ServicesView;

import java.util.List;

@PerEpisode
public class EpisodeView {

    private DarkeningImageView backgroundImage;
    private ServicesView servicesView;
    private RecyclerView recyclerView;

    private final ImageLoader imageLoader;
    
    public EpisodeView(
            ViewGroup container,
            RecyclerView.ItemDecoration itemDecoration,
            ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        // Passing true attaches the inflated layout to container, so root is the container itself
        // and the findViewById lookups search within it.
        View root = LayoutInflater.from(container.getContext())
                .inflate(R.layout.module_episode_detail, container, true);
        backgroundImage = (DarkeningImageView) root.findViewById(R.id.bg_image);
        servicesView = (ServicesView) root.findViewById(R.id.service_view);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setAdapter(EpisodeAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void loadBackground(String imageUrl, Bundle options) {
        imageLoader.load(backgroundImage, imageUrl, options);
    }

    public void setServices(List<String> services) {
        servicesView.setServices(services);
    }

    public void refreshAdapter() {
        // Before setAdapter is called, getAdapter() returns null, so this check makes an early
        // refresh do nothing.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

}
