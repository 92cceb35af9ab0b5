/*
 * Shows the episodes of one season. It reads the season URI, position and analytics map from its
 * arguments, injects its services through a DetailComponentImpl, and sets up a vertical
 * RecyclerView with spacing and dividers. On each start it fetches the season from GuideCore,
 * sorts its episodes by number and hands the season to both the EpisodeAdapter and its view holder
 * factory. It then loads the service logos and publishes the season on seasonSubject. Season-view
 * tracking subscribes to that subject once the page is both visible and started, and both the
 * fetch and the tracking end at STOP.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.DetailComponentImpl;
import com.yahoo.mobile.client.android.guide.injection.FragmentModule;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide.support.ImageUtils2;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason.GsonEpisode;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_ui.widget.ServicesView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.internal.Preconditions;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * This fragment presents an episode listing for one season of a series.
 */
public final class SeasonListFragment extends com.trello.navi.component.support.NaviFragment {
    int seasonPosition;
    Uri seasonUri;
    /**
     * A BehaviorSubject replays the latest season to each new subscriber, so tracking that starts
     * after the fetch still sees the current season.
     */
    public BehaviorSubject<GsonSeason> seasonSubject = BehaviorSubject.create();
    Map<String, Object> analyticsParams;
    /**
     * Holds the last value given to setUserVisibleHint; repeated calls with the same value change
     * nothing.
     */
    private boolean visible;
    /**
     * Kept so that starting tracking again replaces the previous subscription instead of adding a
     * second one.
     */
    private Subscription trackingSubscription;
    GuideCore guideCore;
    Tracker analytics;
    EpisodeAdapter episodeAdapter;
    LifecycleProvider<FragmentEvent> lifecycleProvider;
    RecyclerView episodeList;
    ServicesView serviceView;

    /**
     * Arguments travel in a Bundle, so the system can recreate the fragment with the same values.
     * The analytics map is copied into a HashMap to be stored as a Serializable; a null map throws
     * NullPointerException in that copy.
     */
    public static SeasonListFragment newInstance(Uri seasonUri, int seasonPosition,
            Map<String, Object> analyticsParams) {
        Bundle b = new Bundle();
        b.putString("key_tmsId", seasonUri.toString());
        b.putInt("key_season_position", seasonPosition);
        b.putSerializable("program_analytics_map", new HashMap<>(analyticsParams));

        SeasonListFragment f = new SeasonListFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These keys must match the ones written in newInstance.
        seasonUri = Uri.parse(getArguments().getString("key_tmsId"));
        seasonPosition = getArguments().getInt("key_season_position");
        // The cast matches the HashMap stored by newInstance.
        analyticsParams = (HashMap<String, Object>) getArguments().getSerializable("program_analytics_map");

        // Builds the detail component from the activity's AppComponent and a FragmentModule for
        // this fragment, then injects guideCore, analytics, episodeAdapter and lifecycleProvider.
        // onStart uses all four, so this must run first. The activity must be a BaseGuideActivity.
        DetailComponentImpl.DetailComponentBuilder builder = DetailComponentImpl.builder();
        builder.parentComponent = Preconditions.checkNotNull(((BaseGuideActivity) getActivity()).component);
        builder.module = Preconditions.checkNotNull(new FragmentModule(this, analyticsParams));
        if (builder.module == null) {
            throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
        }
        if (builder.parentComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DetailComponentImpl(builder, (byte) 0).inject(this);

        View view = inflater.inflate(R.layout.fragment_episode_list, container, false);
        episodeList = (RecyclerView) view.findViewById(R.id.recycler_view);
        serviceView = (ServicesView) view.findViewById(R.id.service_view);

        android.support.v7.widget.LinearLayoutManager layoutManager =
                new android.support.v7.widget.LinearLayoutManager(getActivity(),
                android.support.v7.widget.LinearLayoutManager.VERTICAL, false);
        episodeList.setLayoutManager(layoutManager);
        // The decoration reads its spacing and divider from the activity's resources.
        episodeList.addItemDecoration(new SpacingItemDecoration(getActivity()));

        return view;
    }

    /**
     * Cancels any earlier tracking subscription and subscribes again. Because the subject replays,
     * a season that is already loaded is tracked at once, and every later season is tracked until
     * STOP.
     */
    private void trackSeasonSelection() {
        if (trackingSubscription != null) {
            trackingSubscription.unsubscribe();
        }
        trackingSubscription = seasonSubject
                .compose(lifecycleProvider.<GsonSeason>bindUntilEvent(FragmentEvent.STOP))
                .subscribe(new Action1<GsonSeason>() {
            @Override
            public void call(GsonSeason season) {
                analytics.trackSeasonView(analyticsParams, season.getNumber());
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when visibility changes, and starts tracking only if the fragment is also
        // resumed. Becoming invisible cancels nothing here; the existing subscription ends at
        // STOP.
        if (isVisibleToUser != visible) {
            visible = isVisibleToUser;
            // When this does not track, onStart() tracks later if visible is already true.
            if (visible && isResumed()) {
                trackSeasonSelection();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fetch is bound to end at STOP, so each start fetches the season again.
        guideCore.getSeason(seasonUri, seasonPosition)
                .compose(lifecycleProvider.<GsonSeason>bindUntilEvent(FragmentEvent.STOP))
                .subscribe(new Action1<GsonSeason>() {
                    @Override
                    public void call(GsonSeason season) {
                        episodeAdapter.season = season;
                        if (season != null) {
                            // Sorts the episodes in place by ascending number before the adapter
                            // is notified. For example, numbers 3, 1, 2 become 1, 2, 3.
                            // Collections.sort is stable, so episodes with equal numbers keep
                            // their relative order.
                            Collections.sort(season.getEpisodes(), new Comparator<GsonEpisode>() {
                                @Override
                                public int compare(GsonEpisode lhs, GsonEpisode rhs) {
                                    // Returns -1, 0 or 1; for example, lhs 2 and rhs 5 gives -1.
                                    if (lhs.getNumber() == rhs.getNumber()) {
                                        return 0;
                                    } else if (lhs.getNumber() > rhs.getNumber()) {
                                        return 1;
                                    } else {
                                        return -1;
                                    }
                                }
                            });
                        }
                        // The view holder factory needs the same season to number each row label,
                        // and it is set before the notify so any rows created by the refresh use
                        // it.
                        episodeAdapter.viewHolderFactory.season = season;
                        episodeAdapter.notifyDataSetChanged();

                        // Collects the logo strings into one list and shows them all at once; on
                        // failure the service view stays as it was.
                        ImageUtils2.getServiceLogos(guideCore, season.getServices()).toList()
                                .subscribe(new Action1<List<String>>() {
                                    @Override
                                    public void call(List<String> services) {
                                        serviceView.setServiceLogos(services);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
                        // The adapter is attached once, when the first season arrives; later
                        // seasons refresh it through notifyDataSetChanged.
                        if (episodeList.getAdapter() == null) {
                            episodeList.setAdapter(episodeAdapter);
                        }

                        // Published after the list is updated, so tracking subscribers receive a
                        // season the list already shows.
                        seasonSubject.onNext(season);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reports the error with the URI and position and leaves the list as it
                        // was.
                        ErrorHandler.reportError(throwable,
                                "Season list fragment uri=" + seasonUri.toString() + " " + seasonPosition);
                    }
                });

        // Covers a page that became visible before it was resumed; in that case setUserVisibleHint
        // skipped tracking.
        if (visible) {
            trackSeasonSelection();
        }
    }

    /**
     * Every row gets spacing as padding on the left, right and bottom, and on top too except where
     * parent.getChildAdapterPosition(view) is 0. A divider is drawn under each child. For example, spacing 16 and
     * width 400 give a divider from x=16 to x=384.
     */
    private static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * A pixel size used both for row padding and for the divider's left and right insets.
         */
        final int spacing;
        private Drawable divider;

        public SpacingItemDecoration(Context context) {
            super();
            spacing = context.getResources().getDimensionPixelSize(R.dimen.feed_inner_spacing);
            divider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Padding is set on the child view itself, while outRect keeps what super gave it; the
            // first adapter position gets no top padding.
            int paddingTop = parent.getChildAdapterPosition(view) == 0 ? 0 : spacing;
            view.setPadding(spacing, paddingTop, spacing, spacing);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            int left = spacing;
            int right = parent.getWidth() - spacing;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider starts just below the child's bottom plus its bottom margin and is
                // as tall as the drawable's intrinsic height.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
