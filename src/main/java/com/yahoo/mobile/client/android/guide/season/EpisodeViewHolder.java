/*
 * Inflates and binds one episode row, showing the title as "S<season> E<episode>: <title>", a
 * description and a 16:9 image. A click on the row records the selection and opens
 * EpisodeActivity. The image loader, navigator and tracker come from the AppComponent of the
 * hosting activity, which is found from the parent view, so the parent must sit in a
 * BaseGuideActivity. The holder may be rebound to other episodes, but its season number and
 * analytics map stay fixed once it is built.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.EpisodeActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import java.util.Map;

public final class EpisodeViewHolder implements Bindable {

    private final View itemView;
    final ImageView imageView;
    final TextView titleView;
    final TextView descriptionView;
    final int seasonNumber;
    final FragmentManager fragmentManager;
    final Map<String, Object> analyticsParams;
    final Tracker analytics;

    private final ImageLoader imageLoader;
    private final Navigator2 appComponents;

    private EpisodeViewHolder(FragmentManager fragmentManager, ViewGroup parent, int seasonNumber,
            Map<String, Object> analyticsParams) {
        this.fragmentManager = fragmentManager;
        this.analyticsParams = analyticsParams;
        // Passing false leaves it to RecyclerView to attach the row; attaching here would add the
        // view to the parent twice.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        titleView = (TextView) itemView.findViewById(android.R.id.text1);
        descriptionView = (TextView) itemView.findViewById(android.R.id.text2);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        this.seasonNumber = seasonNumber;
        // The cast throws ClassCastException if the activity hosting the parent is not a
        // BaseGuideActivity.
        AppComponent appComponent = ((BaseGuideActivity) ContextUtils.getActivityFromView(parent)).component;
        imageLoader = appComponent.getImageLoader();
        appComponents = appComponent.getNavigator();
        analytics = appComponent.getTracker();
    }

    public static EpisodeViewHolder create(ViewGroup parent, FragmentManager fragmentManager, int seasonNumber,
            Map<String, Object> analyticsParams) {
        return new EpisodeViewHolder(fragmentManager, parent, seasonNumber, analyticsParams);
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public void bind(Object episodeObject) {
        final GsonSeason.GsonEpisode episode = (GsonSeason.GsonEpisode) episodeObject;

        // For example, season 2, episode 5 and title "Pilot" give "S2 E5: Pilot".
        titleView.setText(String.format("S%s E%s: %s", seasonNumber,
                episode.getNumber(), episode.getTitle()));
        descriptionView.setText(episode.getDescription());

        // The selector picks one URL from the episode's images, and the loader then fills the
        // ImageView with it.
        String urlString = new ImageSelector.SixteenNinthSelector().selectUrl(episode.getImages());

        imageLoader.load(imageView, urlString);

        // The listener is replaced on every bind, so a recycled row always opens the episode it
        // was last bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracks the season, TMS id and episode number first. It then resolves the
                // activity from the clicked view, so the holder keeps no reference to the
                // activity.
                analytics.trackEpisodeSelect(analyticsParams, seasonNumber, episode.getTmsId(), episode.getNumber());
                Activity activity = ContextUtils.getActivityFromView(view);
                activity.startActivity(EpisodeActivity.createIntent(activity, episode, seasonNumber, analyticsParams));
            }
        });
    }
}
