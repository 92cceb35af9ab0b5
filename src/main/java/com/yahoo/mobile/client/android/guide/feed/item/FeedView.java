/*
 * Owns the feed screen's views. createView inflates the layout, caches the hero container,
 * swipe-refresh layout and RecyclerView, and wires the layout manager, adapter, item decoration
 * and scroll listeners into the RecyclerView. showFeed must come after createView because it uses
 * those cached views; it builds a hero from the feed, swaps it into the container and gives the
 * feed to the adapter. The current hero is kept so that the next feed can detach its scroll
 * listener, and so onStart and onStop can resume or pause it; both do nothing before the first
 * feed is shown.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.feed.hero.Hero;
import com.yahoo.mobile.client.android.guide.inject.PerFeedItem;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;
import com.yahoo.mobile.client.android.guide.widget.ActionBarCrossFadeGradient;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

/**
 * The UI of {@link FeedFragment}
 */
@PerFeedItem
public class FeedView {
    private final FeedAdapter adapter;
    private final FullBleedHelper fullBleedHelper;
    /**
     * Null until the first showFeed, then replaced by each later call.
     */
    private Hero hero;
    private ViewGroup heroContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private FeedItemDecoration itemDecoration;
    private LinearLayoutManager layoutManager;
    private FeedScrollListener scrollListener;
    private FeedFragment fragment;

    FeedView(FeedAdapter adapter, FeedItemDecoration itemDecoration,
             LinearLayoutManager layoutManager,
             FullBleedHelper fullBleedHelper,
             FeedFragment fragment,
             FeedScrollListener scrollListener) {
        this.adapter = adapter;
        this.itemDecoration = itemDecoration;
        this.layoutManager = layoutManager;
        this.fullBleedHelper = fullBleedHelper;
        this.fragment = fragment;
        this.scrollListener = scrollListener;
    }

    public void showFeed(GsonFeeds.Feed feed) {
        // The hero is swapped before setFeed, so the adapter receives the new hero's height
        // through recycleViewHolder before it sees the new feed.
        showHero(Hero.FeedHeroFactory.create(fragment.getActivity(), feed));

        adapter.setFeed(feed);
        // Only a pull-to-refresh load jumps back to the top and stops the spinner; a feed
        // delivered without a refresh keeps the current scroll position.
        if (swipeRefreshLayout.isRefreshing()) {
            recyclerView.scrollToPosition(0);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Each call adds the new hero's scroll listener to the RecyclerView. The listener of the
     * previous hero is removed first.
     */
    private void showHero(Hero hero) {
        if (this.hero != null) {
            // Removing the old hero's listener first keeps at most one hero listener on the
            // RecyclerView; without it, each new feed would stack another listener reacting to
            // every scroll.
            recyclerView.removeOnScrollListener(this.hero.getScrollListener());
        }
        this.hero = hero;

        // Clears the previous hero's views before binding, so the container holds only the current
        // hero.
        heroContainer.removeAllViews();
        hero.bind(heroContainer);
        // FeedScrollListener is also told the current hero, so it follows the same hero that the
        // container shows.
        scrollListener.setHero(hero);

        // Make hero full screen height if needed
        if (hero.getSpec().fullScreen) {
            Point size = new Point();
            Activity activity = fragment.getActivity();
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            // Uses the display's full height in pixels; for example, a 1920-pixel-tall display
            // gives the container a height of 1920.
            heroContainer.getLayoutParams().height = size.y;
        }

        recyclerView.addOnScrollListener(hero.getScrollListener());
        // The adapter is given the new hero's spec height on every hero change, not only the
        // first.
        adapter.recycleViewHolder(hero.getSpec().height);
    }

    View createView(LayoutInflater inflater, ViewGroup container,
                    SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);

        // These views are cached in fields, and showFeed and showHero rely on them being set here.
        heroContainer = (ViewGroup) view.findViewById(R.id.hero_container);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        setUpRecyclerView((ActionBarCrossFadeGradient) view.findViewById(R.id.crossFadeGradient));
        setUpSwipeRefresh(onRefreshListener);

        return view;
    }

    private void setUpRecyclerView(ActionBarCrossFadeGradient crossFade) {
        // RecyclerView calls scroll listeners in the order they are added: the cross-fade gradient
        // first, then the feed scroll listener, then any hero listener that showHero adds later.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(crossFade.getOnScrollListener());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
    }

    private void setUpSwipeRefresh(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // Adjust swipe-refresh progress circle to respect the status bar
        int statusBarHeight = fullBleedHelper.getStatusBarHeight();

        Resources resources = swipeRefreshLayout.getContext().getResources();
        int actionBarSize = resources.getDimensionPixelSize(R.dimen.fuji_actionbar_size);
        // Example: a 24-pixel status bar and a 56-pixel action bar give a start offset of 24 and
        // an end offset of 80, so the spinner starts below the status bar and settles below the
        // action bar.
        swipeRefreshLayout.setProgressViewOffset(true, statusBarHeight, statusBarHeight + actionBarSize);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public void onStart() {
        // Safe to call before any feed is shown, because the hero stays null until showFeed runs.
        if (hero != null) {
            hero.start();
        }
    }

    public void onStop() {
        if (hero != null) {
            hero.pause();
        }
    }
}
