package com.yahoo.mobile.client.android.guide.browse;

import android.net.Uri;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.filter.FilterState;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

/**
 * Connects a {@link CollectionLoader} to a {@link GenericListView} and keeps the search filter state.
 */
public final class SearchController {

    public final CollectionLoader loader;

    public final GenericListView view;

    private final GuideCore guideCore;

    public final Tracker analytics;

    /** Search entity URI. */
    public final Uri uri;

    public final String moduleName;

    public FilterState searchFilter;

    public GsonFeeds.Search search;

    private CollectionLoader.CardListener cardListener = new CollectionLoader.CardListener() {
        @Override
        public final void onCard(final GsonFeeds.Feed.Card card) {
            // The search is stored on every card, but applySearch builds the filter only once, so
            // later cards change search and leave searchFilter as it was. A card without a search
            // gets no filter, so the filter menu stays inactive for it.
            search = card.getData().getSearch();
            if (search != null) {
                applySearch(search);
            }

            // Set search videos
            view.adapter.setVideos(card.getData().getElements());

            // Restore the previously saved list state
            if (view.savedState != null) {
                // Restore only after setVideos so the layout manager has items to position.
                // Clearing savedState makes this happen once.
                view.layoutManager.onRestoreInstanceState(view.savedState);
                view.savedState = null;
            }
        }
    };

    public SearchController(CollectionLoader loader, GenericListView view, GuideCore guideCore, Tracker analytics,
                            Uri uri, String moduleName) {
        this.loader = loader;
        this.view = view;
        this.guideCore = guideCore;
        this.analytics = analytics;
        this.uri = uri;
        this.moduleName = moduleName;

        // Takes the loader's single listener slot and replaces any listener set before.
        loader.cardListener = cardListener;
    }

    /**
     * Creates the search filter from the given search if no filter exists yet.
     */
    public final void applySearch(GsonFeeds.Search search) {
        // Once created, the filter is kept. A null search passes null type and licenses.
        if (searchFilter == null) {
            if (search == null) {
                searchFilter = FilterState.createWithDefaultType(guideCore, null, null);
            } else {
                searchFilter = FilterState.createWithDefaultType(guideCore, search.getType(), search.getLicenses());
            }
        }
    }
}
