/*
 * Shows one episode as a fixed list of four modules in a RecyclerView. Each position is turned
 * into a view type by EpisodeViewHolderFactory.toViewType, and the same factory builds the holder
 * for that type. Every holder is bound to the whole episode rather than to a per-position item.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

/**
 * Renders an episode as a list of modules.
 */
public final class EpisodeAdapter extends RecyclerView.Adapter {

    private EpisodeViewHolderFactory viewHolderFactory;

    final GsonSeasons.GsonSeason.GsonEpisode episode;

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((BindableViewHolderFactory.ViewHolder) holder).bind(episode);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return viewHolderFactory.create(parent, viewType);
    }

    public EpisodeAdapter(GsonSeasons.GsonSeason.GsonEpisode episode, EpisodeViewHolderFactory viewHolderFactory) {
        this.episode = episode;
        this.viewHolderFactory = viewHolderFactory;
    }

    @Override
    public final int getItemViewType(final int position) {
        return EpisodeViewHolderFactory.toViewType(position);
    }

    @Override
    public final int getItemCount() {
        // A null episode gives an empty list. Otherwise positions 0 to 3 hold the spacer, title,
        // service row and description, in that order.
        return episode != null ? 4 : 0;
    }
}
