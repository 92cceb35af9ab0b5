/*
 * Drives the episode screen. The constructor does all setup at once: it hands the adapter to the
 * view, loads a background image chosen from the model's images, and shows the model's services.
 * trackView() is the later entry point: it refreshes the list when the core asks for that, then
 * logs an episode view along with the player chosen from the episode's subscriptions.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.os.Bundle;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.inject.PerEpisode;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide.utils.PlayerActionController;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason.GsonEpisode;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Map;

@PerEpisode
public class EpisodePresenter {

    private final EpisodeView view;
    private final EpisodeModel model;

    private final GuideCore guideCore;
    private final ImageAdapter imageAdapter;
    private final Analytics analytics;

    private final Map<String, Object> params;

    public EpisodePresenter(EpisodeView view, EpisodeModel model, GuideCore guideCore,
            EpisodeAdapter adapter, ImageAdapter imageAdapter, Analytics analytics,
            Map<String, Object> params) {
        this.view = view;
        this.model = model;
        this.guideCore = guideCore;
        this.imageAdapter = imageAdapter;
        this.analytics = analytics;
        this.params = params;

        // Setup runs during construction, so the view and model must be fully ready when this
        // presenter is built.
        bindAdapter(adapter);
        loadBackgroundImage();
        view.setServices(model.getServices());
    }

    private void loadBackgroundImage() {
        String imagePlaceholderUrl = imageAdapter.selectUrl(model.getImages());
        Bundle opts = new Bundle();
        // Options travel as a Bundle, so the view passes them unchanged to ImageLoader.load.
        opts.putBoolean("placeHolder", false);
        view.loadBackground(imagePlaceholderUrl, opts);
    }

    private void bindAdapter(EpisodeAdapter adapter) {
        view.setAdapter(adapter);
    }

    public void trackView() {
        if (guideCore.shouldRefresh()) {
            view.refreshAdapter();
        }
        GsonEpisode episode = model.getEpisode();
        PlayerActionController playerActionController = PlayerActionController.fromPlayers(
                guideCore, episode.getSubscriptions());
        analytics.logEpisodeDetailView(params, model.getEpisode(), playerActionController.getPlayer());
    }
}
