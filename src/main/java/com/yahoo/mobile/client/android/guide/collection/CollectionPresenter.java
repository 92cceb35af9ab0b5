/*
 * Connects CollectionModel results to CollectionView and passes lifecycle calls on to both. Its
 * constructor registers a listener with the model, so every loaded list goes to view.setVideos.
 * setParams, saveState and restoreState are passed through, and trackScreen logs the screen to
 * Analytics.
 */
package com.yahoo.mobile.client.android.guide.collection;

import android.net.Uri;
import android.os.Bundle;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.inject.PerCollectionActivity;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

import java.util.List;
import java.util.Map;

/**
 * Responsible for binding the model and the view together
 */
@PerCollectionActivity
public class CollectionPresenter {

    private final String analyticsKey;
    private final Uri uri;
    private final CollectionModel model;
    private final CollectionView view;
    private final Analytics analytics;

    private CollectionModel.OnDataLoadedListener listener = new CollectionModel.OnDataLoadedListener() {
        @Override
        public void onDataLoaded(List<GsonBasicVideo> videos) {
            view.setVideos(videos);
        }
    };

    public CollectionPresenter(
            CollectionModel model,
            CollectionView view,
            Analytics analytics,
            Uri uri,
            String analyticsKey) {

        this.model = model;
        this.view = view;
        this.analytics = analytics;
        this.uri = uri;
        this.analyticsKey = analyticsKey;

        // The model's constructor may already have started a load; registering here is what lets
        // that result reach the view.
        model.setListener(listener);
    }


    public void setParams(Map<String, String> params) {
        model.setParams(params);
    }

    public void saveState(Bundle outState) {
        // The view and the model write different keys ("scrollState" and "uri"), so the order of
        // these two calls does not matter.
        view.saveState(outState);
        model.saveState(outState);
    }

    public void restoreState(Bundle savedInstanceState, Map<String, String> params) {
        // The view is restored first, so its saved scroll state is already pending when the
        // model's reload delivers videos to setVideos, which applies it.
        view.restoreState(savedInstanceState);
        model.restoreState(savedInstanceState, params);
    }

    public void trackScreen() {
        // Uses the URI injected at construction, not the one the model may have read back in
        // restoreState.
        analytics.logListView(analyticsKey, uri.toString());
    }
}
