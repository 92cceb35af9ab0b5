/*
 * Feeds the episodes of one season to a RecyclerView, with rows built by EpisodeItemModule. The
 * adapter keeps the current season and hands the same season to its HolderFactory, which reads the
 * season number when building each row. Binding passes the episode at the row's position to the
 * row.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.inject.PerSeason;
import com.yahoo.mobile.client.android.guide.recycler.BindableViewHolderFactory;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

import java.util.Map;

@PerSeason
public class SeasonAdapter extends
        RecyclerView.Adapter<BindableViewHolderFactory.ViewHolder<GsonSeasons.GsonSeason.GsonEpisode>> {

    public static class HolderFactory
            implements BindableViewHolderFactory<GsonSeasons.GsonSeason.GsonEpisode> {

        /**
         * Null until setSeason runs, so createViewHolder called before that throws
         * NullPointerException.
         */
        private GsonSeasons.GsonSeason season;
        FragmentManager fragmentManager;
        private final Map<String, Object> analyticsMap;

        public HolderFactory(FragmentManager fragmentManager, Map<String, Object> analyticsMap) {
            this.fragmentManager = fragmentManager;
            this.analyticsMap = analyticsMap;
        }

        @Override
        public BindableViewHolderFactory.ViewHolder<GsonSeasons.GsonSeason.GsonEpisode> createViewHolder(
                ViewGroup parent, int viewType) {
            // Every row gets the season number current when the holder is built.
            return new BindableViewHolderFactory.ViewHolder<>(EpisodeItemModule.create(parent, fragmentManager, 
                    season.getNumber(), analyticsMap));
        }

        /**
         * Private, but reachable from the outer class; SeasonAdapter.setSeason is its only caller.
         */
        private void setSeason(GsonSeasons.GsonSeason season) {
            this.season = season;
        }
    }

    private final HolderFactory holderFactory;
    private GsonSeasons.GsonSeason season;

    public SeasonAdapter(HolderFactory holderFactory) {
        this.holderFactory = holderFactory;
    }

    public void setSeason(GsonSeasons.GsonSeason season) {
        // The factory is updated before notifyDataSetChanged, so rows created during the refresh
        // carry the new season number.
        this.season = season;
        holderFactory.setSeason(season);
        notifyDataSetChanged();
    }
    
    public int getSeasonNumber() {
        // Gives -1 while no season has loaded, for example when analytics are reported before the
        // load completes.
        return season != null ? season.getNumber() : -1;
    }

    @Override
    public BindableViewHolderFactory.ViewHolder<GsonSeasons.GsonSeason.GsonEpisode> onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return holderFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BindableViewHolderFactory.ViewHolder<GsonSeasons.GsonSeason.GsonEpisode> holder,
            int position) {
        holder.getBindable().bind(season.getEpisodes().get(position));
    }

    @Override
    public int getItemCount() {
        // Zero items while season is null, so onBindViewHolder never reads a null season.
        return season == null ? 0 : season.getEpisodes().size();
    }

}
