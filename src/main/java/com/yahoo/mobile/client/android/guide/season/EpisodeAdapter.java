/*
 * Feeds a RecyclerView with one row per episode of the season held in `season`. The nested factory
 * builds each row around an EpisodeViewHolder labelled with the factory's season number. Binding
 * casts the holder to BindableViewHolderFactory.ViewHolder and passes it the episode at that
 * position. Both `season` fields, the adapter's and the factory's, must be set before rows are
 * created or bound. The count stays zero while the adapter's season is null.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

import java.util.Map;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    final EpisodeViewHolderFactory viewHolderFactory;

    public EpisodeAdapter(EpisodeViewHolderFactory viewHolderFactory) {
        this.viewHolderFactory = viewHolderFactory;
    }

    /**
     * Assigned from outside and then followed by notifyDataSetChanged; null means an empty list.
     */
    GsonSeason season;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindableViewHolderFactory.ViewHolder viewHolder = (BindableViewHolderFactory.ViewHolder) holder;
        // Position indexes the episode list in its current order, so sorting that list before
        // notifying changes the row order.
        viewHolder.bind(season.getEpisodes().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewHolderFactory.create(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return season == null ? 0 : season.getEpisodes().size();
    }

    public static final class EpisodeViewHolderFactory implements BindableViewHolderFactory<GsonSeason.GsonEpisode> {
        FragmentManager fragmentManager;
        /**
         * Must be non-null before create runs, because its number labels every row this factory
         * builds.
         */
        GsonSeason season;
        /**
         * Passed unchanged to every view holder, for tracking and for the episode screen's intent.
         */
        private final Map<String, Object> analyticsParams;

        public EpisodeViewHolderFactory(FragmentManager fragmentManager, Map<String, Object> analyticsParams) {
            this.fragmentManager = fragmentManager;
            this.analyticsParams = analyticsParams;
        }

        @Override
        public BindableViewHolderFactory.ViewHolder<GsonSeason.GsonEpisode> create(ViewGroup parent, int viewType) {
            return new BindableViewHolderFactory.ViewHolder<>(EpisodeViewHolder
                    .create(parent, fragmentManager, season.getNumber(), analyticsParams));
        }
    }
}
