/*
 * Drives the detail list. items holds the ordered row kinds, getItemViewType turns each kind into
 * its integer id, and the nested factory maps that id back to a ViewType to build the matching
 * Bindable, wrapped in a view holder. Every row binds to the same ShowWrapper, and before a
 * trailer row binds, the adapter copies that position's video from videosByPosition into the
 * wrapper. The list shows nothing until show is set, whatever items holds.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.viewholder.TitleViewHolder;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide.watchlist2.LauncherDependencies;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerLauncher;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import com.yahoo.mobile.client.android.guide_core.model.Video;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * Adapter to manage showing/hiding sections
 */
public class MovieDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = MovieDetailAdapter.class.getSimpleName();

    public final ItemViewFactory factory;

    /**
     * Rows appear in this order, so position i shows items.get(i). Code that changes this list
     * must notify the adapter itself.
     */
    public ArrayList<ViewType> items = new ArrayList<>();

    public ShowWrapper show;

    // video shown by the trailer row at each adapter position
    public SparseArray<Video> videosByPosition = new SparseArray<>();

    public MovieDetailAdapter(ItemViewFactory factory) {
        this.factory = factory;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).typeId;
    }

    @Override
    public int getItemCount() {
        // A null show hides every row. For example, with show null and items holding RATING and
        // TRAILER, the count is 0, so no bind ever sees a null show.
        return show == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factory.create(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder here comes from ItemViewFactory.create, so the cast to the factory's
        // ViewHolder holds.
        final Bindable bindable = ((BindableViewHolderFactory.ViewHolder) holder).getBindable();
        // The shared wrapper's video is overwritten just before a trailer row binds, because
        // TrailerItem.bind reads it straight away. A position with no entry in videosByPosition
        // sets it to null. This step is skipped when show is null.
        if (bindable instanceof TrailerItem) {
            if (show instanceof ShowWrapper) {
                ((ShowWrapper) show).video = videosByPosition.get(position);
            }
        }
        ((BindableViewHolderFactory.ViewHolder) holder).bind(show);
    }

    public enum ViewType {
        RATING(1), SERVICE_ROW(2), VIEW_EPISODES(3), TITLE_ABOUT_THIS_MOVIE(4), DESCRIPTION(
                5), TRAILER(6), RELATED_MOVIES(7), ACTOR(8), DIRECTOR(9), WATCH_ON(10);

        public int typeId;

        ViewType(final int id) {
            this.typeId = id;
        }

        /**
         * This is a linear search over the ten constants. For example, id 6 returns TRAILER, and
         * an id that no constant has, such as 0, throws IllegalArgumentException.
         */
        static ViewType fromId(final int typeId) {
            for (final ViewType type : values()) {
                if (type.typeId == typeId) {
                    return type;
                }
            }
            throw new IllegalArgumentException("No ViewType id matches " + typeId);
        }
    }

    public static final class ItemViewFactory implements BindableViewHolderFactory<GsonExtendedMovie> {
        private final LauncherDependencies ratingConfig;

        private final VideoPlayerManager playerManager;

        private final Tracker analytics;

        private final Navigator2 navigator;

        private final String serviceName;

        private final AutoPlayManager sdkConfig;

        private final int position;

        /**
         * source, referrer and params are read when a holder is created, not when it binds, so
         * they must be set before the list first creates holders.
         */
        public String source;

        public String referrer;

        public Map<String, Object> params;

        /**
         * The anonymous formatter below reads this each time a title row formats, so changing it
         * affects later format calls, even on existing title rows.
         */
        public int titleResId = R.string.title_about_this_movie;

        public ItemViewFactory(final LauncherDependencies ratingConfig,
                               final String serviceName,
                               final Navigator2 navigator,
                               final Tracker analytics,
                               final VideoPlayerManager playerManager,
                               final VideoPresenterCache presenterCache,
                               final BaseGuideActivity helper,
                               final int position) {
            this.ratingConfig = ratingConfig;
            this.serviceName = serviceName;
            this.navigator = navigator;
            this.analytics = analytics;
            this.playerManager = playerManager;
            this.position = position;
            // One AutoPlayManager is fetched from the cache here and shared by every trailer row
            // this factory creates.
            this.sdkConfig = presenterCache.getOrCreatePresenter(helper);
        }

        @Override
        public final ViewHolder<GsonExtendedMovie> create(final ViewGroup parent, final int viewType) {
            Bindable bindable;
            // fromId throws for an unknown id, so the default branch is reached only by a constant
            // that has no case below.
            final ViewType type = ViewType.fromId(viewType);
            switch (type) {
                case RATING:
                    // Each rating row gets its own PlayerLauncher, built from the rating config
                    // and the factory's current source, referrer and params.
                    bindable = MovieRatingModule.create(parent, new PlayerLauncher(ratingConfig.guideCore,
                            ratingConfig.navigator, ratingConfig.playerController, ratingConfig.tracker, source, referrer,
                            params));
                    break;
                case SERVICE_ROW:
                    bindable = new ServiceRowModule<>(parent, serviceName, params);
                    break;
                case VIEW_EPISODES:
                    bindable = new EpisodesViewHolder(parent, params);
                    break;
                case TITLE_ABOUT_THIS_MOVIE:
                    bindable = TitleViewHolder.create(parent, new TitleViewHolder.TitleFormatter() {
                        @Override
                        public String format(final Object item) {
                            return parent.getResources().getString(titleResId);
                        }
                    });
                    break;
                case DESCRIPTION:
                    bindable = new DescriptionViewHolder(parent);
                    break;
                case TRAILER:
                    // Every trailer row gets the same position, the one given to the factory,
                    // rather than its adapter position.
                    bindable = new TrailerItem(parent, sdkConfig, playerManager, position, analytics, params);
                    break;
                case RELATED_MOVIES:
                    bindable = new RecommendedMoviesModule(parent);
                    break;
                case ACTOR:
                    bindable = new PeopleViewHolder(parent, new CastPresenter(parent), navigator,
                            serviceName, analytics, params);
                    break;
                case DIRECTOR:
                    bindable = new PeopleViewHolder(parent, new DirectorsInfo(parent), navigator,
                            serviceName, analytics, params);
                    break;
                case WATCH_ON:
                    bindable = TitleViewHolder.create(parent, new TitleViewHolder.TitleFormatter() {
                        @Override
                        public String format(final Object item) {
                            return parent.getResources().getString(R.string.watch_now);
                        }
                    });
                    break;
                default:
                    throw new IllegalArgumentException("Not able to return view for viewType=" + viewType);
            }
            return new ViewHolder<>(bindable);
        }
    }
}
