/*
 * Wires the episode detail screen in its constructor. It attaches the episode adapter to the
 * recycler view, loads one of the episode's images into the background, and asynchronously fills
 * the services view with logo URLs. All work happens at construction, so the EpisodeDetailViews
 * passed in must already be inflated. The holder's episode must be non-null, because its images
 * and services are read directly.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.os.Bundle;

import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.support.ImageUtils2;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.functions.Action1;

import java.util.List;
import java.util.Map;

/**
 * Controls the episode detail views.
 */
public final class EpisodeDetailController {

    public final EpisodeDetailViews views;
    private final ImageSelector imageUrlBuilder;
    public final GuideCore guideCore;
    public final Tracker imageCache;
    public final Map<String, Object> extras;
    public final PlayerController userState;

    public final EpisodeHolder episodeHolder;

    public EpisodeDetailController(final EpisodeDetailViews views,
                                   final EpisodeHolder episodeHolder,
                                   final GuideCore guideCore,
                                   final EpisodeAdapter episodeAdapter,
                                   final PlayerController userState,
                                   final ImageSelector imageUrlBuilder,
                                   final Tracker imageCache,
                                   final Map<String, Object> extras) {
        this.views = views;
        this.episodeHolder = episodeHolder;
        this.guideCore = guideCore;
        this.userState = userState;
        this.imageUrlBuilder = imageUrlBuilder;
        this.imageCache = imageCache;
        this.extras = extras;

        // The adapter is only handed to the recycler view and is not kept in a field.
        views.recyclerView.setAdapter(episodeAdapter);

        // The image selector chooses one URL from the episode's images, and that URL is loaded
        // into the darkening background view with a bundle of load options.
        final String imageUrl = imageUrlBuilder.selectUrl(episodeHolder.episode.getImages());
        Bundle bundle = new Bundle();
        bundle.putBoolean("placeHolder", false);
        views.imageLoader.load(views.backgroundImage, imageUrl, bundle);

        List<String> services = episodeHolder.episode.getServices();
        // toList gathers every logo URL emitted for the episode's services into one list, so
        // setServiceLogos is called once, when the sequence completes. On error the services view
        // is left unchanged.
        ImageUtils2.getServiceLogos(views.guideCore, services)
                .toList()
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(final List<String> urlsToDownload) {
                        views.serviceView.setServiceLogos(urlsToDownload);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // No-op
                    }
                });
    }
}
