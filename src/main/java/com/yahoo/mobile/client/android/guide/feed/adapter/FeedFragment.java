/*
 * Hosts one feed page. It builds a per-page dependency graph from the key and position stored in
 * its arguments, injects itself, and wires the presenter's views, adapter, scroll listeners and
 * pull-to-refresh. The feed loads once the activity is created and again whenever the enabled
 * services change, with a retry dialog on failure. Lifecycle callbacks pause, resume, release and
 * reattach the header's video renderers and the image loader. The layout manager's scroll state is
 * saved and restored across recreation. Several callbacks skip their presenter work while
 * presenter is still null, before onCreateView has run.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.feeds.header.HeaderRenderer;
import com.yahoo.mobile.client.android.guide.feeds.header.VideoControl;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.injection.AppComponent3;
import com.yahoo.mobile.client.android.guide.injection.ChannelComponent;
import com.yahoo.mobile.client.android.guide.injection.ChannelModule;
import com.yahoo.mobile.client.android.guide.injection.PlayerComponent;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.widget.ActionBarCrossFadeGradient;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.Preconditions;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * A rendered feed
 */
public class FeedFragment extends Fragment {

    /**
     * Both keys are prefixed with the class name to keep them distinct from other keys in the
     * arguments bundle.
     */
    private static final String ARG_POSITION_KEY = FeedFragment.class.getName() + "+POSITION_DATA";
    private static final String ARG_DATA_KEY = FeedFragment.class.getName() + "+KEY_DATA";

    /**
     * Holds enabledSubscription among others; onDestroyView unsubscribes all of them when the view
     * goes away.
     */
    CompositeSubscription subscriptions;

    FeedPresenter presenter;

    Tracker tracker;
    GuideCore guideCore;

    private Subscription enabledSubscription;

    /**
     * Stores the feed key and page position as arguments, so a recreated fragment can rebuild the
     * same graph in onCreateView.
     */
    public static FeedFragment newInstance(String key, int position) {
        final FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA_KEY, key);
        args.putInt(ARG_POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }

    ImageLoader imageLoader;

    @Override public final void onDestroyView() {
        super.onDestroyView();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final String key = getArguments().getString(ARG_DATA_KEY);
        final int position = getArguments().getInt(ARG_POSITION_KEY);

        // A new PlayerComponent is built on every view creation, which scopes the presenter and
        // its views to this page's key and position.
        final PlayerComponent.Builder builder = PlayerComponent.builder();
        getActivity().getApplication();
        builder.appComponent3 = Preconditions.checkNotNull(GuideApplication.getComponent());
        builder.channelModule = Preconditions.checkNotNull(new ChannelModule(this, key, position));
        if (builder.channelModule == null) {
            throw new IllegalStateException(ChannelModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent3 == null) {
            throw new IllegalStateException(AppComponent3.class.getCanonicalName() + " must be set");
        }
        final ChannelComponent component = new PlayerComponent(builder, (byte) 0);
        // inject must run before guideCore is read below, because nothing else in this class
        // assigns it.
        component.inject(this);
        presenter = component.feedPresenter();

        // When the view is recreated on the same fragment instance, the previous services
        // subscription is dropped rather than stacked, so each services change triggers one load.
        if (enabledSubscription != null) {
            enabledSubscription.unsubscribe();
            subscriptions.remove(enabledSubscription);
        }
        // Each emission reloads the feed. An error shows a retry dialog whose action loads the
        // feed again, and the terminated stream is not subscribed to again.
        enabledSubscription = guideCore.hasEnabledServicesChanged().subscribe(
                new Action1<Object>() {
                    @Override public void call(Object pageVisit) {
                        presenter.loadFeed();
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(final Throwable throwable) {
                        ErrorHandler.showRetryDialog((BaseGuideActivity) getActivity(), throwable, new Runnable() {
                            @Override public void run() {
                                presenter.loadFeed();
                            }
                        });
                    }
                }
        );
        subscriptions.add(enabledSubscription);

        // The presenter owns the FeedController; its view fields are filled from this layout
        // before any listener or adapter is attached to them.
        final FeedController feedViews = presenter.feedViews;
        final FeedPresenterRefreshListener refreshListener = new FeedPresenterRefreshListener(presenter);
        final View root = inflater.inflate(R.layout.fragment_feed, container, false);
        feedViews.headerContainer = (ViewGroup) root.findViewById(R.id.hero_container);
        feedViews.swipeRefresh = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        feedViews.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        final ActionBarCrossFadeGradient gradient = (ActionBarCrossFadeGradient) root.findViewById(R.id.crossFadeGradient);
        feedViews.recyclerView.setLayoutManager(feedViews.layoutManager);
        feedViews.recyclerView.addOnScrollListener(gradient.getOnScrollListener());
        feedViews.recyclerView.addOnScrollListener(feedViews.scrollListener);
        feedViews.recyclerView.setAdapter(feedViews.presenter);
        // VisibleVideoFinder lets the autoplay manager find the clip holder at a given layout
        // position while the list scrolls.
        feedViews.recyclerView.addOnScrollListener(new VisibleVideoFinder(feedViews.videoHelper));
        feedViews.recyclerView.addItemDecoration(feedViews.adapter);
        // The refresh spinner starts just below the status bar and travels to just below the
        // action bar; with a 63 px inset and a 147 px action bar, it moves from 63 to 210 px.
        final int topInset = feedViews.repository.statusBarHeight;
        final int actionBarSize = feedViews.swipeRefresh.getContext().getResources()
                .getDimensionPixelSize(R.dimen.fuji_actionbar_size);
        feedViews.swipeRefresh.setProgressViewOffset(false, topInset, actionBarSize + topInset);
        feedViews.swipeRefresh.setOnRefreshListener(refreshListener);
        return root;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Image loading and header video playback pause together with the fragment, and onResume
        // restarts both.
        imageLoader.pause();

        // presenter stays null until onCreateView has run, and in that case the header step is
        // skipped.
        if (presenter != null) {
            final FeedController feedViews = presenter.feedViews;
            // Only header renderers that implement VideoControl are affected; when there is no
            // header binder, the step is skipped.
            if (feedViews.headerBinder != null) {
                for (HeaderRenderer<GsonFeeds.Header> renderer : feedViews.headerBinder.renderers) {
                    if (renderer instanceof VideoControl) {
                        ((VideoControl) renderer).pause();
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        imageLoader.resume();

        if (presenter != null) {
            final FeedController feedViews = presenter.feedViews;
            if (feedViews.headerBinder != null) {
                for (HeaderRenderer<GsonFeeds.Header> renderer : feedViews.headerBinder.renderers) {
                    if (renderer instanceof VideoControl) {
                        ((VideoControl) renderer).play();
                    }
                }
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists; while presenter is null, neither branch does
        // anything.
        super.setUserVisibleHint(isVisibleToUser);
        // When isVisibleToUser is true but isResumed() is false, the else branch runs and the
        // header videos are hidden.
        if (isVisibleToUser && isResumed()) {
            if (presenter != null) {
                // A visible, resumed page redisplays the cached feed instead of fetching it again.
                presenter.showCachedFeed();
            }
        } else if (presenter != null) {
            final FeedController feedViews = presenter.feedViews;
            if (feedViews.headerBinder != null) {
                for (HeaderRenderer<GsonFeeds.Header> renderer : feedViews.headerBinder.renderers) {
                    if (renderer instanceof VideoControl) {
                        ((VideoControl) renderer).release();
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final FeedPresenter presenter = this.presenter;
        if (savedInstanceState != null) {
            // Restored layout-manager state is handed to the presenter as pendingScrollState
            // before the load starts.
            presenter.pendingScrollState = savedInstanceState.getParcelable("FEED_DATA");
        }
        // This relies on onCreateView having set presenter, which the fragment lifecycle runs
        // before this callback.
        presenter.loadFeed();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "FEED_DATA" key that onActivityCreated reads back.
        outState.putParcelable("FEED_DATA", presenter.feedViews.layoutManager.onSaveInstanceState());
    }

    @Override public final void onStart() {
        super.onStart();
        if (presenter != null) {
            // The cached feed is shown only when the user-visible hint is set; the header video
            // renderers are shown either way.
            if (getUserVisibleHint()) {
                presenter.showCachedFeed();
            }
            final FeedController feedViews = presenter.feedViews;
            if (feedViews.headerBinder != null) {
                for (HeaderRenderer<GsonFeeds.Header> renderer : feedViews.headerBinder.renderers) {
                    if (renderer instanceof VideoControl) {
                        ((VideoControl) renderer).attachSurface();
                    }
                }
            }
        }
    }
}
