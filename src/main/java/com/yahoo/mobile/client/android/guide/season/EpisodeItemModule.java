/*
 * One row in a season's episode list. It inflates the episode layout under the given parent and
 * finds the title, description and image views once. The image loader and navigation facade come
 * from the ActivityComponent of the BaseActivity hosting the parent. Each bind fills the texts,
 * loads an episode image and sets a click handler. That handler opens the episode with the season
 * number and analytics map given at creation.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.inject.ActivityComponent;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

import java.util.Map;

public class EpisodeItemModule implements Bindable<GsonSeasons.GsonSeason.GsonEpisode> {

    private final Map<String, Object> analyticsMap;
    private final View itemView;
    private final int seasonNumber;
    private final ImageLoader imageLoader;
    private final NavigationFacade navigationFacade;
    final FragmentManager fragmentManager;
    final TextView titleView;
    final TextView descriptionView;
    final ImageView imageView;

    /**
     * Private, so rows are made only through create.
     */
    private EpisodeItemModule(FragmentManager fragmentManager, ViewGroup parent, int seasonNumber,
            Map<String, Object> analyticsMap) {
        this.fragmentManager = fragmentManager;
        this.analyticsMap = analyticsMap;
        // Inflated with attachToRoot false; the RecyclerView attaches the view itself through the
        // view holder.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_episode, parent, false);
        titleView = (TextView) itemView.findViewById(android.R.id.text1);
        descriptionView = (TextView) itemView.findViewById(android.R.id.text2);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        this.seasonNumber = seasonNumber;
        // Throws ClassCastException if the activity reached from the parent is not a BaseActivity.
        ActivityComponent component =
                ((BaseActivity) ContextUtils.getActivity(parent)).getActivityComponent();
        imageLoader = component.imageLoader();
        navigationFacade = component.navigationFacade();
    }

    public static EpisodeItemModule create(ViewGroup parent, FragmentManager fm,
            int seasonNumber, Map<String, Object> analyticsMap) {
        return new EpisodeItemModule(fm, parent, seasonNumber, analyticsMap);
    }

    @Override
    public void bind(final GsonSeasons.GsonSeason.GsonEpisode episode) {
        titleView.setText(formatTitle(episode));
        descriptionView.setText(episode.getDescription());
        // A new EpisodeItemImageAdapter picks the URL from this episode's images on every bind.
        String image = new ImageAdapter.EpisodeItemImageAdapter().selectUrl(episode.getImages());
        imageLoader.load(imageView, image);
        // The listener is replaced on every bind and captures the final episode, so a recycled row
        // opens the episode it was last bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationFacade.openEpisode(ContextUtils.getActivity(v), episode, seasonNumber, analyticsMap);
            }
        });
    }

    private String formatTitle(GsonSeasons.GsonSeason.GsonEpisode episode) {
        // Season 2, episode 5 titled Pilot gives "S2 E5: Pilot".
        return String.format("S%s E%s: %s", seasonNumber, episode.getNumber(), episode.getTitle());
    }

    @Override
    public View getView() {
        return itemView;
    }

}
