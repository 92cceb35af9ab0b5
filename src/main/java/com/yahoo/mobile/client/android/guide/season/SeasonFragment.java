/*
 * Shows one season's episode list and services for one pager page, and reports its analytics.
 * newInstance stores the season URI, position and a HashMap copy of the analytics map in the
 * arguments bundle. onCreateView reads them back and builds a season component that injects
 * guideCore, analytics and adapter. It then sets up a vertical RecyclerView with EpisodeDecorator
 * and starts loading. A loaded season goes to the adapter and the services view, and the adapter
 * is attached to the list on the first result. reportAnalytics logs a season view with the
 * adapter's season number.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.inject.DaggerSeasonComponent;
import com.yahoo.mobile.client.android.guide.inject.SeasonModule;
import com.yahoo.mobile.client.android.guide.utils.ErrorHandler;
import com.yahoo.mobile.client.android.guide.widget.ServicesView;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.HashMap;
import java.util.Map;

import rx.android.app.AppObservable;
import rx.functions.Action1;

public class SeasonFragment extends Fragment {

    GuideCore guideCore;
    Analytics analytics;
    SeasonAdapter adapter;
    private RecyclerView recyclerView;
    private ServicesView servicesView;
    private Uri seasonUri;
    private int seasonPosition;
    private Map<String, Object> analyticsMap;
    
    /**
     * The map is copied into a HashMap so it can go into the bundle as a Serializable. Its values
     * must be serializable too for the bundle to be saved.
     */
    public static SeasonFragment newInstance(Uri seasonUri,
            int seasonPosition, int totalSeasonsCount, Map<String, Object> analyticsMap) {
        Bundle arguments = new Bundle();
        // These keys must match the ones read back in onCreateView.
        arguments.putString("key_tmsId", seasonUri.toString());
        arguments.putInt("key_season_position", seasonPosition);
        arguments.putSerializable("program_analytics_map", new HashMap<String, Object>(analyticsMap));
        SeasonFragment page = new SeasonFragment();
        page.g(arguments);
        return page;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, so they are parsed again every time the view is recreated.
        seasonUri = Uri.parse(getArguments().getString("key_tmsId"));
        seasonPosition = getArguments().getInt("key_season_position");
        analyticsMap = (HashMap<String, Object>) getArguments().getSerializable("program_analytics_map");

        // Injection must finish before loadSeason, which uses guideCore and adapter. The component
        // is built anew on every onCreateView call.
        DaggerSeasonComponent.builder()
                .activityComponent(((BaseActivity) getActivity()).getActivityComponent())
                .seasonModule(new SeasonModule(this, analyticsMap))
                .build()
                .inject(this);
        
        View view = inflater.inflate(R.layout.fragment_episode_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        servicesView = (ServicesView) view.findViewById(R.id.service_view);
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new EpisodeDecorator(getActivity()));
        loadSeason();
        return view;
    }

    private void loadSeason() {
        // AppObservable.bindFragment ties delivery of the season to this fragment's lifecycle.
        AppObservable.bindFragment(this, guideCore.getSeason(seasonUri, seasonPosition))
                .subscribe(new Action1<GsonSeasons.GsonSeason>() {
                    @Override
                    public void call(GsonSeasons.GsonSeason season) {
                        adapter.setSeason(season);
                        updateServices(season);
                        // The adapter is attached only on the first emission; later emissions
                        // reuse it through setSeason.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandler.report(throwable, "Season list fragment uri=" + 
                                seasonUri.toString() + " " + seasonPosition);
                    }
                });
    }

    private void updateServices(GsonSeasons.GsonSeason season) {
        servicesView.setServices(season.getServices());
    }

    public void reportAnalytics() {
        // Logs -1 as the season number if the season has not loaded yet.
        analytics.logSeasonView(analyticsMap, adapter.getSeasonNumber());
    }

    /**
     * Pads each row and draws a divider under every visible child.
     */
    private static class EpisodeDecorator extends RecyclerView.ItemDecoration {
        final int spacing;
        private Drawable divider;

        public EpisodeDecorator(Context context) {
            spacing = context.getResources()
                    .getDimensionPixelSize(R.dimen.feed_inner_spacing);
            divider = context.getResources().getDrawable(R.drawable.line_divider);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Say spacing is 16 px: the first row gets padding 16,0,16,16 and every other row
            // 16,16,16,16. The padding goes on the view itself, while outRect keeps whatever super
            // set.
            int top = spacing;
            if (parent.c(view) == 0) {
                // First item
                top = 0;
            }
            view.setPadding(spacing, top, spacing, spacing);
        }

        @Override
        public void b(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // The divider spans the list width minus the spacing on each side.
            int left = spacing;
            int right = parent.getWidth() - spacing;

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params =
                        (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just below the child's bottom margin and is as tall as its
                // intrinsic height. A child with bottom 200, margin 0 and a 2 px divider draws
                // from 200 to 202.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

}
